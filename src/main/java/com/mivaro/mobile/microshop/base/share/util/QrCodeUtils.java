/*
 * Renders a string as a square QR code bitmap whose side is the pixel size of a 75dp dimension
 * resource, for use by the sharing code. A patch proxy may answer first; otherwise ZXing encodes
 * the text as UTF-8 with no margin, and the resulting matrix is painted pixel by pixel into an
 * ARGB bitmap.
 */
package com.mivaro.mobile.microshop.base.share.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;

import java.util.HashMap;

/**
 * Description :  二维码工具
 */

public class QrCodeUtils {

    /**
     * PatchProxy reads this on each call; when the proxy reports support, its result is returned
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成二维码图片，边长为75dp对应的像素
     */
    public static Bitmap createQrCodeBitmap(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 7356, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        int w = SuningApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.android_public_space_75dp);
        int h = w;
        // Null or empty input yields null before any encoding, although the size lookup above has
        // already run.
        if (null == source || "".equals(source) || source.length() < 1) {
            return null;
        }
        try {
            HashMap hashtable = new HashMap<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置图片边框
            hashtable.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(source, BarcodeFormat.QR_CODE, w, h, hashtable);
            // Row-major buffer: module (x, y) lands at y * w + x, so with w = 150 the cell (3, 2)
            // is index 303. Dark modules become opaque black and light ones fully transparent
            // white.
            int[] pixels = new int[w * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            // An encoding failure is logged, and the bitmap, still null, is returned.
            SuningLog.e(logTag, e);
        }
        return bitmap;
    }
    private static final String logTag = "a";
}
