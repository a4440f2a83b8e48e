/*
 * Runs an upload off the UI thread for WebViewNoTitleActivity. The call to uploadAndGetUrl blocks
 * on this thread, its result is escaped, and then the page's JavaScript uploadSuccess function is
 * called on the UI thread with that result.
 */
package com.mivaro.mobile.microshop.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NoTitleUploadResultThread extends Thread {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WebViewNoTitleActivity activity;
	final String url;
	final List data;

	NoTitleUploadResultThread(WebViewNoTitleActivity a, String u, List d) {
		activity = a;
		url = u;
		data = d;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				11429, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		String result = activity.uploadAndGetUrl(url, data);
		// escape for use inside a single-quoted JavaScript string literal
		String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		// loadUrl is posted to the UI thread because web view calls must not come from this worker
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.webView.loadUrl("javascript:uploadSuccess('" + escaped + "')");
			}
		});
	}
}
