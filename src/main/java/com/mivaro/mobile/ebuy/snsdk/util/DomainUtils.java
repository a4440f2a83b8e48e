package com.mivaro.mobile.ebuy.snsdk.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Host name helpers for cookies and reports.
 */
public final class DomainUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private DomainUtils() {
    }

    /** True for an IPv4 address or a bracketed or colon-separated IPv6 address. */
    public static boolean isIpAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return IPV4.matcher(host).matches() || host.indexOf(':') >= 0;
    }

    /** The last two labels of a host name: "m.shop.example" gives "shop.example". */
    public static String getTopDomain(String host) {
        if (TextUtils.isEmpty(host) || isIpAddress(host)) {
            return host;
        }
        int last = host.lastIndexOf('.');
        if (last <= 0) {
            return host;
        }
        int previous = host.lastIndexOf('.', last - 1);
        return previous < 0 ? host : host.substring(previous + 1);
    }

    /**
     * Cookie domain for a host: the top domain with a leading dot ("www.shop.example" gives
     * ".shop.example"). IP addresses and single-label hosts are returned unchanged.
     */
    public static String getCookieDomain(String host) {
        if (TextUtils.isEmpty(host) || isIpAddress(host) || host.indexOf('.') < 0) {
            return host;
        }
        return "." + getTopDomain(host);
    }

    /** The host of a URL; a string without a scheme is taken as the host itself. */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        return host == null ? url : host;
    }
}
