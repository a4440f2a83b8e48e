/*
 * Drives the picture-sharing screen for a material item. It binds the views inside the
 * picture-creator layout, picks which code image and top banner are shown, fills those views with
 * images, and turns taps on share buttons into delayed handler messages. initView must run before
 * isShowQrCode and initSharePicView, because both write to the image views it looks up. The shared
 * state, such as activity, imageLoader, handler, shareContollerI and the view fields, lives in
 * BaseShareController.
 */
package com.mivaro.mobile.grouper.college.controller;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.ui.MaterialCreateShareActivity;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShareActionController extends BaseShareController{
    /**
     * Each PatchProxy.proxy call below passes this slot with the method's own index (5006 to
     * 5009), and the method returns early when the patch reports it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the handler that onClick posts its delayed share messages to, so it must exist
     * before any share button is tapped.
     */
    public ShareActionController(MaterialCreateShareActivity act, ImageLoader imageLoader) {
        super(act,imageLoader);
        activity = act;
        this.imageLoader = imageLoader;
        handler = new MyHandler(this);
    }



    /**
     * An activity given to the constructor is kept, and act is only a fallback. The image views
     * are found inside layout_pic_creator, so that layout must be in act's content view, or the
     * later lookups fail on a null parent.
     */
    @Override
    public void initView(SuningActivity act) {
        if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 5006, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null){
            activity = act;
        }
        layoutCreator = (ViewGroup) act.findViewById(R.id.layout_pic_creator);
        iv_top = (ImageView) layoutCreator.findViewById(R.id.iv_top);
        imgProudct = (ImageView) layoutCreator.findViewById(R.id.iv_product);
        imgQrCode = (ImageView) layoutCreator.findViewById(R.id.iv_qr_code);
        imgMiniCode = (ImageView) layoutCreator.findViewById(R.id.iv_mini_code);
        setLisenner();
    }

    /**
     * Outside mini-shop sharing, the first picture shows the mini-program code and later pictures
     * show the QR code. For example, (false, true) shows imgMiniCode and (false, false) shows
     * imgQrCode. In mini-shop sharing isFirstPic is ignored and the mini code always shows with
     * the micshop banner. Exactly one code view is visible after any call.
     */
    @Override
    public void isShowQrCode(boolean isMiniShopShare,boolean isFirstPic) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMiniShopShare ? (byte) 1 : (byte) 0), new Byte(isFirstPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5007, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMiniShopShare){
            iv_top.setBackgroundResource(R.mipmap.icon_material_share_top);
            if(isFirstPic){
                imgMiniCode.setVisibility(View.VISIBLE);
                imgQrCode.setVisibility(View.GONE);
            }else {
                imgQrCode.setVisibility(View.VISIBLE);
                imgMiniCode.setVisibility(View.GONE);
            }

        }else {
            imgMiniCode.setVisibility(View.VISIBLE);
            imgQrCode.setVisibility(View.GONE);
            iv_top.setBackgroundResource(R.mipmap.icon_material_share_top_micshop);
        }
    }

    public void initData(MaterialCreateShareActivity act) {

        if (activity == null){
            activity = act;
        }
    }

    /**
     * Needs shareContollerI to be set, because the product image URL comes from getFirstImgUrl.
     * The mini code is loaded as a remote image, while the QR code is drawn locally from the URL
     * text. A null or empty URL skips its view and leaves its old image.
     */
    @Override
    public void initSharePicView(String qrCodeUrl,String miniCodeUrl){
        if (PatchProxy.proxy(new Object[]{qrCodeUrl,miniCodeUrl}, this, changeQuickRedirect, false, 5008, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        imageLoader.loadImage(shareContollerI.getFirstImgUrl(),imgProudct);
        if(!TextUtils.isEmpty(miniCodeUrl)){
            imageLoader.loadImage(miniCodeUrl,imgMiniCode);
        }
        if (!TextUtils.isEmpty(qrCodeUrl)){
            Bitmap bitmap = createQRCode(qrCodeUrl);
            imgQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public ProductDetailBean getDetailBean() {
        return detailBean;
    }

    /**
     * Notifies the callback first and shows the loading view on every click. Each share button
     * posts SHARE_MSG with its view id in arg1 after 2000 ms and sends its channel code: weixin 1,
     * group 2, weibo 4, qq 0, qqzone 3.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5009, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareContollerI != null){
            shareContollerI.onClickCopy();
        }
        activity.showLoadingView();
        Message message;
        switch (v.getId()){
            case R.id.tv_activity_share_weixin:

            {
                StatisticsTools.setClickEvent("104004001");
                message = new Message();
                message.what = SHARE_MSG;
                // 微信分享
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2000L);
                sendClickStatisticRequest("1");
            }
            break;
            case R.id.tv_activity_share_weixin_group:

            {
                StatisticsTools.setClickEvent("104004002");
                message = new Message();
                message.what = SHARE_MSG;
                // 微信朋友圈分享
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2000L);
                sendClickStatisticRequest("2");
            }
            break;
            case R.id.tv_activity_share_weibo:

            {
                StatisticsTools.setClickEvent("104004005");
                message = new Message();
                message.what = SHARE_MSG;
                // 微博分享
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2000L);
                sendClickStatisticRequest("4");
            }
            break;
            case R.id.tv_activity_share_qq:

            {
                StatisticsTools.setClickEvent("104004003");
                message = new Message();
                message.what = SHARE_MSG;
                // QQ分享
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2000L);
                sendClickStatisticRequest("0");
            }
            break;
            case R.id.tv_activity_share_qqzone:

            {
                StatisticsTools.setClickEvent("104004004");
                message = new Message();
                message.what = SHARE_MSG;
                // QQ空间分享
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2000L);
                sendClickStatisticRequest("3");
            }
            break;
            // No message is posted for an unknown view, so the loading view shown above is hidden
            // at once.
            default:
                activity.hideLoadingView();
                break;
        }


    }
}
