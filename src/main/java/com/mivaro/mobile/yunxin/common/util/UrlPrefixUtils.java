/*
 * Detects and removes a fixed text marker at the start of a string.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.text.TextUtils;

public class UrlPrefixUtils {

    public static Boolean hasUrlPrefix(String stringBuffer) {
        if (TextUtils.isEmpty(stringBuffer)) {
            return false;
        }
        return stringBuffer.startsWith("url#####");
    }

    public static String stripUrlPrefix(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (hasUrlPrefix(s)) {
            // replace removes every occurrence of the marker, not only the leading one, so
            // "url#####a url#####b" becomes "a b".
            return s.replace("url#####", "");
        }
        return s;
    }
}
