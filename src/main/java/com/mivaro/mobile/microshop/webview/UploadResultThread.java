/*
 * Worker thread for WebViewActivity that runs the blocking uploadPic call away from the UI thread.
 * It then reports the result to the page by calling its JavaScript uploadSuccess function on the
 * UI thread.
 */
package com.mivaro.mobile.microshop.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class UploadResultThread extends Thread {
    public static ChangeQuickRedirect redirector;
    final WebViewActivity activity;
    final String url;
    final List data;

    UploadResultThread(WebViewActivity a, String u, List d) {
        activity = a;
        url = u;
        data = d;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0],this, redirector,false, 11357, new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // When the result is escaped next, backslashes are doubled before quotes are escaped;
        // otherwise the backslash added before a quote would be doubled again. For example, it's
        // becomes it\'s. A null result stays null and is written into the script as the word null.
        String result = activity.uploadPic(url, data);
        // escape for use inside a single-quoted JavaScript string literal
        String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl("javascript:uploadSuccess('" + escaped + "')");
            }
        });
    }
}
