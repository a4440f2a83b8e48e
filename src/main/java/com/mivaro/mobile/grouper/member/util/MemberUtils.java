/*
 * Static helpers for a member screen: they show or hide the soft keyboard, render a view or a text
 * into a bitmap (the text as a black-and-white QR code), and save a bitmap to a file before
 * passing it to a share target picked by a view id. Every method first calls PatchProxy.proxy with
 * its own numeric index and changeQuickRedirect, and returns at once if a patch handles the call,
 * with the patch's result where a value is expected. The methods share no other state and need no
 * particular call order.
 */
package com.mivaro.mobile.grouper.member.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.helper.DensityUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员相关工具类
 */
public class MemberUtils {
    /**
     * Shared patch hook passed to every PatchProxy.proxy call in this class, including the one
     * inside saveImage's worker thread.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐藏键盘
     */
    public static void hideKeyBoard(Context context, View mEditText) {
        if (PatchProxy.proxy(new Object[]{context, mEditText}, null, changeQuickRedirect, true, 5909, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null context nothing is hidden and the call is silently a no-op.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is keyed by the given view's window token, so any view attached to the same
            // window works, not only an edit text; flag 0 adds no extra hide conditions.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

    }

    public static void showSoftInputFromWindow(EditText et) {
        if (PatchProxy.proxy(new Object[]{et}, null, changeQuickRedirect, true, 5910, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focusability is enabled in both modes before focus is requested, because a view that
        // cannot take focus ignores requestFocus and the keyboard would have no target.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
        et.requestFocus();
    }

    /**
     * 保存图片到本地并分享
     *
     * @param bitmap   图片资源
     * @param id       分享类型:微信好友或者朋友圈
     */
    public static void saveImage(final SuningActivity activity, final Bitmap bitmap, final int id) {
        if (PatchProxy.proxy(new Object[]{activity, bitmap, id}, null, changeQuickRedirect, true, 5911, new Class[]{SuningActivity.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Saving and sharing run on a new thread so the disk write stays off the caller's thread;
        // this method returns before the file exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The runnable makes its own patch check with itself as the target and a separate
                // index.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5914, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The millisecond clock value names the file, so saves at least one millisecond
                // apart get distinct names.
                String name = System.currentTimeMillis() + ".jpg";
                String filePath = ShareUtil.saveBitmap(bitmap, name);
                // The id is a clicked view's id: one button shares to a single friend, the other
                // to the timeline with an empty caption; any other id saves the file without
                // sharing it.
                switch (id) {
                    case R.id.tv_fragment_member_choose_crowd_share_to_weixin_friend://微信好友
                        ShareUtil.sharePicToFriend(activity, new File(filePath));
                        break;
                    case R.id.tv_fragment_member_choose_crowd_share_to_friend_circle://微信朋友圈
                        ShareUtil.sharePicToTimeLine(activity, new File(filePath), "");
                        break;
                    default:
                        break;
                }
            }
        }).start();
    }

    /**
     * 绘制UI到bitmap上
     */
    public static Bitmap createViewBitmap(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 5912, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; ARGB_8888 uses 4 bytes per pixel, e.g. 100×50 needs 20,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 创建二维码
     * @param content 二维码内容
     */
    public static Bitmap createQRCode(Context mContext, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, content}, null, changeQuickRedirect, true, 5913, new Class[]{Context.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The square's side in pixels is 190 dp converted for the device density.
        int imageWidth = DensityUtils.dp2px(mContext, 190.0F);
        int imageHeight = imageWidth;
        // Null or empty content skips encoding and reaches the null return.
        if (content != null && !"".equals(content) && content.length() >= 1) {
            try {
                Map<EncodeHintType, String> hints = new HashMap<>();
                // The UTF-8 hint makes non-ASCII text, such as Chinese, encode as UTF-8 bytes.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = null;
                matrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints);

                // Pixels are stored row by row at y * width + x; with width 380, point (2,1) lands
                // at index 382.
                int[] pixels = new int[imageWidth * imageHeight];

                for (int y = 0; y < imageHeight; y++) {
                    for (int x = 0; x < imageWidth; x++) {
                        // A set module becomes opaque black and an unset one opaque white, so the
                        // image has no transparent pixels.
                        if (matrix.get(x, y)) {
                            pixels[y * imageWidth + x] = 0xff000000;
                        } else {
                            pixels[y * imageWidth + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
                        Bitmap.Config.ARGB_8888);

                // The stride equals imageWidth because each row of the array maps to exactly one
                // bitmap row.
                bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth,
                        imageHeight);
                return bitmap;
            } catch (WriterException e) {
                // An encoding failure is logged and falls through to the null return, so callers
                // must check for null.
                SuningLog.e(mContext, e);
            }
        }
        return null;
    }
}
