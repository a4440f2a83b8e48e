/*
 * Splits the query part of a URL string into key/value pairs and returns them as an Android Bundle
 * or a HashMap. It also tests whether a string contains an http or https marker. Each public parse
 * method takes the text between the first and second '?' and passes it to a private decoder. The
 * decoder splits that text on '&', then on the first '=', and URL-decodes each value. Every method
 * first asks PatchProxy whether changeQuickRedirect supplies a replacement for it, and if so
 * returns that result instead of running its own body.
 */
package com.mivaro.mobile.microshop.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URLDecoder;
import java.util.HashMap;

public class UrlUtils {
    /**
     * Shared by all methods; while it holds no replacement, PatchProxy reports isSupported false
     * and the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 切分Query部分，作为 key-value形式对put到bundle里
     *
     * @param str   必须是完整的Url
     * @return 返回对应的bundle
     */
    public static Bundle parseQueryToBundle(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11245, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // Only arr[1] is used, so for "a?x=1?y=2" the query is "x=1". A string with no '?' yields
        // an empty Bundle. An empty segment, as in "a??b", makes the decoder return null.
        String[] arr = str.split("\\?");
        if (arr.length > 1)
            bundle = decodeQueryBundle(arr[1]);
        return bundle;
    }

    /**
     * 切分Query部分，作为 key-value形式到map里
     *
     * @param str 必须是完整的Url
     * @return 返回对应的map
     */
    public static HashMap<String, String> parseQueryToMap(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11246, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Unlike the Bundle variant, the result stays null when there is no '?' or the query
        // segment is empty.
        HashMap<String, String> map = null;
        String[] arr = str.split("\\?");
        if (arr.length > 1)
            map = decodeQueryMap(arr[1]);

        return map;
    }


    /**
     * 把key_value形式的Query转成相应的Map
     */
    private static HashMap<String, String> decodeQueryMap(String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 11247, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String[] arr = query.split("&");
        for (String str : arr) {
            // Limit 2 keeps any later '=' in the value, so "k=a=b" gives key "k" and value "a=b".
            // A pair with no '=' is dropped.
            String[] arr2 = str.split("=", 2);
            // The map keeps empty values ("k=" maps k to ""), and a malformed escape thrown by
            // URLDecoder leaves this method. For example, "a=1&b=c%20d" gives {a=1, b=c d}.
            if (arr2.length == 2)
                map.put(arr2[0], URLDecoder.decode(arr2[1]));
        }
        return map;
    }

    /**
     * 把key_value形式的Query转成相应的Bundle
     */
    private static Bundle decodeQueryBundle(String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 11248, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Bundle bundle = new Bundle();
        String[] arr = query.split("&");
        for (String str : arr) {
            String[] arr2 = str.split("=", 2);
            String value = null;
            if (arr2.length == 2) {
                try {
                    // A decode failure is logged and leaves value null, so that pair is skipped
                    // rather than aborting the loop.
                    value = URLDecoder.decode(arr2[1]);
                } catch (Exception ex) {
                    SuningLog.e("UrlUtil", ex);
                }
                // Empty values are skipped here, so "k=" adds nothing to the Bundle, although the
                // map variant keeps it.
                if (!TextUtils.isEmpty(value))
                    bundle.putString(arr2[0], value);
            }
        }
        return bundle;
    }

    /**
     * 判断url是否包含http://或https://
     */
    public static boolean isHttpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 11249, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !TextUtils.isEmpty(url) && (url.contains("http://") || url.contains("https://")) ? true : false;
    }

}
