/*
 * Compares place names loosely, treating two names as equal when the shorter one is a prefix of
 * the longer.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断两个地址名称相等（判断其中一个的前缀相等即可）
     */
    public static boolean isAddressNameEquals(String name1, String name2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name1, name2}, null, changeQuickRedirect, true, 19802, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty on either side never matches.
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
            return false;
        }
        // Example: Jiangsu Province and Jiangsu match because the longer starts with the shorter;
        // equal lengths take the else branch and so require identical strings.
        if (name1.length() > name2.length()) {
            return name1.startsWith(name2);
        } else {
            return name2.startsWith(name1);
        }
    }
}
