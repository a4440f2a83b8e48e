/*
 * Static entry point that loads a URL into a WebView through StatisticsBridge, so the loading
 * itself is done by the delegate set on the bridge.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebviewStatisticsUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void loadUrl(WebView webView, String url) {
		if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 4126,
				new Class[]{WebView.class, String.class}, void.class).isSupported) {
			return;
		}
		StatisticsBridge.getInstance().loadUrl(webView, url);
	}

}
