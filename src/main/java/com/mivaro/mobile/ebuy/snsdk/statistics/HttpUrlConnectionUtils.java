/*
 * Static entry point that opens an HttpURLConnection through the StatisticsBridge singleton, which
 * hands it to the app's delegate; a hot patch registered in changeQuickRedirect can supply the
 * connection instead.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpURLConnection openConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4121,
                new Class[]{URL.class}, HttpURLConnection.class);
        if (result.isSupported) {
            return (HttpURLConnection) result.result;
        }
        return StatisticsBridge.getInstance().openConnection(url);
    }

}
