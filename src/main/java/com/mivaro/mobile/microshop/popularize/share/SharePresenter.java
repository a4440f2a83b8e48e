/*
 * Drives the share dialog of the small-shop share screen. bindView inflates the share-picture
 * layout and wires the buttons, setProductInfo stores the product and page title, and loadData
 * fills the name and struck-through price. onClick routes each button: the mini-app share hands
 * the host's QR path to a task on a new thread, the group share loads the saved sp QR file from
 * disk, and the save button saves the share images after a one-second delay. The activity,
 * shareHost, shareInfo and views come from ShareDialogBase and are shared with the posted tasks.
 * bindView must run before loadData, because it creates the views that loadData writes.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.CreateShareActivity;
import com.mivaro.mobile.microshop.popularize.CreateSmallShopShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareLinkBean;
import com.mivaro.mobile.microshop.popularize.bean.CreateSmallShopShareLinkBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

import java.util.List;

public class SharePresenter extends ShareDialogBase {
    /**
     * Set only once: setProductInfo ignores later beans while this field is non-null.
     */
    ProductDetailBean productDetail;
    Bitmap bitmap;

    public SharePresenter(CreateSmallShopShareActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        this.activity = activity;
        this.imageLoader = imageLoader;
        // The handler is created here so that onClick can post the delayed save task; it keeps a
        // reference to this presenter.
        handler = new ShareHandler(this);
    }

    public static ChangeQuickRedirect patchRedirect;

    public void bindView(SuningActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 10646, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // An activity given at construction is kept; this argument is used only when none was set.
        if (this.activity == null) {
            this.activity = activity;
        }
        // The views must exist before the buttons are bound and before loadData writes to them.
        initPicViews();
        bindShareButtons();
    }

    private void initPicViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the layout is not attached anywhere here; the four views
        // are looked up from it for later filling.
        parentLayout = (ViewGroup) LayoutInflater.from(activity).inflate(
                R.layout.wx_mini_share_pic, null);
        previewImage = (ImageView) parentLayout.findViewById(R.id.iv_product);
        shareImage = (ImageView) parentLayout.findViewById(R.id.iv_qr_code);
        titleText = (TextView) parentLayout.findViewById(R.id.tv_name);
        subtitleText = (TextView) parentLayout.findViewById(R.id.tv_price_value);
    }

    public void setProductInfo(CreateSmallShopShareActivity activity,
                               ProductDetailBean detailBean, String pageTitle) {
        if (PatchProxy.proxy(new Object[]{activity, detailBean, pageTitle}, this,
                patchRedirect, false, 10648,
                new Class[]{CreateSmallShopShareActivity.class, ProductDetailBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity == null) {
            this.activity = activity;
        }
        if (this.productDetail == null) {
            this.productDetail = detailBean;
        }
        // An empty or null title keeps whatever pageTitle was already set.
        if (!TextUtils.isEmpty(pageTitle)) {
            this.pageTitle = pageTitle;
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the host's share info and the product must be present; otherwise the views keep
        // their previous contents.
        if (shareHost.getShareInfo() == null || productDetail == null) {
            return;
        }
        shareInfo = shareHost.getShareInfo();
        if (!TextUtils.isEmpty(productDetail.getCommodityName())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(productDetail.getCommodityName());
        } else {
            titleText.setVisibility(View.GONE);
        }
        subtitleText.setVisibility(View.VISIBLE);
        // STRIKE_THRU_TEXT_FLAG is added to the view's other paint flags
        subtitleText.getPaint().setFlags(subtitleText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // getString with an argument formats the product price into the home_price string
        // resource.
        subtitleText.setText(activity.getResources().getString(R.string.home_price, productDetail.getCommodityPrice()));
    }

    @Override
    public ProductDetailBean getProductDetail() {
        return productDetail;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must implement ShareDataSource or this cast throws. isReady gates only the
        // group button; the other buttons proceed either way.
        boolean isReady = ((ShareDataSource) this.activity).isReady();
        if (!isReady && v.getId() == R.id.tv_activity_share_weixin_group) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
            return;
        }
        if (shareHost != null) {
            // The dialog closes before any branch runs, including the failure paths below.
            shareHost.dismissDialog();
        }
        // On a CreateShareActivity with no share data, a failure toast is shown and the whole
        // screen is closed.
        if (activity != null && (activity instanceof CreateShareActivity)
                && shareHost.getShareData() == null) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            activity.finish();
            return;
        }
        final int id = v.getId();
        if (id == R.id.tv_activity_share_weixin) {
            StatisticsTools.setClickEvent("300004001");
            ShareUtil.getWXapi(activity);
            shareToWxMiniApp(shareHost.getQrPath());
        } else if (id == R.id.tv_activity_share_weixin_group) {
            StatisticsTools.setClickEvent("300004002");
            // The group branch needs a CreateShareLinkBean, because the saved sp QR file path
            // lives there.
            CreateShareLinkBean shareLinkBean = (CreateShareLinkBean) shareHost.getShareData();
            if (shareLinkBean == null) {
                return;
            }
            String qrUrl = shareLinkBean.getSpQrFileInSdcard();
            // PreviewImageListener receives the loaded image together with the clicked view.
            imageLoader.loadDiskImage(qrUrl, new PreviewImageListener(this, v));
        } else if (id == R.id.tv_activity_save_img) {
            // loadData runs first so the views hold the current product info before the images are
            // saved.
            loadData();
            List<ShareInfoBean> shareList = shareHost.getShareInfoList();
            if (shareList != null && !shareList.isEmpty()) {
                // The save runs one second later on the handler; a missing or empty list shows a
                // save-failure toast instead.
                handler.postDelayed(new FirstImageSaveTask(this, shareList), 1000);
            } else {
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.save_fail));
            }
        }
    }

    public void shareToWxMiniApp(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 10651, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty QR path fails at once with a toast and starts no thread.
        if (TextUtils.isEmpty(url)) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            return;
        }
        CreateSmallShopShareLinkBean linkBean = (CreateSmallShopShareLinkBean) shareHost.getShareData();
        // A one-slot holder passed to the task for the bitmap it works with.
        Bitmap[] bitmaps = new Bitmap[1];
        // The task runs on a new plain thread, not on the handler.
        new Thread(new WxMiniAppShareTask(this, url, bitmaps, linkBean)).start();
    }
}
