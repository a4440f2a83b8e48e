/*
 * Implemented by the host app to do the actual connection opening, WebView loading and reporting
 * that StatisticsBridge forwards.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface StatisticsDelegate {
	HttpURLConnection openConnection(URL url) throws IOException;

	void loadUrl(WebView webView, String url);

	void report(String key, String group, Object object, boolean immediate);
}
