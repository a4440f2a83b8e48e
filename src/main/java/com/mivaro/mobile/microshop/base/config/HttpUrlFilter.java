/*
 * Rewrites request URLs for the network and image layers. performModify turns a spec starting with
 * two slashes into an http one; performFiltering then, only when upgradeHttps is on, swaps http
 * for https on hosts in the configured list. Every other URL passes through unchanged, and a
 * rewritten string that cannot be parsed falls back to the original URL.
 */
package com.mivaro.mobile.microshop.base.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 类描述：http/https过滤转换处理
 */
public class HttpUrlFilter implements SuningCaller.HttpUrlModifier, SuningHurlStack.UrlFilter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Hosts eligible for the https upgrade, matched by exact, case-sensitive equality with
     * URL.getHost; null or empty means no host is upgraded.
     */
    private List<String> httpsHosts;
    protected boolean upgradeHttps;

    /**
     * The default filter has the upgrade turned off, so performFiltering returns every URL as
     * given.
     */
    public HttpUrlFilter() {
        this(false, null);
    }

    public HttpUrlFilter(boolean upgradeHttps, List<String> upgradeHttpsHosts) {
        this.upgradeHttps = upgradeHttps;
        this.httpsHosts = upgradeHttpsHosts;
    }

    @Override
    public URL performFiltering(URL url) {
        // When a hot patch is installed through patchRedirect, the patched result is returned in
        // place of this method's own.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 7197, new Class[]{URL.class}, URL.class);
        if (proxyResult.isSupported) {
            return (URL) proxyResult.result;
        }
        if (url == null) {
            return null;
        }
        if (upgradeHttps) {
            String protocol = url.getProtocol();
            if ("https".equals(protocol)) {
                //已是https 不转换
                return url;
            } else if ("http".equals(protocol)) {
                //需要升级https
                if (httpsHosts == null || httpsHosts.isEmpty()) {
                    return url;
                }
                boolean containHost = false;
                String host = url.getHost();
                for (String innerHost : httpsHosts) {
                    if (innerHost.equals(host)) {
                        containHost = true;
                        break;
                    }
                }
                if (containHost) {
                    //转换成https
                    StringBuilder sb = new StringBuilder();
                    sb.append("https");
                    String urlStr = url.toString();
                    // The protocol here is always "http", so its 4 characters are cut, keeping
                    // everything from "://" onward; prepending "https" keeps the same host, port,
                    // path and query.
                    urlStr = urlStr.substring(protocol.length());
                    sb.append(urlStr);
                    String s = sb.toString();
                    SuningLog.e("HttpUrlFilter", "urlStr " + s);
                    // If the rebuilt string is not a valid URL, the error is logged and control
                    // falls through to return the original http URL.
                    try {
                        return new URL(s);
                    } catch (MalformedURLException e) {
                        SuningLog.e("HttpUrlFilter", e);
                    }
                }
            } else {
                //未知协议 不转换
                return url;
            }
        }
        return url;
    }

    @Override
    public String performModify(String urlSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlSpec}, this, patchRedirect, false, 7198, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null or empty specs are returned as given; only a spec starting with "//" gains the
        // "http:" prefix, which performFiltering may later upgrade.
        if (TextUtils.isEmpty(urlSpec)) {
            return urlSpec;
        } else if (urlSpec.startsWith("//")) {
            return "http:" + urlSpec;
        }
        return urlSpec;
    }
}
