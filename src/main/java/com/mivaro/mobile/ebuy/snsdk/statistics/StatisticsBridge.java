/*
 * Process-wide singleton that forwards opening connections, loading WebView URLs and sending
 * reports to the one StatisticsDelegate given to setDelegate. BPSTools, HttpUrlConnectionUtils and
 * WebviewStatisticsUtils reach it through getInstance. setDelegate must run before any forwarding
 * method, since each of them dereferences delegate without a null check and throws
 * NullPointerException otherwise.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StatisticsBridge {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static StatisticsBridge instance;
	private StatisticsDelegate delegate;

	/**
	 * Synchronized so that concurrent first calls, for example from a DnsResolveThread and the
	 * main thread, create only one instance.
	 */
	public static synchronized StatisticsBridge getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4122,
				new Class[0], StatisticsBridge.class);
		if (result.isSupported) {
			return (StatisticsBridge) result.result;
		}
		if (instance == null) {
			instance = new StatisticsBridge();
		}
		return instance;
	}

	public void setDelegate(StatisticsDelegate delegate) {
		this.delegate = delegate;
	}

	HttpURLConnection openConnection(URL url) throws IOException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4123,
				new Class[]{URL.class}, HttpURLConnection.class);
		if (result.isSupported) {
			return (HttpURLConnection) result.result;
		}
		return delegate.openConnection(url);
	}

	void loadUrl(WebView webView, String url) {
		if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4124,
				new Class[]{WebView.class, String.class}, void.class).isSupported) {
			return;
		}
		delegate.loadUrl(webView, url);
	}

	/**
	 * object is passed on unchanged; from BPSTools it is a map with keys such as estatus, emodule
	 * and ecost, sent under key "IPCC" and group "SNmobile4".
	 */
	void report(String key, String group, Object object, boolean immediate) {
		if (PatchProxy.proxy(new Object[]{key, group, object, new Byte(immediate ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 4125,
				new Class[]{String.class, String.class, Object.class, boolean.class}, void.class).isSupported) {
			return;
		}
		delegate.report(key, group, object, immediate);
	}

}
