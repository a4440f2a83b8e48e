/*
 * Provides two static-free helpers for a web view: one shortens a page title for statistics, the
 * other downloads an image over HTTP and decodes it into a Bitmap. For downloads,
 * loadBitmaoFromUrl first rewrites the URL with supportWebp, then reads the body with
 * getBitmapByte or getWebpBitmapByte, choosing by API level and response Content-Type. Every
 * failure, including OutOfMemoryError, is logged and turned into a null result.
 */
package com.mivaro.mobile.ucwv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.DecodeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebviewUtils {

    private static final String TAG = "WebviewUtils";

    /**
     * 生成统计用标题：取标题按"-"分割后的前两段
     */
    public static String genWapStatisticTitle(String title){
        // Null input returns null; otherwise at most the first two dash-separated parts are kept,
        // each followed by a dash, e.g. "Shoes-Sale-Store" becomes "Shoes-Sale-" and "Home"
        // becomes "Home-".
        String wapTitle = null;
        if (title != null) {
            String[] slices = title.split("-");
            if (slices != null) {
                int length = slices.length;
                StringBuilder wapTitleSb = new StringBuilder();
                if (length > 0) {
                    wapTitleSb.append(slices[0]);
                    wapTitleSb.append("-");
                }
                if (length > 1) {
                    wapTitleSb.append(slices[1]);
                    wapTitleSb.append("-");
                }
                wapTitle = wapTitleSb.toString();
            }
        }
        return wapTitle;
    }

    /**
     * 从网络上加载图片.
     */
    public Bitmap loadBitmaoFromUrl(String url) {
        Bitmap bm = null;
        InputStream isr = null;
        HttpURLConnection conn = null;
        try {
            // An empty url becomes "" here, so new URL throws MalformedURLException, which is
            // caught below as an IOException.
            URL imageUrl = new URL(supportWebp(url));
            conn = HttpUrlConnectionUtils.openConnection(imageUrl);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 returns null; the finally block still disconnects the
            // connection.
            if (conn.getResponseCode() != 200) {
                return null;
            } else {
                isr = conn.getInputStream();
                byte[] byteData = null;
                // The WebP path is taken only when the Content-Type is exactly "image/webp"; a
                // value such as "image/webp; charset" falls through to BitmapFactory.
                if (Build.VERSION.SDK_INT <= 17 && isWebpBitmap(conn.getHeaderField("Content-Type"))) {// api 17及以下单独解码webp
                    byteData = getWebpBitmapByte(isr);
                    bm = DecodeUtil.decodeWebp(byteData);
                } else {
                    byteData = getBitmapByte(isr);
                    bm = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
                }
            }
        } catch (IOException e) {
            SuningLog.e(TAG, "<load fail>" + url);
            SuningLog.w(TAG, e);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        } catch (OutOfMemoryError e) {
            SuningLog.e(TAG, e);
            // force gc when out of memory
            System.gc();
        } catch (NoClassDefFoundError noClass) {
            SuningLog.e(TAG, noClass);
        } finally {
            // Runs on every exit path, including the early return, so stream and connection are
            // always released here rather than by the readers.
            if (null != isr) {
                try {
                    isr.close();
                } catch (IOException e) {
                    SuningLog.w(TAG, e);
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return bm;
    }

    private String supportWebp(String strUrl){
        if (TextUtils.isEmpty(strUrl)) {
            return "";
        }
        int index = strUrl.indexOf('?');
        if (index == -1) {
            return strUrl + "?from=mobile";
        } else {
            String queryString = strUrl.substring(index + 1);
            // A plain substring test, so any parameter text containing from=mobile leaves the URL
            // unchanged.
            if (queryString.contains("from=mobile"))
                return strUrl;
            String prefix = strUrl.substring(0, index + 1);
            // A URL ending in "?" has an empty query, so no "&" is added.
            if (queryString.length() == 0) {
                return prefix + "from=mobile";
            } else {
                return prefix + "from=mobile&" + queryString;
            }
        }
    }

    private boolean isWebpBitmap(String strContentType){
        if ("image/webp".equals(strContentType)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads until end of stream in 8196-byte chunks and returns the whole body; it does not close
     * the input, which the caller does.
     */
    private byte[] getBitmapByte(InputStream is) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8196];
        int length = 0;
        while ((length = is.read(buffer)) != -1) {
            outstream.write(buffer, 0, length);
        }
        outstream.flush();
        outstream.close();
        return outstream.toByteArray();
    }

    private byte[] getWebpBitmapByte(InputStream is) throws IOException{
        return DecodeUtil.readBytes(is);
    }
}
