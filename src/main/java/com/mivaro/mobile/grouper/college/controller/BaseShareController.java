/*
 * Turns a share layout into an image and hands it to the share helpers for each target app, and
 * also manages a promotion popup and share logging. A tap on a share button in onClick shows a
 * loading view and posts SHARE_MSG with the button id, delayed two seconds. MyHandler then calls
 * jumpToShare, which checks that the needed code is present, lets the subclass place it via
 * isShowQrCode, renders layoutCreator to a bitmap, saves it and calls share2OtherApp. The host
 * activity is expected to implement ShareContollerI, which supplies the codes, image lists and
 * load state. setLisenner must run before isShowWxGroupShare, because it assigns mShareWXGTv.
 */
package com.mivaro.mobile.grouper.college.controller;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.ui.MaterialAreaActivity;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.bean.ActionCreateShareBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.RedPacketsCreateShareBean;
import com.mivaro.mobile.microshop.popularize.share2.ShareLogTask;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the layout through initView and initSharePicView, and decide in isShowQrCode
 * which code shows on it; this class only reads layoutCreator.
 */
public abstract class BaseShareController implements View.OnClickListener{

    /**
     * Holds the controller through a WeakReference so a pending delayed message does not keep it,
     * or its activity, from being collected. If the controller is gone, or has no ShareContollerI,
     * when the message arrives, the message is dropped.
     */
    protected static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected WeakReference<BaseShareController> activityWeakReference;

