/*
 * Chrome client that mirrors page load progress into the activity's progress bar and passes each
 * received page title to the activity header.
 */
package com.mivaro.mobile.microshop.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class ProgressChromeClient extends WebChromeClient {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WebViewNoTitleActivity activity;

	ProgressChromeClient(WebViewNoTitleActivity a) {
		activity = a;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (PatchProxy.proxy(new Object[] { view, newProgress }, this,
				changeQuickRedirect, false, 11426, new Class[] { WebView.class,
						int.class }, Void.TYPE).isSupported) {
			return;
		}
		activity.progressBar.setProgress(newProgress);
		// The bar hides once progress reaches 80, before the page is fully loaded: 50 shows it,
		// while 80 or 85 hides it. A later load that reports below 80 shows it again.
		if (newProgress >= 80) {
			activity.hideProgressBar();
		} else {
			activity.showProgressBar();
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (PatchProxy.proxy(new Object[] { view, title }, this,
				changeQuickRedirect, false, 11427, new Class[] { WebView.class,
						String.class }, Void.TYPE).isSupported) {
			return;
		}
		// The superclass is called first, and then the header is set. The title is passed on
		// unchanged, null included.
		super.onReceivedTitle(view, title);
		activity.setHeaderTitle(title);
	}
}
