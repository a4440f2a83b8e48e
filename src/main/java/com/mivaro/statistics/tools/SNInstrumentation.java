/*
 * Replaces app call sites that open HTTP connections or run HTTP requests, and WebView loads, with
 * static methods that can reroute and record them. The call sites covered are URL.openConnection,
 * OkUrlFactory.open, Apache HttpClient.execute, and OkHttp 2 and okhttp3 newCall. For a sampled
 * URL, a fresh HttpInformationEntry is filled with trace headers, request URL, timing, status,
 * headers and errors. The entry then goes to SyncHttpList, which sorts it into shared static lists
 * and asks the StatisticsService handler to flush once a list total passes its limit. MAAGlobal
 * flags decide whether http traffic goes through the proxy at MAAGlobal.getProxy() and PROXY_PORT,
 * and whether https opens through GlobalContext.snMaaOkUrlFactory. Several entry points make this
 * routing choice for unsampled URLs too, just without recording.
 */
package com.mivaro.statistics.tools;


import android.text.TextUtils;
import android.webkit.WebView;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.SNCall;
import com.squareup.okhttp.SNInternal;
import com.squareup.okhttp.internal.Internal;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.utils.ProxySettings;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.AjaxErrorData;
import com.mivaro.statistics.beans.CodePerfData;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.PerfMetricsSource;
import com.mivaro.statistics.beans.WebViewInfo;
import com.mivaro.statistics.tools.httpclient.StatisticsHttpEntity;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;
import com.mivaro.statistics.tools.netlog.TracedCall;
import com.mivaro.statistics.tools.netlog.TracingDns;
import com.mivaro.statistics.tools.netlog.TracingInterceptor;
import com.mivaro.statistics.tools.netlog.TracingInternal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Every member is static, so the lists and maps below are shared across all threads and all
 * instrumented clients in the process.
 */
public class SNInstrumentation {

