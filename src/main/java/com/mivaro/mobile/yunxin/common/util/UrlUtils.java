/*
 * URL helpers. One method passes a URL through the task URL filter held by the shared caller and
 * falls back to the input. The other reports whether a URL contains one of the short-link host
 * fragments listed for the configured environment. needResolveRedirect is only another name for
 * that check.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URL;

/**
 * Url有关工具类
 */

public class UrlUtils {
    /**
     * Patch hook passed to PatchProxy.proxy; a registered patch that reports isSupported replaces
     * the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static String getSuningFilterUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 15602, new Class[]{String.class}, String.class);
        if (result.isSupported) {
          return (String) result.result;
        }
       SuningLog.i("UrlUtils","_fun#getSuningFilterUrl source:" + url);
        // Null or empty input is returned as is, without filtering.
        if (TextUtils.isEmpty(url))return  url;
        try {
            // Without a filter, with a filter that returns null, or when new URL rejects the
            // string, the original string comes back unchanged. Errors inside the try are logged
            // and not passed to the caller.
            SuningHurlStack.UrlFilter task = SuningCaller.getInstance().getTaskUrlFilter();
            if (task != null){
                URL filterURL = task.performFiltering(new URL(url));
                if (filterURL != null){
                    SuningLog.i("UrlUtils","_fun#getSuningFilterUrl filter:" + filterURL.toString());
                    return filterURL.toString();
                }
            }

        } catch (Exception e) {
            SuningLog.e("UrlUtils","_fun#getSuningFilterUrl:" + e);
        }

        return url;
    }


    public static boolean isTestEnvUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 15603, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
          return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url)) return false;
        // ENVIRONMENT is compared case-insensitively with sit, pre and prd, each with its own
        // fragment list; any other value gives false. The checks are substring tests on the whole
        // string, so a listed fragment anywhere in the URL matches. Two of the fragments appear in
        // all three lists.
        if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("sit")) {
            //sit
            if (url.contains("//tsit.staging-shop.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/") || url.contains("//msit.staging-shop.example/dl/") || url.contains("//msit.staging-shop.example/t/")
                || url.contains("//masit.staging-shop.example/") || url.contains("//codesit.staging-shop-cn.example/") || url.contains("//codesit.staging-shop.example/")
                ) {
                return true;
            }
        } else if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("pre")) {
            //pre
            if (url.contains("//tpre.staging-shop.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/") || url.contains("//mpre.staging-shop.example/dl/") || url.contains("//mpre.staging-shop.example/t/")
                || url.contains("//mapre.staging-shop.example/") || url.contains("//codepre.staging-shop-cn.example/") || url.contains("//codepre.staging-shop.example/")
                ) {
                return true;
            }
        } else if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd")) {
            //prd
            if (url.contains("//t.shop-cn.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/") || url.contains("//m.shop.example/dl/") || url.contains("//m.shop.example/t/")
                || url.contains("//ma.shop.example/") || url.contains("//code.shop.example/") || url.contains("//code.shop-cn.example/")
                ) {
                return true;
            }
        }
        return false;
    }

    /** Short links (the hosts isTestEnvUrl knows) are opened through their redirects. */
    public static boolean needResolveRedirect(String url) {
        // True exactly when isTestEnvUrl is, including false for null or empty input.
        return isTestEnvUrl(url);
    }
}
