/*
 * Holds the lookup URL and the Handler, both read by IpLocateThread through their package-private
 * fields to run the request and post its result.
 */
package com.mivaro.sastatistics.tools;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;

public final class IpLocator {

    String url;
    Handler handler;
    public static ChangeQuickRedirect changeQuickRedirect;

    public IpLocator(Handler handler) {
        super();
        this.url = "http://int.dpool.sina" +
                ".com.cn/iplookup/iplookup.php?format=json";
        this.handler = handler;
    }
}
