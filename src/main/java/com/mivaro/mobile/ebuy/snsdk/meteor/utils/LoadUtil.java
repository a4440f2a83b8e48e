/*
 * Helpers for image loading that turn protocol-relative urls into http urls, tell local paths from
 * remote urls, detect gif images by their extension, read a local file into bytes and build a gif
 * drawable from bytes. Every method is static and shares only the changeQuickRedirect field, which
 * each passes to PatchProxy.proxy before its own body runs. isGif relies on isFile to choose
 * between checking the raw string and checking a parsed URL path, and the two-argument
 * getGifDrawable delegates to the three-argument one.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ByteImageUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * 加载图片工具类
 */
public class LoadUtil {
    /**
     * Read by every method's PatchProxy.proxy call; when the returned result isSupported, the
     * method returns that result and skips its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 不符合 http、https策略的url 的需要做的前缀处理
     */
    public static String httpFilter(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3933, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * 是否gif动图格式
     */
    public static boolean isGif(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 3934, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (isFile(imageUrl)) {
                // Local paths are matched on the whole string; Locale.ENGLISH keeps the
                // lowercasing independent of the device locale, so "A.GIF" still matches.
                return imageUrl.toLowerCase(Locale.ENGLISH).endsWith(".gif");
            }
            try {
                return new URL(imageUrl).getPath().toLowerCase(Locale.ENGLISH).endsWith(".gif");
            } catch (MalformedURLException e) {
                SuningLog.e("LoadUtil : isGif", e);
            }
        }
        return false;
    }

    /**
     * 是否文件目录
     *
     * @param imageUrl 图片url
     */
    public static boolean isFile(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 3935, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // A protocol-relative url such as "//host/a.gif" also begins with "/" and counts as a
            // file here unless httpFilter was applied first; null and empty give false.
            return imageUrl.startsWith("/");
        }
        return false;
    }

    /**
     * gif动图drawable
     */
    public static Drawable getGifDrawable(Resources resources, byte[] imageData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, imageData}, null, changeQuickRedirect, true, 3936, new Class[]{Resources.class, byte[].class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Passes an empty cache name to the three-argument overload.
        return getGifDrawable(resources, imageData, "");
    }

    public static Drawable getGifDrawable(Resources resources, byte[] imageData, String cacheName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, imageData, cacheName}, null, changeQuickRedirect, true, 3937, new Class[]{Resources.class, byte[].class, String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return ByteImageUtils.toGifDrawable(resources, imageData, cacheName);
    }

    public static byte[] fileToByteArray(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 3938, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A missing file yields null without opening any stream.
        File imageFile = new File(imageUrl);
        if (imageFile.exists()) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                fileInputStream = new FileInputStream(imageFile);
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies the file in 8 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[8192];
                while (true) {
                    int len = fileInputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byteArrayOutputStream.flush();
            } catch (Exception e) {
                SuningLog.e("LoadUtil : fileToByteArray", e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // byteArrayOutputStream is null only when opening the file failed, which yields null.
            // A failure part way through reading returns the bytes already copied. Closing a
            // ByteArrayOutputStream keeps its contents, so toByteArray still works after the
            // finally block.
            if (byteArrayOutputStream != null) {
                return byteArrayOutputStream.toByteArray();
            }
            return null;
        }
        return null;
    }
}
