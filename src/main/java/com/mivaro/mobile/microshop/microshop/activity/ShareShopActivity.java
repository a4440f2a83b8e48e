/*
 * Shows a shareable shop card and hands it to sharing targets. onCreate loads the layout, reads
 * the head image URL and nickname from the intent, wires the share, save and close buttons to
 * onClick, and starts a OneKeyShareTask. onNetResult passes the returned MicroshopShareBean to
 * showShareInfo, which fills an unattached detail layout with the topic, a QR code of the share
 * URL, the nickname and the head image. It captures that layout as the bitmap shown in shopImage.
 * The bitmap is cached in shareBitmap, retaken by ShareShopImageListener when the head image
 * arrives, and written to files when the user shares or saves.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.QrCodeUtils;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.shape.RoundImageView;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopShareBean;
import com.mivaro.mobile.microshop.microshop.network.OneKeyShareTask;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareShopActivity extends SuningActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, a Robust redirect has handled it and the
        // body is skipped; each method here starts with this check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9835, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before initViews, whose findViewById calls read it;
        // readIntentExtras runs first so the head image URL and nickname are in place before the
        // request starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microshop_share_shop);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an intent headImgUrl and nickName stay null when the detail view is filled
        // later.
        if (getIntent() == null) {
            return;
        }
        headImgUrl = getIntent().getStringExtra("headImg");
        nickName = getIntent().getStringExtra("nickName");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = this;
        closeButton = (ImageView) findViewById(R.id.shareshop_close);
        shopImage = (RoundImageView) findViewById(R.id.shareshop_img);
        shopImage.setCornerRadius(DisplayUtil.dpToPx(this, 10f));
        shareLayout = (RelativeLayout) findViewById(R.id.microshop_share);
        TextView tvW = (TextView) shareLayout.findViewById(R.id.microshop_share_weixin);
        TextView tvQ = (TextView) shareLayout.findViewById(R.id.microshop_share_qq);
        TextView tvWG = (TextView) shareLayout.findViewById(R.id.microshop_share_weixin_group);
        TextView tvS = (TextView) shareLayout.findViewById(R.id.microshop_share_weibo);
        TextView save_share = (TextView) shareLayout.findViewById(R.id.microshop_save_img);
        TextView tvTitle = (TextView) shareLayout.findViewById(R.id.ll_share_template_title);
        tvTitle.setText(getString(R.string.microshop_share_shop));
        tvW.setOnClickListener(this);
        tvQ.setOnClickListener(this);
        tvWG.setOnClickListener(this);
        tvS.setOnClickListener(this);
        save_share.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The request starts only after all listeners are attached; until a usable result arrives
        // shareBean is null, so every share button shows the failure toast.
        requestShareInfo();
    }

    private void requestShareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneKeyShareTask task = new OneKeyShareTask();
        // onNetResult below is where a MicroshopShareBean result is turned into the preview.
        executeNetTask(task);
    }

    private void showShareInfo(MicroshopShareBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9839, new Class[]{MicroshopShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or empty share URL leaves shareBean null and the close button as the layout
        // set it, so share and save clicks keep showing failure toasts.
        if (data == null || TextUtils.isEmpty(data.getShareUrl())) {
            return;
        }
        shareBean = data;
        closeButton.setVisibility(View.VISIBLE);
        // fillDetailView must run before getShareBitmap because the capture reads detailView; this
        // first capture may lack the head image, which ShareShopImageListener replaces once it
        // loads.
        fillDetailView(shareBean);
        shopImage.setImageBitmap(getShareBitmap());
    }

    private List<String> buildShareImagePaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9840, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Returns a one-element list: saveShareImage is used when the bean has an image URL, else
        // saveBarcodeImage with the fixed file name shareShop.jpg; shareBean must be non-null, and
        // every caller checks it first.
        List<String> imagePaths = new ArrayList<String>();
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            String imagePath = ShareImageUtil.getInstance().saveShareImage(getShareBitmap(), shareBean.getImageUrl(), true);
            imagePaths.add(imagePath);
        } else {
            String imagePath = ShareImageUtil.getInstance().saveBarcodeImage(getShareBitmap(), "shareShop.jpg");
            imagePaths.add(imagePath);
        }
        return imagePaths;
    }

    private void fillDetailView(MicroshopShareBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9841, new Class[]{MicroshopShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the layout stays unattached and serves only as the source of
        // captured bitmaps; each call replaces detailView.
        detailView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.microshop_share_shop_detail, null);
        ImageView imageView = (ImageView) detailView.findViewById(R.id.shareshop_qr_code);
        TextView title = (TextView) detailView.findViewById(R.id.shareshop_title);
        // When the topic is empty shareTitle keeps its earlier value, null at first; it is passed
        // as the title for WeChat Moments and Weibo shares.
        if (!TextUtils.isEmpty(data.getTopic())) {
            shareTitle = data.getTopic();
        }
        title.setText(data.getTopic());
        // The QR code encodes the share URL, which showShareInfo has already checked is non-empty.
        imageView.setImageBitmap(QrCodeUtils.createQrCodeBitmap(data.getShareUrl()));
        nameView = (TextView) detailView.findViewById(R.id.shareshop_name);
        nameView.setText(nickName);
        headImage = (RoundImageView) detailView.findViewById(R.id.microshop_shareshop_head);
        headImage.setCornerRadius(DisplayUtil.dpToPx(context, 71f));
        headImage.setBorderWidth((float) DisplayUtil.dpToPx(context, 1.5f));
        headImage.setBorderColor(context.getResources().getColor(R.color.color_f8b500));
        // The listener recaptures the card after the head image finishes loading, since the first
        // capture happens right after this method returns.
        Meteor.with(context).loadImage(headImgUrl, headImage, R.mipmap.micro_shop_default_head, new ShareShopImageListener(this));
    }


    private Bitmap getShareBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9842, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Captures detailView only on the first call and returns the cached bitmap afterwards, so
        // it must follow fillDetailView.
        if (shareBitmap == null) {
            shareBitmap = CommonUtil.captureView(detailView);
        }
        return shareBitmap;
    }

    /**
     * 分享模版转图片数据源，延迟捕获图片
     */
    final Bitmap createShareBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9843, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Returns null before any template has been inflated.
        if (detailView == null) {
            return null;
        }
        // Unlike getShareBitmap this always recaptures and replaces the cached bitmap, so later
        // shares and saves use the version with the loaded head image.
        shareBitmap = CommonUtil.captureView(detailView);
        return shareBitmap;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The isRecycled test keeps a bitmap that is already recycled from being recycled again.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9845, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // super.onNetResult runs first for every result; a null task or result stops here, and
        // data of any type other than MicroshopShareBean is ignored.
        if (task == null || result == null) {
            return;
        }

        if (result.getData() instanceof MicroshopShareBean) {
            showShareInfo((MicroshopShareBean) result.getData());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9846, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.microshop_share_weixin:
                // Each share target needs a loaded bean with a share URL; otherwise it shows
                // activity_share_create_fial and shares nothing.
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    return;
                }
                // buildShareImagePaths writes the card to a file on every click before the path
                // list goes to ShareUtils.
                ShareUtils.shareMutiPicsToWXFriend(this, buildShareImagePaths());
                break;
            case R.id.microshop_share_weixin_group:
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    return;
                }
                // Moments and Weibo shares also pass shareTitle, which stays null if no response
                // has had a non-empty topic.
                ShareUtils.shareMutiPicsToWXCircle(this, shareTitle, buildShareImagePaths());
                break;
            case R.id.microshop_share_qq:
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    return;
                }
                ShareUtils.shareMutiPicsToQQ(this, buildShareImagePaths());
                break;
            case R.id.microshop_share_weibo:
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    return;
                }
                ShareUtils.shareMutiPicsToWeiBo(this, shareTitle, buildShareImagePaths());
                break;
            case R.id.microshop_save_img:
                // Saving needs only a bean, not a share URL; the cached bitmap goes to
                // saveBitmapAndScan together with the bean's image URL.
                if (shareBean == null) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                    return;
                }
                CommonUtil.saveBitmapAndScan(this, getShareBitmap(), shareBean.getImageUrl());
                SuningToast.showMessage(context, context.getResources().getString(R.string.save_success));
                break;
            case R.id.shareshop_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Set to this in initViews and used for resources, toasts and image loading.
     */
    private Context context;
    private ImageView closeButton;
    private RelativeLayout shareLayout;
    private ViewGroup detailView;
    /**
     * Cached capture of detailView: filled lazily by getShareBitmap, replaced by
     * createShareBitmap, recycled in onDestroy.
     */
    private Bitmap shareBitmap;

    /**
     * Set only by a response with a non-empty share URL; every share and save click checks it.
     */
    private MicroshopShareBean shareBean;
    private String headImgUrl;
    private String nickName;
    private String shareTitle;

    /**
     * Package-private so ShareShopImageListener can put the recaptured bitmap into it.
     */
    RoundImageView shopImage;
    private RoundImageView headImage;
    private TextView nameView;
}
