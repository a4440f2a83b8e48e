/*
 * Builds the product share card and routes clicks on the share buttons. In poster mode the card is
 * a separately inflated layout whose QR code is loaded from a disk cache path; otherwise the card
 * is a container already in the activity, and its QR code is generated from shareInfo.linkUrl.
 * bind supplies pgShare, inflatePicLayout points the inherited view fields at the chosen layout,
 * loadData fills them, and onClick re-inflates before acting. Most share buttons show the popup
 * and post message 145 carrying the clicked id to the handler two seconds later. Listener helpers
 * write lastBitmap and shareImage back into this object.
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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.CreatePGShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

import java.util.List;

/**
 * 商品分享图片生成及分享点击处理
 */
public class PgShareController extends ShareDialogBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by bind. While it is null, loadData stops after the QR step, getProductDetail returns
     * null, and onClick ends the activity.
     */
    PgShareBean pgShare;
    //记录最后一个二维码
    Bitmap lastBitmap;
    //是否是海报模式
    private boolean posterMode = false;

    public PgShareController(CreatePGShareActivity createShareActivity, ImageLoader imageLoader) {
        super(createShareActivity, imageLoader);
    }

    public void attachActivity(SuningActivity suningActivity) {
        if (PatchProxy.proxy(new Object[]{suningActivity}, this, changeQuickRedirect, false, 10618, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first activity is kept, and later calls do not replace it; bind follows the
        // same rule.
        if (activity == null) {
            activity = suningActivity;
        }
        //加载模板资源文件
        inflatePicLayout(posterMode);
        //分享按钮绑定
        bindShareButtons();
    }

    public void setPosterMode(boolean posterMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(posterMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10619, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.posterMode = posterMode;
        // Re-inflating rebinds the view fields to the new mode's layout; the new views are filled
        // by the next loadData.
        inflatePicLayout(posterMode);
    }

    private void inflatePicLayout(boolean posterMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(posterMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10620, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (posterMode) {
            //资源文件只有这一个
            parentLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.wx_mini_share_pic, null);
        } else {
            //其他分享方式使用页面上已有的布局
            parentLayout = (ViewGroup) activity.findViewById(R.id.layout_pic_creator);
        }

        // The field names do not match the views. shareImage gets iv_qr_code, qrImage gets
        // iv_commodity_type (the badge set in loadData), logoImage gets iv_free_ship, and
        // closeImage gets iv_price_type.
        previewImage = (ImageView) parentLayout.findViewById(R.id.iv_product);
        shareImage = (ImageView) parentLayout.findViewById(R.id.iv_qr_code);
        titleText = (TextView) parentLayout.findViewById(R.id.tv_name);
        subtitleText = (TextView) parentLayout.findViewById(R.id.tv_price_value);
        priceText = (TextView) parentLayout.findViewById(R.id.tv_special_price_value);
        qrImage = (ImageView) parentLayout.findViewById(R.id.iv_commodity_type);
        logoImage = (ImageView) parentLayout.findViewById(R.id.iv_free_ship);
        contentView = parentLayout.findViewById(R.id.view_line);
        closeImage = (ImageView) parentLayout.findViewById(R.id.iv_price_type);
    }

    public void bind(CreatePGShareActivity activity, PgShareBean pgshareModel, String repName) {
        if (PatchProxy.proxy(new Object[]{activity, pgshareModel, repName}, this, changeQuickRedirect, false, 10621, new Class[]{CreatePGShareActivity.class, PgShareBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity == null) {
            this.activity = activity;
        }
        this.pgShare = pgshareModel;
        // An empty or null repName keeps the current pageTitle.
        if (!TextUtils.isEmpty(repName)) {
            this.pageTitle = repName;
        }
    }

    /**
     * 加载布局数据
     */
    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10622, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shareHost == null) {
            return;
        }
        Bitmap shareMine;
        if (posterMode) {
            PgShareBean bean = (PgShareBean) shareHost.getShareData();
            // The QR code loads asynchronously and QrLoadListener sets it later, so the rest of
            // the card can be filled before it appears. The share data must be a PgShareBean.
            imageLoader.loadDiskImage(bean.getWxQrCachePath(), new QrLoadListener(this));
        } else {
            this.shareInfo = shareHost.getShareInfo();
            // The QR code is generated in place, so it is set before this method returns.
            shareMine = createQrCode(shareInfo.linkUrl);
            //加载二维码
            shareImage.setImageBitmap(shareMine);
        }

        // Without product data, only the QR part of the card is filled.
        if (pgShare == null) {
            return;
        }

        //加载商品名称
        if (!TextUtils.isEmpty(pgShare.getCommodityName())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(pgShare.getCommodityName());
        } else {
            titleText.setVisibility(View.GONE);
        }

        //加载商品价格
        if (!TextUtils.isEmpty(pgShare.getPgCommodityPrice())) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(activity.getResources().getString(R.string.home_price, pgShare.getPgCommodityPrice()));
            subtitleText.setVisibility(View.VISIBLE);
            // The original price is struck through only when it is present and greater than the
            // special price. For example, 99 against 79 shows 99 struck through, while 59 against
            // 79 leaves the subtitle blank. Both prices must parse as floats here.
            if (TextUtils.isEmpty(pgShare.getCommodityPrice()) || (!TextUtils.isEmpty(pgShare.getPgCommodityPrice()) && Float.parseFloat(pgShare.getCommodityPrice()) <= Float.parseFloat(pgShare.getPgCommodityPrice()))) {
                subtitleText.setText("");
            } else {
                subtitleText.getPaint().setFlags(subtitleText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                subtitleText.setText(activity.getResources().getString(R.string.home_price, pgShare.getCommodityPrice()));
            }
        } else {
            // Without a special price, the subtitle is hidden and the main price shows
            // getCommodityPrice instead.
            subtitleText.setVisibility(View.GONE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(activity.getResources().getString(R.string.home_price, pgShare.getCommodityPrice()));
        }

        //加载商品卖点标志
        if ("1".equals(pgShare.getOrigin()) || "7".equals(pgShare.getOrigin()) || "8".equals(pgShare.getOrigin()) || "11".equals(pgShare.getOrigin())) {
            qrImage.setVisibility(View.VISIBLE);
            qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_ziyin));
        } else if ("9".equals(pgShare.getOrigin())) {
            qrImage.setVisibility(View.VISIBLE);
            if (posterMode) {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin_poster));
            } else {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin));
            }
        } else if ("5".equals(pgShare.getOrigin())) {
            qrImage.setVisibility(View.VISIBLE);
            if (posterMode) {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_poster));
            } else {
                qrImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea));
            }
        } else {
            qrImage.setVisibility(View.GONE);
        }

        //加载商品是否为包邮商品
        if ("1".equals(pgShare.getIsFreeShipping())) {
            logoImage.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
        }

        contentView.setVisibility(View.VISIBLE);

        closeImage.setVisibility(View.VISIBLE);
        // The view_line view and the price-type tag are shown for every product.
        closeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_share_tag_lpg));

    }

    @Override
    public ProductDetailBean getProductDetail() {
        return pgShare;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10623, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        //图片未准备好时拦截：非海报模式全部拦截，海报模式仅拦截群聊分享
        if (!((ShareDataSource) activity).isReady() && (!posterMode || (posterMode && view.getId() == R.id.tv_activity_share_weixin_group))) {
            //图片没有准备好
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
            return;
        }

        if (shareHost != null) {
            ((CreatePGShareActivity) activity).dismissDialog();
        }

        // A missing share URL or missing product data ends the activity after a failure toast,
        // before any share path runs.
        if (TextUtils.isEmpty(shareHost.getShareUrl()) || pgShare == null) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            activity.finish();
            return;
        }

        //重新加载布局
        inflatePicLayout(posterMode);
        Message msg;
        switch (view.getId()) {
            case R.id.tv_activity_share_weixin://微信好友分享
                StatisticsTools.setClickEvent("300004001");
                if (posterMode) {
                    // Poster mode skips the popup and starts the QR task on the share host's QR
                    // path instead.
                    ShareUtil.getWXapi(activity);
                    loadQrCode(shareHost.getQrPath());
                } else {
                    showPopup();
                    // The handler gets the clicked button id in arg1 two seconds after showPopup;
                    // the qq, weibo, qqzone and one-item group branches post the same message.
                    msg = new Message();
                    msg.what = 145;
                    msg.arg1 = view.getId();
                    handler.sendMessageDelayed(msg, 2 * 1000);
                }
                break;

            case R.id.tv_activity_share_weixin_group://微信朋友圈分享
                StatisticsTools.setClickEvent("300004002");
                //创建一个分享的布局模板
                if (!posterMode) {
                    parentLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pg_wxcircle_share_pic_creator, null);
                    // Only previewImage is rebound to the new layout; the other view fields still
                    // point at the layout inflated above.
                    previewImage = (ImageView) parentLayout.findViewById(R.id.pg_wxcircle_good_img);

                    List<ShareInfoBean> shareInfoList = shareHost.getShareInfoList();
                    if (shareInfoList == null || shareInfoList.isEmpty()) {
                        SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                        return;
                    }
                    // With two or more share items and isWeixinInstalled true, a dialog asks
                    // first: its confirm button runs ShareToGroupClickListener and the other
                    // button does nothing. With one item, the delayed message is posted directly.
                    if (shareInfoList.size() > 1 && isWeixinInstalled()) {
                        //显示对话框，提示转发到朋友圈
                        activity.displayCloseDialog(activity.getResources().getString(R.string.activity_share_tips),
                                activity.getString(R.string.activity_share_wx_circle), null , null, activity.getResources().getString(R.string.activity_share_to_share),
                                new ShareToGroupClickListener(this, shareInfoList), new EmptyClickListener(this));
                    } else {
                        showPopup();
                        msg = new Message();
                        msg.what = 145;
                        msg.arg1 = view.getId();
                        handler.sendMessageDelayed(msg, 2 * 1000);
                    }
                } else {
                    PgShareBean pgShareBean = (PgShareBean) shareHost.getShareData();
                    if (pgShareBean == null) {
                        return;
                    }
                    // Poster mode loads the cached QR image and hands it, together with the
                    // clicked view, to ShareImageLoadListener.
                    imageLoader.loadDiskImage(pgShareBean.getWxQrCachePath(), new ShareImageLoadListener(this, view));
                }
                break;

            case R.id.tv_activity_share_qq://QQ好友分享
                StatisticsTools.setClickEvent("300004003");
                showPopup();
                msg = new Message();
                msg.what = 145;
                msg.arg1 = view.getId();
                handler.sendMessageDelayed(msg, 2 * 1000);
                break;

            case R.id.tv_activity_share_weibo://微博分享
                StatisticsTools.setClickEvent("300004004");
                showPopup();
                msg = new Message();
                msg.what = 145;
                msg.arg1 = view.getId();
                handler.sendMessageDelayed(msg, 2 * 1000);
                break;

            case R.id.tv_activity_share_qqzone://QQ空间分享
                StatisticsTools.setClickEvent("300004005");
                showPopup();
                msg = new Message();
                msg.what = 145;
                msg.arg1 = view.getId();
                handler.sendMessageDelayed(msg, 2 * 1000);
                break;

            case R.id.tv_activity_save_img://保存图片
                // loadData refills the card first. An empty list stops with a save-failure toast;
                // otherwise the task is posted one second later.
                loadData();
                List<ShareInfoBean> shareInfoList = shareHost.getShareInfoList();
                if (shareInfoList == null || shareInfoList.isEmpty()) {
                    SuningToast.showMessage(activity, activity.getResources().getString(R.string.save_fail));
                    return;
                }
                handler.postDelayed(new ShareFirstItemTask(this, shareInfoList), 1000);
                break;

            default:
                break;
        }
    }

    //加载二维码
    public void loadQrCode(String linkUrl) {
        if (PatchProxy.proxy(new Object[]{linkUrl}, this, changeQuickRedirect, false, 10624, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty link shows a failure toast and starts no thread.
        if (TextUtils.isEmpty(linkUrl)) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            return;
        }

        Bitmap bitmap = null;
        // ShareWxMiniTask runs on its own new thread, off the UI thread, and receives a
        // one-element Bitmap array whose slot starts null.
        new Thread(new ShareWxMiniTask(this, linkUrl, new Bitmap[]{bitmap})).start();
    }
}
