/*
 * Drives the share panel for a promotion post. The constructor wires the activity, image loader
 * and a ShareHandler; bindView picks the layout and looks up the preview and QR image views;
 * setShareInfo stores the post data. loadData fills those views from shareHost, so bindView must
 * run before it. onClick checks readiness, closes the host dialog and validates the link, then
 * sends each share button down the same delayed-message path with its own channel string.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.CreateActionShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ToShareInfoAbs;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 促销帖子分享窗口辅助类
 */
public class ActionShareCreator extends ShareDialogBase {

    /**
     * 分享信息实体类
     */
    private ToShareInfoAbs shareInfo2;

    /**
     * 99-拆红包，其他-普通帖子
     */
    private int picType;

    /**
     * Besides handing activity and imageLoader to the base constructor, it assigns them to the
     * fields again and binds a ShareHandler to this object. onClick later posts delayed messages
     * to that handler.
     */
    public ActionShareCreator(CreateActionShareActivity activity,
                              ImageLoader imageLoader) {
        super(activity, imageLoader);
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.handler = new ShareHandler(this);
    }

    /**
     * pageController fills the activity only when the constructor left it null. The layout depends
     * on picType, so setPicType must be called before bindView for 99 to take effect.
     */
    public void bindView(SuningActivity pageController) {
        if (this.activity == null) {
            this.activity = pageController;
        }

        if (picType != 99) {
            parentLayout = (ViewGroup) pageController.findViewById(R.id.layout_pic_creator);
        } else {
            // Inflated with a null root, so this call does not attach the new view tree to any
            // parent; any other value reuses the page's existing R.id.layout_pic_creator
            // container.
            parentLayout = (ViewGroup) LayoutInflater.from(pageController)
                    .inflate(R.layout.layout_share_red_packets, null);
        }
        previewImage = (ImageView) parentLayout.findViewById(R.id.iv_product);
        shareImage = (ImageView) parentLayout.findViewById(R.id.iv_qr_code);
        bindShareButtons();
    }

    /**
     * 设置弹窗类型，99-拆红包，其他-普通帖子
     *
     * @param type 弹窗类型，99-拆红包，其他-普通帖子
     */
    public void setPicType(int type) {
        picType = type;
    }

    /**
     * 设置分享信息
     */
    public void setShareInfo(CreateActionShareActivity activity,
                             ToShareInfoAbs shareInfo2, String pageTitle) {
        if (this.activity == null) {
            this.activity = activity;
        }
        // Only the first non-null shareInfo2 is kept and later calls cannot replace it; a null
        // argument leaves the field null until a later call supplies one.
        if (this.shareInfo2 == null) {
            this.shareInfo2 = shareInfo2;
        }
        // A null or empty title keeps the previous pageTitle.
        if (!TextUtils.isEmpty(pageTitle)) {
            this.pageTitle = pageTitle;
        }
    }

    @Override
    public void loadData() {
        // Without share info from the host, the views are left untouched; otherwise the info is
        // cached, the preview loads from its image URL and a QR code of linkUrl is drawn into
        // shareImage.
        if (shareHost.getShareInfo() == null) {
            return;
        }
        shareInfo = shareHost.getShareInfo();
        imageLoader.loadImage(shareHost.getShareInfo().getImageUrl(), previewImage);
        Bitmap bitmap = createQrCode(shareInfo.linkUrl);
        shareImage.setImageBitmap(bitmap);
    }

    @Override
    public ProductDetailBean getProductDetail() {
        // Returns null until setShareInfo has supplied a value.
        return shareInfo2;
    }

    @Override
    public void onClick(View view) {
        // The activity is cast to ShareDataSource, so it must implement that interface or this
        // throws ClassCastException. While not ready, only a toast is shown.
        if (!((ShareDataSource) activity).isReady()) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
        } else {
            if (shareHost != null) {
                shareHost.dismissDialog();
            }
            // A missing share info or empty linkUrl shows a failure toast and finishes the
            // activity, so no share is attempted.
            if (shareHost.getShareInfo() == null || TextUtils.isEmpty(shareHost.getShareInfo().linkUrl)) {
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                activity.finish();
                return;
            }
            // showPopup runs before the switch, so it appears even for a view id that no case
            // matches.
            showPopup();
            Message msg;
            // Every case logs a click event, then posts message 145 with the button id in arg1
            // after 2000 ms, then requests a link. The message is queued before requestShareLink
            // is called. The channel strings are "1" for weixin, "0" for QQ, "3" for QQ zone, "2"
            // for weixin group and "4" for weibo.
            switch (view.getId()) {
                case R.id.tv_activity_share_weixin:
                    StatisticsTools.setClickEvent("104004001");// 微信好友帖子
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("1");
                    break;
                case R.id.tv_activity_share_qq:
                    StatisticsTools.setClickEvent("104004003");// QQ帖子
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("0");
                    break;
                case R.id.tv_activity_share_qqzone:
                    StatisticsTools.setClickEvent("104004004");// QQ空间帖子
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("3");
                    break;
                case R.id.tv_activity_share_weixin_group:
                    StatisticsTools.setClickEvent("104004002");// 微信朋友圈帖子
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("2");
                    break;
                case R.id.tv_activity_share_weibo:
                    StatisticsTools.setClickEvent("104004005");// 微博帖子
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("4");
                    break;

            }
        }
    }
}
