/*
 * Handles download requests from the UC web view by passing the URL to whatever app answers an
 * ACTION_VIEW intent, instead of downloading inside the page. Only the URL is used; the user
 * agent, content disposition, MIME type and length are ignored. When no app can handle the
 * request, it is logged and dropped.
 */
package com.mivaro.mobile.microshop.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.uc.webview.export.DownloadListener;

public class DownloadStartListener implements DownloadListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WebViewNoTitleActivity activity;

	DownloadStartListener(WebViewNoTitleActivity a) {
		activity = a;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (PatchProxy.proxy(new Object[] { url, userAgent, contentDisposition,
				mimetype, new Long(contentLength) }, this, changeQuickRedirect,
				false, 11430, new Class[] { String.class, String.class,
						String.class, String.class, Long.TYPE }, Void.TYPE)
				.isSupported) {
			return;
		}
		SuningLog.d(this, "onDownloadStart url=" + url);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			SuningLog.d(this, "onDownloadStart no activity for url=" + url);
		}
	}
}
