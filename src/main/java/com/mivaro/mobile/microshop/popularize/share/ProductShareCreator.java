/*
 * Drives the product share panel in two modes. Normal mode reuses the page's
 * R.id.layout_pic_creator container and draws a QR code from the share link; poster mode inflates
 * a mini-program poster layout and loads the QR image from a file on disk. setProductInfo stores
 * the product, bindView or setPosterMode looks up the views, and loadData fills title, prices,
 * coupon block and badges. onClick gates shares on readiness and host data, then takes one of four
 * routes: the delayed-message path with a channel string, a confirm dialog, a mini-program thread
 * or an image save.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.CreateShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareLinkBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

import java.util.List;

/**
 * 商品分享弹窗辅助类
 */
public class ProductShareCreator extends ShareDialogBase {

    /**
     * Package-private so listeners and runnables in this package can reach it. loadData does
     * nothing while it is null.
     */
    ProductDetailBean productDetail;

    /**
     * Written by ProductQrLoadListener once the poster QR file has loaded.
     */
    Bitmap qrBitmap;

    String shareKey;

    /**
     * Defaults to false, so the page container layout is used unless setPosterMode(true) is
     * called.
     */
    private boolean posterMode = false;

    public ProductShareCreator(CreateShareActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.handler = new ShareHandler(this);
    }

    /**
     * The layout depends only on posterMode, and inflation goes through this.activity.
     * pageController is used only to fill a missing activity.
     */
    public void bindView(SuningActivity pageController) {
        if (this.activity == null) {
            this.activity = pageController;
        }
        inflateContent(posterMode);
        bindShareButtons();

    }

    /**
     * Every view field is looked up again from the new parentLayout, so repeated calls just rebind
     * to whichever layout was chosen last. The poster branch inflates a fresh detached tree on
     * each call; the normal branch needs the activity to already contain R.id.layout_pic_creator.
     */
    private void inflateContent(boolean poster) {
        if (poster) {
            parentLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.wx_mini_share_pic, null);
        } else {
            parentLayout = (ViewGroup) activity.findViewById(R.id.layout_pic_creator);
        }
        previewImage = (ImageView) parentLayout.findViewById(R.id.iv_product);
        shareImage = (ImageView) parentLayout.findViewById(R.id.iv_qr_code);

        titleText = (TextView) parentLayout.findViewById(R.id.tv_name);
        subtitleText = (TextView) parentLayout.findViewById(R.id.tv_price_value);
        priceText = (TextView) parentLayout.findViewById(R.id.tv_special_price_value);


