/*
 * Turns a URL's query string into a Bundle of string values: parseQuery cuts out the part after
 * '?', and parseParams splits it into key=value pairs, URL-decodes each value and stores the
 * non-empty ones.
 */
package com.mivaro.mobile.login.alipay;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URLDecoder;

/**
 * Class: UrlParamParser
 * Description: URL 参数解析工具类
 *
 */
public class UrlParamParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * URL中获取参数集合
     */
    public static Bundle parseQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7016,
                new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only the text between the first and second '?' is kept, so "a?x=1?y=2" yields just x=1;
        // a URL with no '?' returns null.
        String[] urlArray = url.split("\\?");
        return urlArray.length > 1 ? parseParams(urlArray[1]) : null;
    }

    /**
     * 解析参数集合
     */
    public static Bundle parseParams(String paramsStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramsStr}, null, changeQuickRedirect, true, 7019,
                new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        if (TextUtils.isEmpty(paramsStr)) {
            return null;
        }
        Bundle params = new Bundle();
        String[] array = paramsStr.split("&");
        for (String paramStr : array) {
            // Pairs need exactly one '=': "flag" and "k=a=b" are dropped, and keys are stored
            // undecoded.
            String[] paramArr = paramStr.split("=");
            if (paramArr.length == 2) {
                String value = null;
                // 解码失败时跳过该参数
                try {
                    // This decode overload uses the platform default charset and turns '+' into a
                    // space.
                    value = URLDecoder.decode(paramArr[1]);
                } catch (Exception e) {
                    SuningLog.e("UrlUtil", e);
                }
                if (!TextUtils.isEmpty(value)) {
                    // Empty decoded values are skipped; a repeated key keeps its last value, since
                    // putString replaces the earlier one.
                    params.putString(paramArr[0], value);
                }
            }
        }
        return params;
    }
}