	/**
	 * Filled by SyncHttpList with entries whose recorded URL does not end in one of its resource
	 * suffixes. Each add is made while holding this list's monitor, and this list's size together
	 * with mRHttpInfoList's triggers MSG_FLUSH_HTTP.
	 */
	public static List<HttpInformationEntry> mHttpInfoList = new ArrayList<HttpInformationEntry>() ;
	/**
	 * Filled by addErrorEntry with failed requests (an exception code, no status, or a status of
	 * 400 and up) when error sampling is on. Additions hold this list's monitor.
	 */
	public static List<HttpInformationEntry> mEHttpInfoList = new ArrayList<HttpInformationEntry>() ;
	public static List<WebViewInfo> mWebViewInfoList = new ArrayList<WebViewInfo>(); 
	public static List<JsErrorInfo> mJsErrorList = new ArrayList<JsErrorInfo>();
	public static List<AjaxErrorData> mAjaxErrorData = new ArrayList<AjaxErrorData>();
	public static final List<PerfMetricsSource> mSocketList = new ArrayList<PerfMetricsSource>();
	public static final List<CodePerfData> mCodePerfList = new ArrayList<CodePerfData>();
	/**
	 * Receives entries whose recorded URL ends in an image, script, style or swf suffix, as tested
	 * in SyncHttpList. Additions hold this list's monitor.
	 */
	public static List<HttpInformationEntry> mRHttpInfoList = new ArrayList<HttpInformationEntry>();

	
	/**
	 * Each URL takes one of three routes. An https URL that passes isHttpsOptimized is opened by
	 * GlobalContext.snMaaOkUrlFactory, an http URL that passes isProxyOptimized goes through an
	 * HTTP proxy at MAAGlobal.getProxy() and PROXY_PORT, and anything else opens normally.
	 * Unsampled URLs get the same routing but no wrapper, and the optimizers receive a null entry
	 * so they record nothing. For example, a sampled http URL with the proxy closed reaches the
	 * last branch and returns an HttpConnectionWrapper around url.openConnection().
	 */
	@ReplaceCallSite
	public static URLConnection openConnection(URL url) throws IOException {
		String prot = url.getProtocol();
		
		if(!StatisticsUtils.isUrlSampled(url.toString())){
			if (prot.equals("https")&&isHttpsOptimized(url, null)) {
				return GlobalContext.snMaaOkUrlFactory.open(url);
			} else if (prot.equals("http") && isProxyOptimized(url, null)) {
				URLConnection unopenedConnection1 = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)));
				return unopenedConnection1;
			}
			return url.openConnection();
		}	
		
		// The token is passed into the optimizer checks so they can record the fast-path result,
		// and is then shared with the wrapper that fills in the rest.
		HttpInformationEntry httpInfoToken = new HttpInformationEntry();
		URLConnection unopenedConnection;
		
		// wrapConnection is used here rather than openWrappedConnection because the factory has
		// already opened the connection. Both choose between the https and plain wrappers by the
		// connection's type.
		if (prot.equals("https")&&isHttpsOptimized(url,httpInfoToken)) {
			HttpURLConnection httpsConnection = GlobalContext.snMaaOkUrlFactory.open(url);
			unopenedConnection = wrapConnection(httpsConnection, httpInfoToken) ;
			return unopenedConnection;
		}	
		else if(prot.equals("http") && isProxyOptimized(url, httpInfoToken))
		{
			unopenedConnection = openWrappedConnection(url,new Proxy(Proxy.Type.HTTP, new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)),httpInfoToken);
		}	
		else
		{
			// A URL with another protocol, such as file or jar, also lands here.
			// openWrappedConnection returns its connection unwrapped because it is not an
			// HttpURLConnection.
			unopenedConnection = openWrappedConnection(url, null, httpInfoToken);
		}
		
		return unopenedConnection;
	}

	
	/**
	 * The caller's proxy is always kept: no https or proxy optimization is tried, and unsampled
	 * URLs open exactly as the app asked.
	 */
	@ReplaceCallSite
	public static URLConnection openConnection(URL url, Proxy proxy)
			throws IOException {
		
		if(!StatisticsUtils.isUrlSampled(url.toString()))
			return url.openConnection(proxy);
		
		HttpInformationEntry httpInfoToken = new HttpInformationEntry();
		URLConnection unopenedConnection = openWrappedConnection(url, proxy, httpInfoToken);
		return unopenedConnection;	
	}
	
	/**
	 * A null proxy means url.openConnection() with the default proxy selection, not
	 * Proxy.NO_PROXY.
	 */
	private static URLConnection openWrappedConnection(URL url, Proxy proxy,
			HttpInformationEntry httpInfoToken) throws IOException {
		
		URLConnection unopenedConnection;
		if (proxy == null) {
			unopenedConnection = url.openConnection();
		} else {
			unopenedConnection = url.openConnection(proxy);
		}

		// HttpsURLConnection extends HttpURLConnection, so it has to be tested first or https
		// connections would get the plain wrapper.
		if (unopenedConnection instanceof HttpsURLConnection) {
			return new InstrumentedHttpsURLConnection(
					(HttpsURLConnection) unopenedConnection, httpInfoToken);
		} else if (unopenedConnection instanceof HttpURLConnection) {
			return new HttpConnectionWrapper(
					(HttpURLConnection) unopenedConnection, httpInfoToken);
		} else {
			return unopenedConnection;
		}
	}

	/**
	 * Only WebViews registered through setWebViewListener have a client in the map; others are
	 * ignored. The page-side hook runs only when WebView collection is on and the client reports
	 * the page as loaded, and the map entry is removed afterwards in either case.
	 */
	public static void quitWebView(WebView webView) {
		JSWebViewClient wvClient = mWebViewClientList.get(webView);
		if (wvClient != null) {
			if (StatisticsUtils.needCollectWebview() && wvClient.isPageLoaded()) {
				// The typeof guard keeps pages that define no quitWebView function from raising a
				// script error.
				webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
			}
			synchronized (mWebViewClientList) {
				mWebViewClientList.remove(webView);
			}
		}
	}


	/**
	 * Returns the WebView it was given; a null view is returned with nothing registered.
	 */
	public static WebView setWebViewListener(WebView webView,
			String webViewID, JSWebViewClient wvClient, JSWebChromeClient wcClient) {
		if (webView == null)
			return webView;
		// An empty ID is replaced by one from StatisticsUtils.getWebViewId, so every registered
		// view carries an ID.
		if (TextUtils.isEmpty(webViewID))
			webViewID = StatisticsUtils.getWebViewId(webView);

		if (wvClient == null)
			wvClient = new JSWebViewClient();

		if(wcClient == null)
			wcClient = new JSWebChromeClient();
		
		wvClient.bindWebView(webView, webViewID);
		webView.setWebViewClient(wvClient);	
		webView.setWebChromeClient(wcClient);
		// Runs after bindWebView has received the ID; the chrome client is handed the view
		// client's page data, linking what the two clients report.
		wcClient.setPageData(wvClient.getPageData());
		synchronized (mWebViewClientList) {
			mWebViewClientList.put(webView, wvClient);	
		}

		return webView;
	}

	/**
	 * Weak keys let a WebView the app drops be garbage collected along with its entry. WeakHashMap
	 * is not synchronized, so put and remove here lock the map itself.
	 */
	public static WeakHashMap<WebView, JSWebViewClient> mWebViewClientList =  new WeakHashMap<WebView, JSWebViewClient>();
	
	/**
	 * Each load wrapper sets the WebView proxy before forwarding, so the load it starts already
	 * sees that setting.
	 */
	public static void loadUrl(WebView webView, String location) {
		setWebViewProxy(webView,location);
		webView.loadUrl(location);
	}

	public static void loadUrl(WebView webView, String location, Map<String, String> additionalHttpHeaders) {
		setWebViewProxy(webView,location);
		webView.loadUrl(location,additionalHttpHeaders);
	}

	public static void postUrl(WebView webView, String location, byte[] postData) {
		setWebViewProxy(webView,location);
		webView.postUrl(location,postData);
	}

	public static void loadDataWithBaseURL(WebView webView, String location, String data, String mimeType, String encoding, String history) {
		setWebViewProxy(webView,location);
		webView.loadDataWithBaseURL(location,data,mimeType,encoding,history);
	}

	/**
	 * Both isWebViewFaster and isMAA_START_PROXY must be true; otherwise the WebView's proxy is
	 * left as it is.
	 */
	private static  void setWebViewProxy(WebView webView,String location){
		if(!MAAGlobal.isWebViewFaster) return;
		if(!MAAGlobal.isMAA_START_PROXY) return;
		ProxySettings.setProxy(webView,location);
	}


	/**
	 * Every execute overload follows this shape. An unsampled request still gets the route
	 * planner, with a null entry. A sampled one clears HttpEntryHolder, takes its entry from
	 * getCurrent and adds trace headers before sending so they go out with the request. It then
	 * attaches the route planner with that entry, runs the request and clears the holder again on
	 * success or failure. Finally it passes the response to recordResponse, or the exception to
	 * getException, which returns it for rethrow.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		
		if(!StatisticsUtils.isUrlSampled(request.getURI().toString())){
			attachRoutePlanner(client, null, request);
			return client.execute(request); 
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		// The headers are set on the app's own request object, so they remain on it if the app
		// reuses that request.
		addTraceHeaders(request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			HttpResponse response = client.execute(request); 
			HttpEntryHolder.removeCurrent();
			return recordResponse(response, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	/**
	 * Host-based overloads sample on target.toURI(), which holds only scheme, host and any
	 * explicit port, so the sampling check sees no path.
	 */
	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request, HttpContext context)
			throws IOException {
		
		if(!StatisticsUtils.isUrlSampled(target.toURI())){
			attachRoutePlanner(client, null, request);
			return client.execute(target, request, context);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeadersForHost(target, request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			HttpResponse response = client.execute(target, request, context);
			HttpEntryHolder.removeCurrent();
			return recordResponse(response, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	/**
	 * Handler overloads wrap the app's handler in InstrumentedResponseHandler instead of calling
	 * recordResponse, since execute hands the HttpResponse to the handler and returns only the
	 * handler's result.
	 */
	@ReplaceCallSite
	public static <T> T execute(HttpClient client, 
	        HttpHost target, HttpRequest request, 
	        ResponseHandler<? extends T> responseHandler, HttpContext context) 
	    throws IOException, ClientProtocolException {
		
		if(!StatisticsUtils.isUrlSampled(target.toURI())){
			attachRoutePlanner(client, null, request);
			return client.execute(target, request, responseHandler, context);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeadersForHost(target, request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			T response = client.execute(target, request, 
			    new InstrumentedResponseHandler<>(entry,responseHandler), context);
			HttpEntryHolder.removeCurrent();
			return response;
		} catch (ClientProtocolException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {

		if(!StatisticsUtils.isUrlSampled(target.toURI())){
			attachRoutePlanner(client, null, request);
			return client.execute(target, request, responseHandler);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeadersForHost(target, request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			T response = client.execute(target, request, new InstrumentedResponseHandler<T>(entry, responseHandler));
			HttpEntryHolder.removeCurrent();
			return response;
		} catch (ClientProtocolException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request) throws IOException {
		
		if(!StatisticsUtils.isUrlSampled(target.toURI())){
			attachRoutePlanner(client, null, request);
			return client.execute(target, request);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeadersForHost(target, request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			HttpResponse response = client.execute(target, request);
			HttpEntryHolder.removeCurrent();
			return recordResponse(response, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context)
			throws IOException {
		
		if(!StatisticsUtils.isUrlSampled(request.getURI().toString())){
			attachRoutePlanner(client, null, request);
			return client.execute(request, context);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeaders(request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			HttpResponse response = client.execute(request, context);
			HttpEntryHolder.removeCurrent();
			return recordResponse(response, entry);
		} catch (ClientProtocolException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		
		if(!StatisticsUtils.isUrlSampled(request.getURI().toString())){
			attachRoutePlanner(client, null, request);
			return client.execute(request, responseHandler, context);
		}
			
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeaders(request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			T response = client.execute(request, new InstrumentedResponseHandler<T>(entry, responseHandler), context);
			HttpEntryHolder.removeCurrent();
			return response;
		} catch (ClientProtocolException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		
		if(!StatisticsUtils.isUrlSampled(request.getURI().toString())){
			attachRoutePlanner(client, null, request);
			return client.execute(request, responseHandler);
		}
		
		HttpEntryHolder.removeCurrent();
		HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
		addTraceHeaders(request, entry);
		try {
			attachRoutePlanner(client, entry, request);
			T response = client.execute(request, new InstrumentedResponseHandler<T>(entry, responseHandler));
			HttpEntryHolder.removeCurrent();
			return response;
		} catch (ClientProtocolException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		} catch (IOException e) {
			HttpEntryHolder.removeCurrent();
			throw getException(e, entry);
		}
	}

	/**
	 * Does nothing unless isMAA_START_PROXY is set, the client is a DefaultHttpClient and
	 * MAA_STATUS is not CLOSE. The planner is set on the client object, not on the single request,
	 * so it stays on that client after this call returns. The planner is built with this request
	 * and entry.
	 */
	private static void attachRoutePlanner(HttpClient client, HttpInformationEntry entry, HttpRequest request) {
		
		if(!MAAGlobal.isMAA_START_PROXY) return;
		
		if((client instanceof DefaultHttpClient)
				&& (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE)){
			DefaultHttpClient defaultClient = (DefaultHttpClient) client;
			if (defaultClient.getRoutePlanner() instanceof ProxySelectorRoutePlanner) {
				// ignore if non-ProxySelector-based route planner (has been customized by user app)
				defaultClient.setRoutePlanner(new MaaProxyRoutePlanner(
					client.getConnectionManager().getSchemeRegistry(), entry, request
				));					
			}			
		}
	}
	
	private static void addTraceHeaders(HttpUriRequest request, HttpInformationEntry entry) {
		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		// The header snapshot is taken after the two trace headers are set, so it includes them.
		if (request.getAllHeaders().length > 0) {
			entry.setRequestHead(Arrays.asList(request.getAllHeaders()).toString());
		}
		URI url = request.getURI();
		entry.setRequestHostUrl(url.getScheme()+"://"+url.getAuthority()+url.getPath());
	}

	/**
	 * Same URL form as addTraceHeaders: query and fragment are dropped, while user info and port
	 * stay in the authority.
	 */
	public static void getRequestInfo(URL url, HttpInformationEntry entry) {
		entry.setRequestHostUrl(url.getProtocol()+"://"+url.getAuthority()+url.getPath());
	}
	
	private static void addTraceHeadersForHost(HttpHost target,HttpRequest request, HttpInformationEntry entry) {
		request.setHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id());
		request.setHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type());
		
		Header[] allHead = request.getAllHeaders();
		if (allHead != null && allHead.length > 0) {
			entry.setRequestHead(Arrays.asList(allHead).toString());
		}
		
		if(target !=null&&request!=null){
			String scheme = target.toURI();
			String path = request.getRequestLine().getUri();
			
			try {
				URL uri1=new URL(scheme);
				URI uri2 = new URI(path);
				entry.setRequestHostUrl(uri1.getProtocol()+"://"+uri1.getAuthority()+uri2.getPath());
			} catch (MalformedURLException e) {
				entry.setRequestHostUrl(scheme);
			} catch (URISyntaxException e) {
				entry.setRequestHostUrl(scheme);
			}
		}
	}

	/**
	 * End time and first-package end are both read from the clock after execute has returned, so
	 * on this path they are nearly equal. A null response records only the end time. Any non-null
	 * response has its entity replaced by a StatisticsHttpEntity bound to the entry, so the body
	 * the app reads is tied to this entry.
	 */
	public static HttpResponse recordResponse(HttpResponse response, HttpInformationEntry entry) {		
		entry.setEndTime(StatisticsUtils.getCurrentTimeMillis());
		if (response != null) {
			int responseCode = response.getStatusLine().getStatusCode();
			entry.setStatusCode(Integer.toString(responseCode));
			entry.setFirstPkgEnd(StatisticsUtils.getCurrentTimeMillis());
			// For a server error (status 500 or higher), the body is read whole and kept as the
			// exception info.
			if(responseCode >= 500){
				HttpEntity wrappedEntity = response.getEntity();
				try {
					// EntityUtils.toString consumes the stream, so the text is put back as a new
					// UTF-8 StringEntity before wrapping; without this the app would find the body
					// already read.
					String temp= EntityUtils.toString(wrappedEntity);
					entry.setExceptionInfo(temp);
					StringEntity newEntity = new StringEntity(temp,"UTF-8");
					StatisticsHttpEntity obj = new StatisticsHttpEntity(newEntity, entry);
					response.setEntity(obj);
				} catch (ParseException e) {
					// If reading fails, the original entity is wrapped as in the non-error path
					// and no exception info is stored.
					StatisticsHttpEntity obj = new StatisticsHttpEntity(response.getEntity(), entry);
					response.setEntity(obj);
				} catch (IOException e) {
					StatisticsHttpEntity obj = new StatisticsHttpEntity(response.getEntity(), entry);
					response.setEntity(obj);
				}
			}else{
				StatisticsHttpEntity obj = new StatisticsHttpEntity(response.getEntity(), entry);
				response.setEntity(obj);
			}
			
			
			// Only header values are collected, not names, each followed by ';'. Pipe characters
			// become spaces and the last ';' is cut off. For example, values text/html and a|b
			// become text/html;a b.
			StringBuffer temp = new StringBuffer("");

			for (int i = 0; i < response.getAllHeaders().length; i++) {
				temp.append(response.getAllHeaders()[i].getValue());
				temp.append(";");
			}

			String resHead = temp.toString();
			if (resHead != null&&! TextUtils.isEmpty(resHead)) {
				if (resHead.contains("|")) {
					resHead = resHead.replace("|", " ");
				}

				if (resHead.length() > 0) {
					resHead = resHead.substring(0, resHead.length() - 1);
				}
			}
			
			StatisticsLog.debugLog("response.getAllHeaders()=" + resHead);
			
			entry.setResponseHead(resHead);
			
			// Only the first Content-Length header is kept, as its raw string; without one the
			// length is left unset.
			if(response.getHeaders("Content-Length").length!=0){
				entry.setResponseLength(response.getHeaders("Content-Length")[0].getValue());
			}
		}

		// When StatisticsUtils.needCheckNetwork returns true, the entry is not handed to
		// SyncHttpList here.
		if (!StatisticsUtils.needCheckNetwork(entry)) {
			SyncHttpList(entry);
		}

		return response;
	}

	

	/**
	 * Returns null when the factory, its client or the URL is null. If the app's client has
	 * neither a proxy nor a proxy selector, the same three-way routing as openConnection(URL)
	 * applies. Otherwise the app's own proxy setup stays in force and the connection is only
	 * wrapped when sampled.
	 */
	@ReplaceCallSite
	public static HttpURLConnection open(OkUrlFactory factory, URL url)
			throws IOException {
		if (factory == null || factory.client() == null || url == null) {
			return null;
		}

		java.net.Proxy proxy = factory.client().getProxy();
		ProxySelector proxySelector = factory.client().getProxySelector();
		if (proxy == null && proxySelector == null) {

			String prot = url.getProtocol();
			
			if(!StatisticsUtils.isUrlSampled(url.toString())){
				
				HttpURLConnection urlConnection2;
				if (prot.equals("https")&&isHttpsOptimized(url, null)) {
					urlConnection2 = GlobalContext.snMaaOkUrlFactory.open(url);			
				} else if (prot.equals("http") && isProxyOptimized(url, null)) {
					// configureProxy works on the clone, not on the caller's factory. If
					// MAAGlobal.getProxy() is empty it sets nothing and the clone opens directly.
					OkUrlFactory factory1 = factory.clone();
					configureProxy(factory1);
					urlConnection2 = factory1.open(url);
				}else{
					urlConnection2 = factory.open(url);
				}
					
				return urlConnection2;
			}		
			
			// The entry gets the request URL, without query, before the connection is opened and
			// wrapped.
			HttpInformationEntry httpInfoToken = new HttpInformationEntry();

			getRequestInfo(url, httpInfoToken);

			HttpURLConnection urlConnection;

			if (prot.equals("https")&&isHttpsOptimized(url, httpInfoToken)) {
				urlConnection = GlobalContext.snMaaOkUrlFactory.open(url);			
				urlConnection = wrapConnection(urlConnection, httpInfoToken);
			} else if (prot.equals("http") && isProxyOptimized(url, httpInfoToken)) {
				factory = factory.clone();
				configureProxy(factory);
				urlConnection = factory.open(url);
				urlConnection = wrapConnection(urlConnection,httpInfoToken);
			}else{
				urlConnection = factory.open(url);
				urlConnection = wrapConnection(urlConnection,httpInfoToken);
			}			
			return urlConnection;
		}else{
			
			if(!StatisticsUtils.isUrlSampled(url.toString()))
				return factory.open(url);

			HttpInformationEntry httpInfoToken = new HttpInformationEntry();
			getRequestInfo(url, httpInfoToken);
			HttpURLConnection urlConnection = wrapConnection(factory.open(url), httpInfoToken);
			return urlConnection;
		}
	}

	/**
	 * Always returns a wrapper: InstrumentedHttpsURLConnection for https connections,
	 * HttpConnectionWrapper otherwise. The https test comes first because HttpsURLConnection is a
	 * subclass.
	 */
	private static HttpURLConnection wrapConnection(HttpURLConnection urlConnection, HttpInformationEntry httpInfoToken) {
		
		if (urlConnection instanceof HttpsURLConnection) {
			return new InstrumentedHttpsURLConnection(
					(HttpsURLConnection) urlConnection, httpInfoToken);
		} else {
			return new HttpConnectionWrapper(urlConnection, httpInfoToken);
		}
	}

	/**
	 * Returns null and leaves the client untouched when no proxy address is configured. Otherwise
	 * it sets an HTTP proxy at that address and MAAGlobal.PROXY_PORT on the factory's client and
	 * returns it.
	 */
	private static Proxy configureProxy(OkUrlFactory factory) {
		String ip = MAAGlobal.getProxy();
		if (TextUtils.isEmpty(ip)) {
			return null;
		}
		Proxy proxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(ip, MAAGlobal.PROXY_PORT));
		factory.client().setProxy(proxy);
		return proxy;
	}

	/**
	 * Returns the exception it was given, unchanged, so callers can write throw getException(e,
	 * entry) and keep the original type and stack trace while the entry gets its end time and
	 * failure details.
	 */
	public static IOException getException(IOException exception, HttpInformationEntry entry) {
		entry.setEndTime(StatisticsUtils.getCurrentTimeMillis());
		StatisticsUtils.fillExceptionInfo(entry, exception);
		if (!StatisticsUtils.needCheckNetwork(entry)) {
			SyncHttpList(entry);
		}

		return exception;
	}
	
	
	/**
	 * Synchronized on the class, so entries from all threads are sorted one at a time. An HTTP
	 * collect mode of 0 drops every entry. Error sampling runs before any URL filter, so a failed
	 * request can reach mEHttpInfoList even when its URL is filtered out of the other lists.
	 */
	public synchronized static void SyncHttpList(final HttpInformationEntry event){
		if(StatisticsService.getInstance().getConfig().getHttpCollectMode()==0)
			return;
		StatisticsLog.debugLog("isHttpErrorSamp == "+StatisticsService.getInstance().getConfig().isHttpErrorSamp());
		StatisticsLog.debugLog("isCollectionAllError == "+StatisticsService.getInstance().getConfig().isCollectionAllError());
		String temphttpinfo = event.getStatusCode();
		int tempStatusCode=0;
		// failed requests: an exception code, no status code or a status code >= 400
		if(StatisticsService.getInstance().getConfig().isHttpErrorSamp()){
			// An empty exception code means the request did not fail with an exception. It then
			// counts as failed only with no status or a status of 400 or more, so 404 is logged as
			// an error and 200 or 302 is not.
			if("".equals(event.getExceptionCode())){
				if("".equals(temphttpinfo)||TextUtils.isEmpty(temphttpinfo)){
					addErrorEntry(event);
				}else{
					tempStatusCode=Integer.valueOf(temphttpinfo);
					if(tempStatusCode >= 400){
						addErrorEntry(event);
					}
				}
			}else{
				addErrorEntry(event);
			}
		}
		
		// Entries with no recorded URL stop here, after error handling.
		if(TextUtils.isEmpty(event.getRequestHostUrl()))
			return;
		
		if(!StatisticsUtils.isUrlSampledByWhitelist(event.getRequestHostUrl()))
			return;
		
		// Mode 1 accepts any URL that passed isUrlSampledByWhitelist; every other nonzero mode
		// also needs a regex match in isInWhiteList.
		if(StatisticsService.getInstance().getConfig().getHttpCollectMode()!=1 && !isInWhiteList(event.getRequestHostUrl()))
			return;
		
		int rhttpsize = mRHttpInfoList.size();
		int httpsize = mHttpInfoList.size();
		
		// This is a plain suffix test on the recorded URL, not an extension check, so a path such
		// as /api/loadjs also counts as a resource. URLs built by addTraceHeaders,
		// addTraceHeadersForHost and getRequestInfo carry no query, so a.png?v=2 is tested as
		// a.png.
		if (!event.getRequestHostUrl().endsWith("jpg")
				&& !event.getRequestHostUrl().endsWith("gif")
				&& !event.getRequestHostUrl().endsWith("png")
				&& !event.getRequestHostUrl().endsWith("bmp")
				&& !event.getRequestHostUrl().endsWith("swf")
				&& !event.getRequestHostUrl().endsWith("js")
				&& !event.getRequestHostUrl().endsWith("css")
				&& !event.getRequestHostUrl().endsWith("webp")
				) {
			
			synchronized (mHttpInfoList) {
				mHttpInfoList.add(event);
				httpsize++;
			}
		} else {
			synchronized (mRHttpInfoList) {
				mRHttpInfoList.add(event);
				rhttpsize++;
			}
		}
		// The sizes are read before the add and counted up by one. For example, 60 + 40 before
		// adding one more gives 101, which sends MSG_FLUSH_HTTP.
		if(rhttpsize+httpsize > 100 ){
            StatisticsService.getInstance().getHandler().sendEmptyMessage(StatisticsService.MSG_FLUSH_HTTP); 
        }
	}
	/**
	 * Strips the query and tests each key of the configured URL white list as a regular expression
	 * that must match the whole URL; map values are ignored. A null or empty list returns false,
	 * so in collect modes other than 0 and 1 no URL passes.
	 */
	private static boolean isInWhiteList(String url){
		boolean isMatched = false;
		url=StatisticsUtils.stripUrlQuery(url);
		Map<String, Boolean> urlWiterList = StatisticsService.getInstance().getConfig().getUrlWhiteList();
		if(urlWiterList==null||urlWiterList.isEmpty()) return isMatched;
		// Iterating a copy of the keys keeps the loop from failing if the configuration map
		// changes meanwhile.
		Iterator <String>  it = new HashSet<String>(urlWiterList.keySet()).iterator();
		while(it.hasNext()){
			String regEx = it.next();
			try{
				// Patterns are compiled on every call. An invalid one is caught below, logged and
				// skipped, so the remaining patterns are still tried.
				Pattern pattern = Pattern.compile(regEx);
				Matcher matcher = pattern.matcher(url);
				if(matcher.matches()){
					isMatched = true;
					break;
				}
			}catch (Exception e){
				StatisticsLog.logFailure("urlWiterList.Pattern url:"+url+" regEx:"+regEx+" excMessage:"+e.getMessage());
			}
		}
		return isMatched;
	}
	/**
	 * Applies no URL filter; every entry SyncHttpList classifies as failed is added here.
	 */
	private static void addErrorEntry(HttpInformationEntry entry) {
		int httpexesize = mEHttpInfoList.size();
		synchronized (mEHttpInfoList) {
			mEHttpInfoList.add(entry);
			httpexesize++;
			StatisticsLog.debugLog("mEHttpexeInfoList = "
                    + mEHttpInfoList.size());
		}

		// The count includes the entry just added, so the 51st entry is the first to send
		// MSG_FLUSH_HTTP_ERROR.
		if (httpexesize > 50) {
			StatisticsService.getInstance().getHandler().sendEmptyMessage(StatisticsService.MSG_FLUSH_HTTP_ERROR); // 发送异常消息
		}
	}
	
	/**
	 * Returns false without recording when the URL is null, the https feature is off, or its
	 * status is CLOSE. A URL listed in full in whiteListHttps passes. Otherwise, with
	 * isMAAFilterHttps on, its host must be listed; with the filter off, any host passes. Only
	 * URLs that reach HttpOptimizer.isFastestDNSOpenHttps get WHITE_FAST or WHITE_NFAST set on a
	 * non-null entry, matching the returned value.
	 */
	private static boolean isHttpsOptimized(URL requrl,HttpInformationEntry entry) {
		if(requrl == null||!MAAGlobal.isMAA_START_HTTPS)
			return false;
		String host = requrl.getHost().toString();		
		if(MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE){
			return false;
		}		
		if(!(MAAGlobal.whiteListHttps.contains(requrl.toString()))){
			if(MAAGlobal.isMAAFilterHttps){
				if(!MAAGlobal.whiteListHttps.contains(host)){
					return false;
				}	
			}
		}
		
		boolean isfast = HttpOptimizer.isFastestDNSOpenHttps(requrl);
		if(entry!=null){
			if(isfast){
				entry.setMaaFast(MAAGlobal.WHITE_FAST);
			}else{
				entry.setMaaFast(MAAGlobal.WHITE_NFAST);
			}
		}
		return isfast;
	}
	
	/**
	 * Same decision as isHttpsOptimized, using the plain-HTTP flags: isMAA_START_PROXY,
	 * MAA_STATUS, whiteList, isMAAFilter and HttpOptimizer.isFastestDNSOpen. Each early exit
	 * returns false before touching the entry.
	 */
	static boolean isProxyOptimized(URL requrl,HttpInformationEntry entry) {
		if(requrl == null||!MAAGlobal.isMAA_START_PROXY )
			return false;
		String host = requrl.getHost().toString();
		
		// MAA_STATUS为设置Open
		if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE){
			return false;
		}
		
		// 不在白名单总
		if(!(MAAGlobal.whiteList.contains(requrl.toString()))){

			if(MAAGlobal.isMAAFilter){
				if(!MAAGlobal.whiteList.contains(host)){
					return false;
				}			
			}
			
		}
		
		boolean isfast = HttpOptimizer.isFastestDNSOpen(requrl);
		if(entry!=null){
			if(isfast){
				entry.setMaaFast(MAAGlobal.WHITE_FAST);
			}else{
				entry.setMaaFast(MAAGlobal.WHITE_NFAST);
			}
		}
		
		return isfast;
	}

    /**
     * For OkHttp 2, a sampled request gets an SNCall instead of the client's own call. The
     * instanceof test installs SNInternal around the current Internal.instance only once, so
     * repeated calls do not nest wrappers.
     */
    @ReplaceCallSite
    public static Call newCall(OkHttpClient client,Request request) {
        if(!StatisticsUtils.isUrlSampled(request.urlString()))
            return client.newCall(request);

        if (!(Internal.instance instanceof SNInternal)) {
            Internal.instance = new SNInternal(Internal.instance);
        }

        return new SNCall(client, request, null);
    }

    /**
     * Builds a new builder with a TracingInterceptor, a TracingDns wrapping the given Dns (null
     * from the no-argument overload) and a SelfProxySelector. The interceptor gets no client here;
     * newCall3 supplies the client before each call.
     */
    public static okhttp3.OkHttpClient.Builder newBuilder3(okhttp3.Dns cookieJar){
        // As in newCall, okhttp3.internal.Internal.instance is wrapped at most once.
        if (!(okhttp3.internal.Internal.instance instanceof TracingInternal)) {
            okhttp3.internal.Internal.instance = new TracingInternal(okhttp3.internal.Internal.instance);
        }

        return new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new TracingInterceptor())
                .dns(new TracingDns(cookieJar))
                .proxySelector(new SelfProxySelector());

    }

    /**
     * TracingDns is given a null Dns here.
     */
    public static okhttp3.OkHttpClient initOKHttpClient3(){
	    return newBuilder3().build();
    }


    /**
     * Examples of the placement rule: [A, T, B] has T removed and a new T' appended, giving [A, B,
     * T']; [A, T] is built unchanged and setClient is not called. Appending also sets a new
     * TracingDns, replacing any Dns already set on the builder.
     */
    @Deprecated
    public static okhttp3.OkHttpClient buildOKHttpClient3(okhttp3.OkHttpClient.Builder builder){
        // When HTTP data is not collected, the builder is built as given and okhttp3.internal.Internal.instance is left
        // alone.
        if (!StatisticsUtils.shouldGetHttpData()) {
            StatisticsLog.debugLog("[sxm,okhttp3], not need collect");
            return builder.build();
        }

        if (!(okhttp3.internal.Internal.instance instanceof TracingInternal)) {
            okhttp3.internal.Internal.instance = new TracingInternal(okhttp3.internal.Internal.instance);
        }
        okhttp3.OkHttpClient client3;
        boolean needAdd = true;
        List<okhttp3.Interceptor> interceptors = builder.interceptors();
        // Only the first TracingInterceptor found is considered. If it is already last, the builder is used as is.
        // Otherwise a new TracingInterceptor and a TracingDns are appended, and the built client is passed to that TracingInterceptor.
        for (int i = 0; i < interceptors.size(); i++) {
            okhttp3.Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof TracingInterceptor) {
                // 已经为最后一个了，说明之前狗子已经嵌入，则不需再加
                if (i == interceptors.size() - 1) {
                    needAdd = false;
                } else {
                    // remove it so that it is added again as the last interceptor
                    builder.interceptors().remove(interceptor);
                }
                break;
            }
        }

        if (!needAdd) {
            client3 = builder.build();
        } else {
            StatisticsLog.debugLog("sxm, okhttp3 needAdd interceptor");
            TracingInterceptor interceptor = new TracingInterceptor();
            client3 = builder
                    .addInterceptor(interceptor)
                    .dns(new TracingDns())
                    .build();
            // The client exists only after build returns, so the interceptor is created first and
            // handed its client last.
            interceptor.setClient(client3);
        }

        return client3;
    }

    public static okhttp3.OkHttpClient.Builder newBuilder3(){
            return newBuilder3(null);
    }

    /**
     * Keys are request hash codes, so two requests with equal hash codes share one slot and the
     * later call replaces the earlier. The value is the inner call, not the TracedCall returned to
     * the caller. Calls are made on any thread, so the map is synchronized.
     */
    public static final Map<Integer, okhttp3.Call> callRequest = Collections.synchronizedMap(new HashMap<Integer, okhttp3.Call>());

    /**
     * Unsampled requests get the client's own call. For sampled ones the returned TracedCall wraps
     * the inner call, and that inner call is also stored in callRequest under request.hashCode().
     */
    @ReplaceCallSite(methodName = "newCall")
    public static okhttp3.Call newCall3(okhttp3.OkHttpClient client3,okhttp3.Request request){
        if(!StatisticsUtils.isUrlSampled(request.url().toString())) return client3.newCall(request);

        if (!(okhttp3.internal.Internal.instance instanceof TracingInternal)) {
            okhttp3.internal.Internal.instance = new TracingInternal(okhttp3.internal.Internal.instance);
        }

        // Every TracingInterceptor in the client's list is given this client before the call is created.
        List<okhttp3.Interceptor> interceptors = client3.interceptors();
        for (int i = 0; i < interceptors.size(); i++) {
            okhttp3.Interceptor interceptor = interceptors.get(i);
            if(interceptor instanceof TracingInterceptor){
                ((TracingInterceptor) interceptor).setClient(client3);
            }
        }

        okhttp3.Call call = client3.newCall(request);
        TracedCall tracedCall = new TracedCall(call);
        callRequest.put(request.hashCode(), call);
        return tracedCall;

    }

    /**
     * Unlike newCall3, this builds a whole new client for each request. The interceptor list is
     * read from client3 while removal is done on the builder's list, which newBuilder fills from
     * the same interceptors in the same order.
     */
    @Deprecated
    public static okhttp3.Call newCall3Fake(okhttp3.OkHttpClient client3,okhttp3.Request request){
        if(!StatisticsUtils.isUrlSampled(request.url().toString())) return client3.newCall(request);

        if (!(okhttp3.internal.Internal.instance instanceof TracingInternal)) {
            okhttp3.internal.Internal.instance = new TracingInternal(okhttp3.internal.Internal.instance);
        }

        okhttp3.OkHttpClient client;
        // A separate client is built from client3.newBuilder() for this one call, using the same TracingInterceptor
        // placement rule as buildOKHttpClient3.
        okhttp3.OkHttpClient.Builder builder = client3.newBuilder();
        boolean needAdd = true;
        List<okhttp3.Interceptor> interceptors = client3.interceptors();
        for (int i = 0; i < interceptors.size(); i++) {
            okhttp3.Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof TracingInterceptor) {
                // 已经为最后一个了，说明之前狗子已经嵌入，则不需再加
                if (i == interceptors.size() - 1) {
                    needAdd = false;
                } else {
                    // remove it so that it is added again as the last interceptor
                    builder.interceptors().remove(interceptor);
                }
                break;
            }
        }

        if (!needAdd) {
            client = builder.build();
        } else {
            TracingInterceptor interceptor = new TracingInterceptor();
            client = builder
                    .addInterceptor(interceptor)
                    .dns(new TracingDns())
                    .build();
            interceptor.setClient(client);
        }
             okhttp3.Call call = client.newCall(request);

        TracedCall tracedCall = new TracedCall(call);
        callRequest.put(request.hashCode(), call);
        return tracedCall;
    }

}
