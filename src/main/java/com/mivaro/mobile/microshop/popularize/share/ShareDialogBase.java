/*
 * Base class for share dialogs. The bound buttons send clicks to onClick, which checks the host
 * activity through ShareDataSource, shows a dimming popup and posts message 145 to ShareHandler
 * two seconds later. The handler closes the popup, gathers the beans to share and calls
 * prepareShare. prepareShare loads each bean's saved image with a MultiImageLoadListener, and
 * those listeners render parentLayout to bitmaps and call shareImages once every save is done.
 * Subclasses supply loadData and getProductDetail; helpers here also draw QR codes, save images
 * and report share links through ShareLinkCallback.
 */
package com.mivaro.mobile.microshop.popularize.share;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.CreateShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ShareDialogBase implements View.OnClickListener {

    /**
     * The handler is created in the constructor, so it binds to the Looper of the thread that
     * builds the dialog, and its delayed messages run there.
     */
    protected ShareDialogBase.ShareHandler handler;
    protected SuningActivity activity;
    protected PopupWindow sharePopup;
    /**
     * This is set only when the activity implements ShareDataSource; if it stays null,
     * ShareHandler ignores every message.
     */
    protected ShareDataSource shareHost = null;
    protected TextView copyText;
    protected ImageView shareImage;

    protected ImageLoader imageLoader;
    protected ImageView previewImage;
    protected ViewGroup parentLayout;
    protected RelativeLayout bottomLayout;
    protected ImageView closeImage;
    protected ImageView logoImage;
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView priceText;
    protected TextView descText;
    protected ImageView qrImage;
    protected View contentView;
    protected String pageTitle;
    protected ShareInfoBean shareInfo;

    /**
     * This field is static, so the 500 ms window in isFastClick is shared by every dialog instance
     * in the process.
     */
    protected static long lastClickTime;

    public ShareDialogBase(SuningActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        if (activity instanceof ShareDataSource) {
            shareHost = (ShareDataSource) activity;
        }
        this.imageLoader = imageLoader;
        handler = new ShareHandler(this);
    }

    protected static class ShareHandler extends Handler {
        /**
         * The weak reference means a pending delayed message does not keep the dialog alive; if
         * the dialog has been collected, the message is dropped.
         */
        protected WeakReference<ShareDialogBase> activityRef;

        public ShareHandler(ShareDialogBase dialog) {
            activityRef = new WeakReference<ShareDialogBase>(dialog);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ShareDialogBase dialog = activityRef.get();
            if (dialog != null) {
                if (dialog.shareHost != null) {
                    // Only message 145 is handled; onClick posts it after a share button is
                    // tapped.
                    if (msg.what == 145) {
                        dialog.dismissPopup();
                        if (dialog != null && dialog.activity != null) {
                            List<ShareInfoBean> beans = new ArrayList<ShareInfoBean>();
                            List<ShareInfoBean> shareBeans = dialog.shareHost.getShareInfoList();
                            // The moments button shares only the first bean, and every other
                            // button shares the whole list. A null or empty list gives an empty
                            // beans list, which prepareShare reports with a toast.
                            if (msg.arg1 == R.id.tv_activity_share_weixin_group) {
                                if (shareBeans != null && shareBeans.isEmpty() == false) {
                                    beans.add(shareBeans.get(0));
                                }
                            } else if (shareBeans != null) {
                                beans.addAll(shareBeans);
                            }
                            dialog.prepareShare(msg.arg1, beans);
                        }
                    }
                }

            }
        }
    }

    /**
     * The activity layout must contain all six button ids; if one is missing, findViewById returns
     * null and the setOnClickListener call on it fails.
     */
    public void bindShareButtons() {
        TextView tvWxFriend = (TextView) activity.findViewById(R.id.tv_activity_share_weixin);
        TextView tvQqFriend = (TextView) activity.findViewById(R.id.tv_activity_share_qq);
        TextView tvWxWorld = (TextView) activity.findViewById(R.id.tv_activity_share_weixin_group);
        TextView tvBo = (TextView) activity.findViewById(R.id.tv_activity_share_weibo);
        TextView tvZone = (TextView) activity.findViewById(R.id.tv_activity_share_qqzone);
        TextView tvSaveImg = (TextView) activity.findViewById(R.id.tv_activity_save_img);
        // 点击事件
        tvWxFriend.setOnClickListener(this);
        tvQqFriend.setOnClickListener(this);
        tvWxWorld.setOnClickListener(this);
        tvBo.setOnClickListener(this);
        tvZone.setOnClickListener(this);
        tvSaveImg.setOnClickListener(this);
    }

    /**
     * 分享图片预处理
     */
    public void prepareShare(int id, List<ShareInfoBean> beans) {
        // A call made within 500 ms of the last accepted call returns at once without sharing.
        if (isFastClick()) {
            return;
        }
        if (beans == null || getProductDetail() == null) {
            return;
        }
        // If nothing is selected, the loading view is hidden and a notice is toasted instead of
        // starting any loads.
        if (beans.size() == 0) {
            activity.hideLoadingView();
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.share_choose_notice));
            return;
        }
        loadData();
        activity.showLoadingView();
        final List<String> fileList = new ArrayList<>();

        // filePaths has one slot per bean, filled by index as each disk load finishes; fileList
        // receives the paths in bean order once all of them are in.
        final int total = beans == null ? 0 : beans.size();
        final String[] filePaths = new String[total];

        // One counter, shared by all the listeners of this call, counts the successful saves.
        final ShareDialogBase.ShareCounter shareCounter = new ShareDialogBase.ShareCounter();
        int imgIndex = 0;
        for (ShareInfoBean bean : beans) {
            // Each load gets its own index, so listener k writes slot k; for example, beans A and
            // B get listeners with index 0 and 1.
            imageLoader.loadDiskImage(bean.fileInSDCard, new MultiImageLoadListener(this, bean, filePaths, imgIndex, shareCounter, beans, fileList, id));
            imgIndex++;
        }
    }

    public static class ShareCounter {
        int count = 0;
    }

    public abstract void loadData();

    /**
     * 分享图片操作
     */
    public void shareImages(String url, List<String> files, int id) {
        // The view id selects the channel. The two friend-chat paths take only the files, while
        // the others also take the share url. An unknown id shares nothing but still hides the
        // loading view.
        switch (id) {
            case R.id.tv_activity_share_weixin://微信朋友
                ShareUtils.shareMutiPicsToWXFriend(activity, files);
                break;
            case R.id.tv_activity_share_weixin_group://微信朋友圈
                ShareUtils.shareMutiPicsToWXCircle(activity, url, files);
                break;
            case R.id.tv_activity_share_weibo://微博
                ShareUtils.shareMutiPicsToWeiBo(activity, url, files);
                break;
            case R.id.tv_activity_share_qq://qq
                ShareUtils.shareMutiPicsToQQ(activity, files);
                break;
            case R.id.tv_activity_share_qqzone://qq空间
                ShareUtils.shareMultiPicsToQQZone(activity, url, files);
                break;
            default:
                break;
        }
        activity.hideLoadingView();
    }

    /**
     * 将view转换成bitmap
     */
    public Bitmap viewToBitmap(View view) {
        // A null view gives a null bitmap, which the caller treats as a failed save.
        if (view == null) return null;
        //宽高获取准确值
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED lets the view take its full wanted size, so these values and
        // the bitmap match the content rather than the screen.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // createBitmap throws IllegalArgumentException if the measured width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 防止图片透明 - 设置背景颜色
        canvas.drawColor(Color.WHITE);
        // Laying the view out at the origin with its measured bounds is what lets draw render it
        // even when it is not attached to a window.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 生成二维码
     */
    public Bitmap createQrCode(String url) {
        activity.getScreenWidth();
        // The QR side comes from a dimension resource, so the output is a square sized in device
        // pixels.
        int screenSize = activity.getResources().getDimensionPixelSize(R.dimen.android_public_space_75dp);
        Bitmap bitmap = null;

        // A null or empty url skips encoding, and the method returns null.
        if (url != null && !"".equals(url) && url.length() >= 1) {
            try {
                String str = url;

                HashMap<EncodeHintType, Object> hst = new HashMap<>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
                // Zero margin removes the quiet border, so the code fills the whole bitmap.
                hst.put(EncodeHintType.MARGIN, 0);
                QRCodeWriter writer = new QRCodeWriter();

                BitMatrix bitM = writer.encode(str, BarcodeFormat.QR_CODE,
                        screenSize, screenSize, hst);// 参数顺次为(编码的字符串, 编码类型, 生成图片宽度, 生成图片高度, 设置参数)

                // Pixels are stored row by row: with a side of 150, the module at x=3, y=2 goes to
                // index 2*150+3 = 303.
                int[] data = new int[screenSize * screenSize];// 该数组用于保存图片像素值
                // 设置图片颜色值
                for (int y = 0; y < screenSize; y++) {
                    for (int x = 0; x < screenSize; x++) {
                        if (bitM.get(x, y)) {
                            data[y * screenSize + x] = 0xff000000;// 黑色
                        } else {
                            // Light modules have alpha 0, so they are fully transparent and
                            // whatever lies behind the image shows through.
                            data[y * screenSize + x] = 0x00ffffff;// 白色
                        }
                    }
                }

                bitmap = Bitmap
                        .createBitmap(screenSize, screenSize,
                                Bitmap.Config.ARGB_8888);
                bitmap.setPixels(data, 0, screenSize, 0, 0,
                        screenSize, screenSize);

            } catch (WriterException e) {
                // If encoding fails, the error is logged and null is returned.
                SuningLog.e(this, e);
            }
        }
        return bitmap;
    }

    /**
     * 设置快速点击
     */
    public boolean isFastClick() {
        // Returns true when the last accepted call was less than 500 ms ago. The timestamp is
        // updated only on accepted calls, so a run of fast taps is measured from the first one. A
        // gap of zero or less, for example after the clock moves back, counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 显示蒙版
     */
    public void showPopup() {
        if (activity == null) return;
        TextView copy = null;
        // The popup is built once and then reused; copy is looked up only during that first build,
        // so the link text is set only then.
        if (sharePopup == null) {
            View vv = activity.getLayoutInflater().inflate(R.layout.activity_create_share_promotion, null);
            // The popup is sized to the full screen with a translucent dark background, which
            // forms the dimming layer.
            sharePopup = new PopupWindow(vv, DisplayUtil.getScreenSize(activity)[0], DisplayUtil.getScreenSize(activity)[1]);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.update();
            copy = (TextView) vv.findViewById(R.id.tv_clipboard);
        }
        if (copy != null && ((ShareDataSource) activity).getShareInfo() != null) {
            copy.setText(((ShareDataSource) activity).getShareInfo().linkUrl);
        }
        // The popup is shown only if it is not already showing and the host provides a share
        // layout to anchor it to.
        if (!sharePopup.isShowing() && activity != null && shareHost.getShareLayout() != null) {
            sharePopup.showAtLocation(shareHost.getShareLayout(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * 关闭蒙版
     */
    public void dismissPopup() {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The activity must implement ShareDataSource; until it reports ready, a click only shows
        // a toast.
        if (!((ShareDataSource) activity).isReady()) {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.image_not_complete));
            return;
        }
        //关闭分享弹层
        if (activity != null && activity instanceof CreateShareActivity) {
            ((ShareDataSource) activity).dismissDialog();
        }
        ShareInfoBean shareInfoBean = ((ShareDataSource) activity).getShareInfo();
        // A share needs a non-empty link; without one, an error toast is shown and the activity
        // finishes.
        if (shareInfoBean != null && !TextUtils.isEmpty(shareInfoBean.linkUrl)) {
            showPopup();
            // Each channel logs its own click event and posts message 145 with the button id,
            // delayed two seconds while the popup is shown. ShareHandler then closes the popup and
            // runs prepareShare.
            switch (v.getId()) {
                case R.id.tv_activity_share_weixin:
                    StatisticsTools.setClickEvent("300004001");
                    Message msgwx = new Message();
                    msgwx.what = 145;
                    msgwx.arg1 = v.getId();
                    handler.sendMessageDelayed(msgwx, 2000L);
                    break;
                case R.id.tv_activity_share_weixin_group:
                    StatisticsTools.setClickEvent("300004002");
                    Message msgwxg = new Message();
                    msgwxg.what = 145;
                    msgwxg.arg1 = v.getId();
                    handler.sendMessageDelayed(msgwxg, 2000L);
                    break;
                case R.id.tv_activity_share_qq:
                    StatisticsTools.setClickEvent("300004003");
                    Message msgqq = new Message();
                    msgqq.what = 145;
                    msgqq.arg1 = v.getId();
                    handler.sendMessageDelayed(msgqq, 2000L);
                    break;
                case R.id.tv_activity_share_weibo:
                    StatisticsTools.setClickEvent("300004004");
                    Message msgwb = new Message();
                    msgwb.what = 145;
                    msgwb.arg1 = v.getId();
                    handler.sendMessageDelayed(msgwb, 2000L);
                    break;
                case R.id.tv_activity_share_qqzone:
                    StatisticsTools.setClickEvent("300004005");
                    Message msgql = new Message();
                    msgql.what = 145;
                    msgql.arg1 = v.getId();
                    handler.sendMessageDelayed(msgql, 2000L);
                    break;
                default:
                    break;
            }
        } else {
            SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
            activity.finish();
        }
    }

    public abstract ProductDetailBean getProductDetail();

    /**
     * 请求分享链接
     */
    public void requestShareLink(String times) {
        // The customer number is fetched asynchronously, and ShareLinkCallback then logs the share
        // with times as its source code.
        CustNumHelper.getInstance().getCustNo(activity, new ShareLinkCallback(this, times));
    }

    /**
     * 保存图片
     */
    public void saveImage(ShareInfoBean shareInfo, final boolean isPointG, final Bitmap shareBitmap, final boolean tip) {
        // Without a saved file path, nothing is loaded, and the failure toast appears only when
        // tip is set.
        if (TextUtils.isEmpty(shareInfo.fileInSDCard)) {
            if (tip) {
                SuningToast.showMessage(activity, activity.getResources().getString(R.string.save_fail));
            }
            return;
        }
        // The listener does the save once the disk image has loaded, carrying the flags and bitmap
        // with it.
        ImageLoader.OnLoadCompleteListener listener = new SaveImageListener(this, isPointG, shareBitmap, shareInfo, tip);
        imageLoader.loadDiskImage(shareInfo.fileInSDCard, listener);
    }

    public boolean isWeixinInstalled() {
        // Returns true only when the version code reported for this package is at least 1360.
        if (ApkUtils.getVersionCodeByPackage(activity, "com.tencent.mm") < 1360) {
            return false;
        }
        return true;
    }


}
