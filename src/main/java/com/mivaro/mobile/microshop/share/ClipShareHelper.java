/*
 * Drives the clipboard-to-product flow for one activity. It reads the first clipboard item,
 * obtains the customer number and queries the commodity for that text. It then shows either a
 * product dialog or a failure dialog, clearing the clipboard afterwards. queryShare starts the
 * chain through ShareLoginCallback and ShareQueryResultListener, which call back into
 * getClipboardText, showShareDialog, showTransferFailedDialog and clearClipboard. Both show
 * methods dismiss both dialogs before building a new one, so at most one of the two is open.
 */
package com.mivaro.mobile.microshop.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.model.CommodityInfo;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class ClipShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Product dialog currently shown, or null; dismissed and replaced by either show method.
     */
    private CustomDialog2 shareDialog;
    /**
     * Failure dialog currently shown, or null; dismissed and replaced the same way as shareDialog.
     */
    private CustomDialog2 failedDialog;
    private ImageLoader imageLoader;

    public ClipShareHelper(SuningActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public String getClipboardText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8285,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String clipText = "";
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        // Returns an empty string when there is no clip, no items, a null first item or empty
        // text. Only item 0 is ever read, so extra clip items are ignored.
        if (primaryClip == null || primaryClip.getItemCount() <= 0 ||
                primaryClip.getItemAt(0) == null ||
                TextUtils.isEmpty(primaryClip.getItemAt(0).getText()))
            return "";
        clipText = primaryClip.getItemAt(0).getText().toString();
        return clipText;
    }

    public String clearClipboard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8286,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String clipText = "";
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty plain-text clip labelled text replaces the old one, so a later getClipboardText
        // returns an empty string instead of querying the same text again.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
        // Returns the empty string set above, not the text that was on the clipboard.
        return clipText;
    }

    /**
     * Host activity used for system services, layout inflation, resources and the fragment
     * manager. It is package-visible so ShareProductClickListener can open pages from it.
     */
    SuningActivity activity;

    public void showShareDialog(CommodityInfo commodityInfo) {
        if (PatchProxy.proxy(new Object[]{commodityInfo}, this, changeQuickRedirect, false, 8288,
                new Class[]{CommodityInfo.class}, void.class).isSupported) {
            return;
        }

        // A null product shows nothing and leaves any dialog already open in place.
        if (commodityInfo==null){
            return;
        }

        CustomDialog2.Builder builder = new CustomDialog2.Builder();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_clip_product, null);
        String imgUrl;
        // A non-empty main picture URL is used as is. Otherwise an image URL is built from the
        // commodity code, supplier code and image version, with 1 and 200 as the fixed middle
        // arguments.
        if(!TextUtils.isEmpty(commodityInfo.getMainPicUrl())){
            imgUrl = commodityInfo.getMainPicUrl();
        }else{
            imgUrl = ImageUrlBuilder.buildImgMoreURI(commodityInfo.getCommodityCode(), commodityInfo.getSupplierCode(), 1, 200,
                    commodityInfo.getImgVersion());
        }

        ImageView goodImage = (ImageView) view.findViewById(R.id.iv_item_search_good);
        TextView priceTv = (TextView) view.findViewById(R.id.tv_item_search_result_title);
        TextView currentPriceTv = (TextView) view.findViewById(R.id.tv_item_search_result_price);
        TextView afterPriceTv = (TextView) view.findViewById(R.id.tv_item_search_result_after_price);
        // Only the exact string true from getIsOwnCommodity adds the PriceSpanUtils prefix to the
        // name. Any other value, including null, shows the plain name.
        priceTv.setText("true".equals(commodityInfo.getIsOwnCommodity()) ? PriceSpanUtils.buildZiyinPrefix(activity, commodityInfo.getCommodityName()) : commodityInfo.getCommodityName());
        // A non-empty coupon special price is shown through buildCurrentPrice. Otherwise the plain
        // commodity price goes through buildTicketPrice, and the two calls pass different flag
        // arguments.
        if (!TextUtils.isEmpty(commodityInfo.getCouponSpecialPrice())) {

            currentPriceTv.setText(PriceSpanUtils.buildCurrentPrice(activity, commodityInfo.getCouponSpecialPrice(),true,false));


        } else {
            currentPriceTv.setText(PriceSpanUtils.buildTicketPrice(activity, commodityInfo.getCommodityPrice(),false,false));
        }
        afterPriceTv.setText(PriceSpanUtils.buildCommissionPrice(activity, commodityInfo.getCommissionPrice(), true));
        imageLoader.loadImage(imgUrl, goodImage);
        builder.setTitle(activity.getResources().getString(R.string.dialog_clip_title));
        builder.setCustomView(view);
        builder.setCloseVisibility(View.VISIBLE);
        // The right button opens the product through ShareProductClickListener, while the close
        // button only records a click event through ShareDialogCancelListener.
        builder.setRightButton(activity.getResources().getString(R.string.dialog_query_share), new ShareProductClickListener(this, commodityInfo));
        builder.setCloseListener(new ShareDialogCancelListener(this));
        // Both dialogs are dismissed and nulled before the new one is built, so a failure dialog
        // left from an earlier check never stays open under the product dialog.
        if (failedDialog != null) {
            failedDialog.dismiss();
            failedDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = builder.build();
        // The dialog is shown through the activity's fragment manager, using the dialog's own name
        // as its tag.
        shareDialog.show(activity.getFragmentManager(), shareDialog.getName());
    }


    public void showTransferFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8289, new Class[0],
                void.class).isSupported) {
            return;
        }
        CustomDialog2.Builder builder = new CustomDialog2.Builder();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_clip_product_transfer_fialed, null);
        // The title view is looked up with an id from the login module's R class, so the inflated
        // layout must contain that id or setText fails on null.
        TextView searchEder = (TextView) view.findViewById(com.mivaro.mobile.login.R.id.tv_title);
        searchEder.setText(activity.getResources().getString(R.string.dialog_query_share_failed));
        builder.setCustomView(view);
        builder.setPictureVisibility(View.VISIBLE);
        // The right button and the close button both only record click events through their
        // listeners.
        builder.setRightButton(activity.getResources().getString(R.string.commodity_iknow), new ShareDialogShareListener(this));
        builder.setCloseListener(new ShareFailedCloseListener(this));
        // Both dialogs are cleared here too, so after this call only the failure dialog is
        // showing.
        if (failedDialog != null) {
            failedDialog.dismiss();
            failedDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        failedDialog = builder.build();

        failedDialog.show(activity.getFragmentManager(), failedDialog.getName());

    }

    public void queryShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The clipboard is read only when the customer number arrives in ShareLoginCallback, so
        // any text copied in between is what gets queried.
        CustNumHelper.getInstance().getCustNo(activity, new ShareLoginCallback(this));
    }


}
