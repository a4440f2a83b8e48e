/*
 * Web view client for WebViewNoTitleActivity that copies the loaded page's title into the activity
 * header once a page finishes loading.
 */
package com.mivaro.mobile.microshop.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class PageFinishedClient extends WebViewClient {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WebViewNoTitleActivity activity;

	PageFinishedClient(WebViewNoTitleActivity a) {
		activity = a;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (PatchProxy.proxy(new Object[] { view, url }, this,
				changeQuickRedirect, false, 11428, new Class[] { WebView.class,
						String.class }, Void.TYPE).isSupported) {
			return;
		}
		// A null view is skipped, so the header is left as it was instead of throwing a null
		// pointer exception.
		if (view != null) {
			activity.setHeaderTitle(view.getTitle());
		}
	}
}
