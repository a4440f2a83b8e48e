// Stand-in for the UC WebView SDK's CookieManager (not served): reads Android's own cookie store.
package com.uc.webview.export;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