        // loadData uses these fields as follows: qrImage shows the commodity-type badge and
        // logoImage the R.id.iv_free_ship view. contentView and closeImage show the price-type
        // tag, and bottomLayout and copyText hold the coupon block.
        qrImage = (ImageView) parentLayout.findViewById(R.id.iv_commodity_type);
        logoImage = (ImageView) parentLayout.findViewById(R.id.iv_free_ship);
        contentView = parentLayout.findViewById(R.id.view_line);
        closeImage = (ImageView) parentLayout.findViewById(R.id.iv_price_type);
        bottomLayout = (RelativeLayout) parentLayout.findViewById(R.id.rv_ticket_layout);
        copyText = (TextView) parentLayout.findViewById(R.id.tv_ticket_price);
        descText = (TextView) parentLayout.findViewById(R.id.tv_special_price_text);
    }

    public void setPosterMode(boolean posterMode) {
        // Rebinds views right away, so this needs a non-null activity at call time. When called
        // after loadData, the new views stay empty until loadData runs again.
        this.posterMode = posterMode;
        inflateContent(posterMode);
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    /**
     * 设置分享的商品信息
     */
    public void setProductInfo(CreateShareActivity activity, ProductDetailBean intentBundle, String pageTitle) {
        if (this.activity == null) {
            this.activity = activity;
        }

        // The first non-null product wins; later calls do not replace it.
        if (productDetail == null) {
            productDetail = intentBundle;
        }

        if (!TextUtils.isEmpty(pageTitle)) {
            this.pageTitle = pageTitle;
        }
    }

    @Override
    public void loadData() {
        // Both share info and a product are required; without either, no view is touched.
        if (shareHost.getShareInfo() == null || productDetail == null) {
            return;
        }

        shareInfo = shareHost.getShareInfo();
        // In poster mode the share data is cast to CreateShareLinkBean and the QR is loaded
        // asynchronously from the sdcard path into ProductQrLoadListener. Otherwise a QR code of
        // linkUrl is generated and shown synchronously.
        if(posterMode) {
            CreateShareLinkBean bean = (CreateShareLinkBean) shareHost.getShareData();
            imageLoader.loadDiskImage(bean.getSpQrFileInSdcard(), new ProductQrLoadListener(this));
        } else {
            Bitmap bitmap = createQrCode(shareInfo.linkUrl);
            shareImage.setImageBitmap(bitmap);
        }

        if (!TextUtils.isEmpty(productDetail.getCommodityName())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(productDetail.getCommodityName());
        } else {
            titleText.setVisibility(View.GONE);
        }
        // The coupon branch runs only when couponPrice parses to a nonzero value and
        // couponSpecialPrice is non-empty. For example, couponPrice "10" with couponSpecialPrice
        // "89" takes the coupon branch, while couponPrice "0" takes the plain-price branch.
        float couponPrice = CommonUtil.parseFloatOrZero(productDetail.getCouponPrice());
        boolean noCouponPrice = 0 == couponPrice || TextUtils.isEmpty(productDetail.getCouponSpecialPrice());
        if (!noCouponPrice) { // 有优惠信息
            if (!TextUtils.isEmpty(productDetail.getCouponSpecialPrice())) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(activity.getResources().getString(R.string.home_price, productDetail.getCouponSpecialPrice()));
                descText.setVisibility(View.VISIBLE);
            }
            subtitleText.setVisibility(View.VISIBLE);
            // The original price is struck through only when commodityPrice is non-empty and, if
            // couponSpecialPrice is set, is greater than it. For example, 99 against 89 shows 99
            // struck through, while 89 against 89 blanks the text but leaves the view visible.
            if (!TextUtils.isEmpty(productDetail.getCommodityPrice())
                    && (TextUtils.isEmpty(productDetail.getCouponSpecialPrice())
                    || Float.parseFloat(productDetail.getCommodityPrice()) > Float.parseFloat(productDetail.getCouponSpecialPrice()))) {
                // Strike-through is added to the paint flags the view already has.
                subtitleText.getPaint().setFlags(subtitleText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                subtitleText.setText(activity.getResources().getString(R.string.home_price, productDetail.getCommodityPrice()));
            } else {
                subtitleText.setText("");
            }
            bottomLayout.setVisibility(View.VISIBLE);
            // Concatenates the raw couponPrice text, so "10" is shown as written rather than as
            // the parsed 10.0.
            copyText.setText(activity.getResources().getString(R.string.home_global_yuan) + productDetail.getCouponPrice());
        } else {
            // Plain-price branch: the coupon views are hidden. snPrice is struck through when
            // commodityPrice is empty or smaller; for example, snPrice 120 with commodityPrice 99
            // shows 120 struck through above 99. Equal values hide the subtitle.
            descText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(productDetail.getSnPrice())
                    && (TextUtils.isEmpty(productDetail.getCommodityPrice())
                    || Float.parseFloat(productDetail.getSnPrice()) > Float.parseFloat(productDetail.getCommodityPrice()))) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.getPaint().setFlags(subtitleText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                subtitleText.setText(activity.getResources().getString(R.string.home_price, productDetail.getSnPrice()));
            } else {
                subtitleText.setVisibility(View.GONE);
            }

            priceText.setVisibility(View.VISIBLE);
            priceText.setText(activity.getResources().getString(R.string.home_price, productDetail.getCommodityPrice()));
        }
        // Only a baoyou value of exactly "1" shows logoImage; null or any other value hides it.
        if ("1".equals(shareInfo.getBaoyou())) {
            logoImage.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
        }
        // Badge choice by commodityType: "1" and "5" share one icon, "3" and "4" switch to a
        // poster variant in poster mode, and "6" has its own icon. Any other value, including
        // null, hides the badge; the literal-first equals avoids an exception on null.
        if ("1".equals(productDetail.getCommodityType()) || "5".equals(productDetail.getCommodityType())) {
            qrImage.setVisibility(View.VISIBLE);
            qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_ziyin));
        } else if ("3".equals(productDetail.getCommodityType())) {
            qrImage.setVisibility(View.VISIBLE);
            if(posterMode) {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin_poster));
            } else {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin));
            }
        } else if ("4".equals(productDetail.getCommodityType())) {
            qrImage.setVisibility(View.VISIBLE);
            if(posterMode) {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_poster));
            } else {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea));
            }
        } else if ("6".equals(productDetail.getCommodityType())) {
            qrImage.setVisibility(View.VISIBLE);
            qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_suningjiwu));
        } else {
            qrImage.setVisibility(View.GONE);
        }

        // A priceTypeCode of "1" shows both the line view and the tag image; anything else hides
        // both.
        if ("1".equals(productDetail.getPriceTypeCode())) {
            contentView.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_share_tag_dajuhui));
        } else {
            contentView.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }

    }

    @Override
    public ProductDetailBean getProductDetail() {
        return productDetail;
    }

    @Override
    public void onClick(View view) {
        // Readiness gate: when the data source is not ready, normal mode blocks every button,
        // while poster mode blocks only the weixin group button. For example, in poster mode the
        // weixin friend button proceeds before readiness.
        if (!((ShareDataSource) activity).isReady() && (!posterMode || (posterMode && view.getId() == R.id.tv_activity_share_weixin_group))) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
        } else {
            // The dialog is dismissed before validation, so it closes even when the checks below
            // finish the activity.
            if (shareHost != null) {
                shareHost.dismissDialog();
            }

            // The link check applies only outside poster mode, since poster shares use the
            // mini-program data rather than linkUrl.
            if (!posterMode && (shareHost.getShareInfo() == null || TextUtils.isEmpty(shareHost.getShareInfo().linkUrl))) {
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                activity.finish();
                return;
            }
            // For a CreateShareActivity host, missing share data finishes the activity in both
            // modes.
            if (activity != null && activity instanceof CreateShareActivity && shareHost.getShareData() == null) {
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                activity.finish();
                return;
            }
            Message msg;
            switch (view.getId()) {
                case R.id.tv_activity_share_weixin:
                    StatisticsTools.setClickEvent("300004001");// 微信好友
                    // The poster-mode weixin friend share skips the popup and the delayed message;
                    // createQrBitmap hands the host's QR path to a background runnable.
                    if (posterMode) {
                        ShareUtil.getWXapi(activity);
                        createQrBitmap(shareHost.getQrPath());
                    } else {
                        showPopup();
                        msg = new Message();
                        msg.what = 145;
                        msg.arg1 = view.getId();

                        handler.sendMessageDelayed(msg, 2000);
                        requestShareLink("1");
                    }
                    break;
                case R.id.tv_activity_share_qq:
                    StatisticsTools.setClickEvent("300004003");// QQ
                    showPopup();
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("0");
                    break;
                case R.id.tv_activity_share_qqzone:
                    StatisticsTools.setClickEvent("300004005");// QQ空间
                    showPopup();
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("3");
                    break;
                case R.id.tv_activity_share_weixin_group:
                    StatisticsTools.setClickEvent("300004002");// 微信朋友圈
                    // In poster mode, once the QR file loads, WxGroupQrLoadListener posts message
                    // 145 and requests channel "2"; a null bean returns without any feedback.
                    if (posterMode) {
                        CreateShareLinkBean bean = (CreateShareLinkBean) shareHost.getShareData();
                        if (bean == null) {
                            return;
                        }
                        imageLoader.loadDiskImage(bean.getSpQrFileInSdcard(), new WxGroupQrLoadListener(this, view));
                    } else {
                        // A null or empty image list shows a failure toast and shares nothing.
                        List<ShareInfoBean> imageList = shareHost.getShareInfoList();
                        if (imageList == null || imageList.isEmpty()) {
                            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                            return;
                        }
                        // Once the data source is ready, several images are confirmed in a
                        // dialog first. Otherwise a single
                        // share takes the delayed path with channel 2.
                        if (imageList.size() > 1 && shareHost.isReady()) {
                            activity.displayCloseDialog(activity.getResources().getString(R.string.activity_share_tips), activity.getString(R.string.activity_share_wx_circle), null, null, activity.getResources().getString(R.string.activity_share_to_share),
                                    new ShareWeixinGroupClickListener(this, imageList), new PlaceholderClickListener(this));
                        } else {
                            showPopup();
                            msg = new Message();
                            msg.what = 145;
                            msg.arg1 = view.getId();
                            handler.sendMessageDelayed(msg, 2000);
                            requestShareLink("2");
                        }
                    }
                    break;
                case R.id.tv_activity_share_weibo:
                    StatisticsTools.setClickEvent("300004004");// 分享微博
                    showPopup();
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2000);
                    requestShareLink("4");
                    break;
                // Reloads the data first, then saves the images through FirstShareImageRunnable after 1 s.
                // An empty list shows a save failure toast instead.
                case R.id.tv_activity_save_img:
                    loadData();
                    List<ShareInfoBean> imageList = shareHost.getShareInfoList();
                    if (imageList == null || imageList.isEmpty()) {
                        SuningToast.showMessage(activity, activity.getResources().getString(R.string.save_fail));
                        return;
                    }
                    handler.postDelayed(new FirstShareImageRunnable(this, imageList), 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty path shows a failure toast and starts no thread. ShareWxMiniAppRunnable runs on a new thread
     * with a fresh one-element array.
     */
    public void createQrBitmap(String path) {
        if(TextUtils.isEmpty(path)) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            return;
        }
        // The share data is read on the calling thread before the thread starts, and the cast
        // throws ClassCastException if the host returns another type.
        CreateShareLinkBean bean = (CreateShareLinkBean)shareHost.getShareData();
        final Bitmap[] bitmaps = {null};
        new Thread(new ShareWxMiniAppRunnable(this, path, bitmaps, bean)).start();
    }
}