        public MyHandler(BaseShareController controller) {
            activityWeakReference = new WeakReference<BaseShareController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            // When PatchProxy reports the call as supported, the body is skipped; every method
            // here begins with the same guard.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5005, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            BaseShareController activity = activityWeakReference.get();
            if (activity == null || activity.shareContollerI == null) {
                return;
            }
            // arg1 carries the id of the tapped share button, set in onClick, and jumpToShare uses
            // it to choose the target app.
            if (msg.what == SHARE_MSG) {
                activity.activity.hideLoadingView();
                if (activity == null || activity.activity == null) {
                    return;
                }
                List<String> filePath = activity.shareContollerI.getFilePath();
                String firstImgUrl = activity.shareContollerI.getFirstImgUrl();
                activity.jumpToShare(msg.arg1, firstImgUrl, filePath);
            }
        }
    }

    /**
     * Window in milliseconds used by isFastDoubleClick.
     */
    protected static final int FIVE_HUNDRED = 500;
    /**
     * Static, so the interval is measured across every controller instance in the process, not per
     * screen.
     */
    protected static long lastClickTime;
    /**
     * The what value of the delayed share message; MyHandler ignores every other value.
     */
    protected static final int SHARE_MSG = 145;
    protected SuningActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ImageLoader imageLoader;

    protected ImageView imgMiniCode;// 小程序码

    protected ImageView imgQrCode;// 二维码
    protected ImageView iv_top;
    protected TextView mShareWXGTv;
    protected ImageView imgProudct;
    protected View line;
    /*** 挂在页面的viewgroup ***/
    protected ViewGroup layoutCreator;
    protected PopupWindow window;

    protected ProductDetailBean detailBean;
    protected String url;
    /**
     * Set only when the activity implements ShareContollerI; while it is null, MyHandler drops
     * share messages.
     */
    protected ShareContollerI shareContollerI=null;
    protected TextView tvName;
    protected TextView ticketPrice;

    protected MyHandler handler;

    /**
     * The handler is created here, so it binds to the looper of the thread that runs the
     * constructor, and handleMessage runs on that thread.
     */
    public BaseShareController(SuningActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        if (activity instanceof ShareContollerI) {
            shareContollerI = (ShareContollerI) activity;
        }
        this.imageLoader = imageLoader;
        handler = new MyHandler(this);
    }

    public abstract void initView(SuningActivity activity);

    public abstract ProductDetailBean getDetailBean();

    public void setLisenner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views are looked up in the activity, so its content view must already be set.
        TextView mShareWXTv = (TextView) activity.findViewById(R.id.tv_activity_share_weixin);
        TextView mShareQQTv = (TextView) activity.findViewById(R.id.tv_activity_share_qq);
        mShareWXGTv = (TextView) activity.findViewById(R.id.tv_activity_share_weixin_group);
        TextView mShareWBTv = (TextView) activity.findViewById(R.id.tv_activity_share_weibo);
        TextView mShareQzoneTv = (TextView) activity.findViewById(R.id.tv_activity_share_qqzone);
        TextView mSaveImgTv = (TextView) activity.findViewById(R.id.tv_activity_save_img);
        // QQ, Weibo and Qzone are hidden, but their listeners are still attached.
        mShareQQTv.setVisibility(View.GONE);
        mShareWBTv.setVisibility(View.GONE);
        mShareQzoneTv.setVisibility(View.GONE);
        mShareWXTv.setOnClickListener(this);
        mShareQQTv.setOnClickListener(this);
        mShareWXGTv.setOnClickListener(this);
        mShareWBTv.setOnClickListener(this);
        mShareQzoneTv.setOnClickListener(this);
        mSaveImgTv.setOnClickListener(this);
    }


    public void initData(SuningActivity activity, ProductDetailBean productDetailBean,
                         String url){

        if (PatchProxy.proxy(new Object[]{activity, productDetailBean, url},
                this, changeQuickRedirect, false, 4992, new Class[]{SuningActivity.class, ProductDetailBean.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first non-null activity and detail bean are kept; later calls cannot replace
        // them.
        if(this.activity==null){
            this.activity=activity;
            if (activity instanceof ShareContollerI) {
                shareContollerI = (ShareContollerI) activity;
            }
        }

        if(this.detailBean==null){
            this.detailBean=productDetailBean;
        }

        // The url is replaced by any non-empty value; a null or empty argument keeps the previous
        // one.
        if(!TextUtils.isEmpty(url)){
            this.url=url;
        }

    }


    /**
     * Needs setLisenner to have run first, because mShareWXGTv is assigned only there.
     */
    public void isShowWxGroupShare(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4993, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            mShareWXGTv.setVisibility(View.VISIBLE);
        } else {
            mShareWXGTv.setVisibility(View.GONE);
        }
    }
    /**
     * 跳转到分享
     *
     * @param viewId 点击的控件id
     */
    public void jumpToShare(int viewId, String firstImgUrl, List<String> filePath) {
        // isFastDoubleClick runs when the delayed message is handled, so it spaces out actual
        // share dispatches rather than raw taps; a second dispatch within 500 ms returns silently.
        if (PatchProxy.proxy(new Object[]{viewId, firstImgUrl, filePath}, this, changeQuickRedirect, false, 4994, new Class[]{Integer.TYPE, String.class, List.class}, Void.TYPE).isSupported || isFastDoubleClick()) {
            return;
        }

        // The circle share always needs the mini-program code. Other targets need the mini code
        // when isMiniShopShare is true and the QR code otherwise. A missing code shows the failure
        // toast and stops before anything is drawn.
        if(viewId == R.id.tv_activity_share_weixin_group){
            if(TextUtils.isEmpty(shareContollerI.getMiniCode())){
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                return;
            }
            // The second argument tells the subclass whether the layout is being prepared for the
            // circle share.
            isShowQrCode(shareContollerI.isMiniShopShare(), true);
        }else {
            // 二维码放到图片上
            if (shareContollerI.isMiniShopShare()&&TextUtils.isEmpty(shareContollerI.getMiniCode())){
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                return;
            }else if(shareContollerI.isMiniShopShare()==false&&TextUtils.isEmpty(shareContollerI.getQrCode())){
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                return;
            }else {
                isShowQrCode(shareContollerI.isMiniShopShare(), false);
            }
        }
        List<String> stringList = new ArrayList<String>();
        // 首图需要保存在本地
        Bitmap b = loadBitmapFromView(layoutCreator);
        if (b != null) {
            String shareImg = ShareImageUtil.getInstance().saveShareImage(b, firstImgUrl, true);
            stringList.add(shareImg);
        }
        
        // In all three branches, images from index 1 onward are saved locally, one SaveImageTask
        // each, and are not shared. For example, a list of 3 URLs saves indices 1 and 2 and shows
        // one toast, while a list of 0 or 1 entries saves nothing and shows no toast.
        if(viewId == R.id.tv_activity_share_weixin_group){
            if (shareContollerI.getImageList().size() > 1) {
                for (int i = 1; i < shareContollerI.getImageList().size(); i++) {
                    new ShareImageUtil.SaveImageTask(activity).execute(shareContollerI.getImageList().get(i));
                }
                SuningToast.showMessage(activity, "图片已保存到本地，请去朋友圈手\n动添加并发送");
            }
        }else if(viewId == R.id.tv_activity_share_weixin){
            if (shareContollerI.getImageList().size() > 1) {
                for (int i = 1; i < shareContollerI.getImageList().size(); i++) {
                    new ShareImageUtil.SaveImageTask(activity).execute(shareContollerI.getImageList().get(i));
                }
                SuningToast.showMessage(activity, "图片已保存到本地，请去朋友圈手\n动添加并发送");
            }
        }

        else {
            if (shareContollerI.getImageList().size() > 1) {
                for (int i = 1; i < shareContollerI.getImageList().size(); i++) {
                    new ShareImageUtil.SaveImageTask(activity).execute(shareContollerI.getImageList().get(i));
                }
                SuningToast.showMessage(activity, "图片已保存到本地，请去朋友圈手\n动添加并发送");
            }
        }
        // The content is empty, so the helpers that take text receive none.
        share2OtherApp("", stringList, viewId);
        // The loading view is hidden here as well as in MyHandler; the early returns above rely on
        // the handler's earlier call.
        activity.hideLoadingView();
    }

    public void share2OtherApp(String content, List<String> filePath, int viewId) {
        if (PatchProxy.proxy(new Object[]{content, filePath, new Integer(viewId)}, this, changeQuickRedirect, false, 4995, new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the circle, Weibo and Qzone helpers take the content; any id without a case shares
        // nothing.
        switch (viewId) {
            case R.id.tv_activity_share_weixin://微信
                ShareUtils.shareMutiPicsToWXFriend(activity, filePath);
                break;
            case R.id.tv_activity_share_weixin_group://微信朋友圈
                ShareUtils.shareMutiPicsToWXCircle(activity, content, filePath);
                break;
            case R.id.tv_activity_share_qq://QQ
                ShareUtils.shareMutiPicsToQQ(activity, filePath);
                break;
            case R.id.tv_activity_share_weibo://微博
                ShareUtils.shareMutiPicsToWeiBo(activity, content, filePath);
                break;
            case R.id.tv_activity_share_qqzone://qq空间
                ShareUtils.shareMultiPicsToQQZone(activity, content, filePath);
                break;
            default:

                break;
        }
    }

    /**
     * 将View绘制成图片
     */
    public Bitmap loadBitmapFromView(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4996, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (v == null) {
            return null;
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the view takes the size of its content
        // whatever the screen is. layout then places it at the origin so draw fills the bitmap
        // from (0,0). createBitmap rejects a zero width or height, so the view must measure to a
        // non-empty size.
        v.measure(0, 0);
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    public Bitmap createQRCode(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4997, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = activity.getScreenWidth();
        Resources res = activity.getResources();
        // The QR bitmap is a square whose side is the 75dp dimension in pixels, for example 225 px
        // at density 3.
        int qr_picture_scaled_with = res.getDimensionPixelSize(R.dimen.android_public_space_75dp);
        Bitmap qrPicture = null;
        // A null or empty url returns null without encoding.
        if (url != null && !"".equals(url) && url.length() >= 1) {
            try {
                HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                // UTF-8 lets non-ASCII url text be encoded, and a margin of 0 removes the quiet
                // zone so the code fills the whole square.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.MARGIN, 0);
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, qr_picture_scaled_with, qr_picture_scaled_with, hints);
                int[] pixels = new int[qr_picture_scaled_with * qr_picture_scaled_with];
                // Row-major copy: set modules become opaque black and unset ones fully transparent
                // (alpha 0), so whatever lies behind the image shows through. With a 225 px side,
                // the pixel at x=3, y=2 lands at index 2*225+3 = 453.
                for (int y = 0; y < qr_picture_scaled_with; ++y)
                    for (int x = 0; x < qr_picture_scaled_with; ++x)
                        if (bitMatrix.get(x, y)) {
                            pixels[y * qr_picture_scaled_with + x] = 0xff000000;
                        } else {
                            pixels[y * qr_picture_scaled_with + x] = 0x00ffffff;
                        }
                qrPicture = Bitmap.createBitmap(qr_picture_scaled_with, qr_picture_scaled_with, Bitmap.Config.ARGB_8888);
                qrPicture.setPixels(pixels, 0, qr_picture_scaled_with, 0, 0, qr_picture_scaled_with, qr_picture_scaled_with);
                return qrPicture;
            } catch (WriterException e) {
                SuningLog.e(this,e);
            }
        }
        return qrPicture;
    }


    public boolean isFastDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true only when the gap since the last accepted call is strictly between 0 and
        // 500 ms, and lastClickTime moves only on accepted calls. For example, after a call
        // accepted at t=1000, a call at 1300 (gap 300) is rejected and leaves 1000, while one at
        // 1600 (gap 600) is accepted and stores 1600. A zero or negative gap, as after a clock
        // change, counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < FIVE_HUNDRED) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public abstract void initSharePicView(String activityZoneJson, String firstImgUrl);

    public abstract void isShowQrCode(boolean show, boolean isWxCircle);

    public void showPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The popup is built once and reused; later calls only refresh the text and show it again.
        // It takes the full screen size behind a translucent backdrop and is focusable, so it
        // receives key events such as Back.
        if (window == null) {
            View contentView = activity.getLayoutInflater().inflate(R.layout.activity_create_share_material, null);
            window = new PopupWindow(contentView,
                    DisplayUtil.getScreenSize(activity)[0], DisplayUtil.getScreenSize(activity)[1]);
            // 设置弹出窗体的背景
            window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#55000000"))));
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.update();
        }
        // The mini code is written into the clipboard text view on every call, so a changed code
        // shows when the popup opens again.
        TextView textClipboard = (TextView) window.getContentView().findViewById(R.id.tv_clipboard);

        if (textClipboard != null) {
            textClipboard.setText(((ShareContollerI) activity).getMiniCode());
        }
        // Shows only when the popup is not already visible and the main view exists, since that
        // view supplies the window token for showAtLocation.
        if (!window.isShowing() && activity != null && shareContollerI.getMainView() != null) {
            window.showAtLocation(shareContollerI.getMainView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 关闭推广弹窗
     */
    public void closePromoting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dismisses only while the activity is alive and the popup is visible; otherwise the call
        // does nothing.
        if (activity != null && !activity.isFinishing()
                && window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5001, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares are refused with a toast until the host reports that its images have loaded.
        if(!((ShareContollerI) activity).isImageLoadComplete()){
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
            return;
        }
        // In MaterialAreaActivity, onClickCopy runs on every accepted tap, before the share
        // starts.
        if (activity != null && activity instanceof MaterialAreaActivity) {
            ((ShareContollerI) activity).onClickCopy();
        }
        // The loading view stays up for the two-second delay until MyHandler hides it; ids without
        // a case hide it at once.
        activity.showLoadingView();
        Message message;
        switch (v.getId()) {
            // Each share button logs its own click event code, then posts SHARE_MSG with the view
            // id in arg1 after 2000 ms; each case builds a fresh Message.
            case R.id.tv_activity_share_weixin:
                StatisticsTools.setClickEvent("300004001");//分享到微信好友
                message = new Message();
                message.what = SHARE_MSG;
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2 * 1000);
                break;
            case R.id.tv_activity_share_weixin_group:
                StatisticsTools.setClickEvent("300004002");//分享到微信朋友圈
                message = new Message();
                message.what = SHARE_MSG;
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2 * 1000);

                break;
            case R.id.tv_activity_share_qq:
                StatisticsTools.setClickEvent("300004003");//分享到QQ
                message = new Message();
                message.what = SHARE_MSG;
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2 * 1000);

                break;
            case R.id.tv_activity_share_weibo:
                StatisticsTools.setClickEvent("300004004");//微博
                message = new Message();
                message.what = SHARE_MSG;
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2 * 1000);

                break;
            case R.id.tv_activity_share_qqzone:
                StatisticsTools.setClickEvent("300004005");//QQ空间
                message = new Message();
                message.what = SHARE_MSG;
                message.arg1 = v.getId();
                handler.sendMessageDelayed(message, 2 * 1000);
                break;
            // The save-image button also lands here, because its id has no case.
            default:
                activity.hideLoadingView();
                break;
        }
    }

    /**
     * 分享次数统计
     *
     * @param channel 分享渠道
     */
    public void sendClickStatisticRequest(final String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 5002, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The customer number arrives asynchronously; the log is sent only if that number is
        // non-empty and getDetailBean() is non-null at that moment.
        CustNumHelper custNumHelper = CustNumHelper.getInstance();
        custNumHelper.getCustNo(activity, new CustNumHelper.CustNoListener() {
            @Override
            public void onBack(String custNo) {
                if (PatchProxy.proxy(new Object[]{custNo}, this, changeQuickRedirect, false, 5004, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(custNo) && getDetailBean() != null) {
                    ShareLogTask shareLogTask = new ShareLogTask();
                    // The second parameter follows the bean type: "1" with the activity id for
                    // ActionCreateShareBean, "3" with the red-packet id for
                    // RedPacketsCreateShareBean, and "0" with an empty id otherwise.
                    if (getDetailBean() instanceof ActionCreateShareBean) {
                        shareLogTask.setParams(custNo, "1", getDetailBean().getCommodityCode(), getDetailBean().getSupplierCode(),
                                channel, ((ActionCreateShareBean) getDetailBean()).getActivityId());
                        shareLogTask.execute();
                    } else if (getDetailBean() instanceof RedPacketsCreateShareBean) {
                        shareLogTask.setParams(custNo, "3", getDetailBean().getCommodityCode(), getDetailBean().getSupplierCode(),
                                channel, ((RedPacketsCreateShareBean) getDetailBean()).getRedPacketsID());
                        shareLogTask.execute();
                    } else {
                        shareLogTask.setParams(custNo, "0", getDetailBean().getCommodityCode(), getDetailBean().getSupplierCode(),
                                channel, "");
                        shareLogTask.execute();
                    }
                }
            }
        });


    }
    public boolean isNewestWeiXin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5003, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the installed version code of the package hard-coded here against 1360, and
        // returns true at 1360 or above.
        int versionCode = ApkUtils.getVersionCodeByPackage(activity, "com.tencent.mm");
        if (versionCode >= 1360) {
            return true;
        }
        return false;
    }
}
