/*
 * Maps a search type code string to another code string, and returns an empty string for null,
 * empty or unlisted input.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchTypeMapper {
    public static ChangeQuickRedirect redirectPatch;

    public static String mapSearchType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, redirectPatch, true, 10316, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (!TextUtils.isEmpty(type)) {
            // Codes 1, 7, 8 and 11 all give "1", 9 gives "3" and 5 gives "4". For example, "2"
            // matches none of these and returns "".
            if ("1".equals(type) || "7".equals(type) || "8".equals(type) || "11".equals(type)) {
                result = "1";
            } else if ("9".equals(type)) {
                result = "3";
            } else if ("5".equals(type)) {
                result = "4";
            }
        }
        return result;
    }
}
