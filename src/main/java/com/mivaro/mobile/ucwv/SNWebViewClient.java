/*
 * Drives a UC WebView page for the host app: it tracks the page being loaded, reports load timing
 * and failures to statistics, hands navigation decisions to the owning SuningWebView, and answers
 * HTTP auth challenges from a local token table. onPageStarted and shouldOverrideUrlLoading record
 * the current page URL without its query string in curLoadUrl. Both shouldInterceptRequest
 * overloads then use that page key to look up packaged offline resources through
 * NativeResourceDao. Files found in the native resource cache directories are served as
 * WebResourceResponse streams. Per-page lookup results are cached in two collections so most
 * resource requests avoid the database.
 */
package com.mivaro.mobile.ucwv;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.config.ConfigManager;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.vfast.NativeResourceManager;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.resource.NativeResourceDao;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.statistics.tools.JSUCWebViewClient;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web部件视图客户端
 */
public class SNWebViewClient extends JSUCWebViewClient {
    private static final String TAG = "SNWebViewClient";
    protected SuningWebView mWebview;
    private OnPageLoadListener mOnPageLoadListener;
    // 第一次忙等待加载完成标志
    private boolean isLoadedOneFinish = false;
    /**
     * Page keys (query-stripped URLs) for which the database returned no native resource config;
     * loadNativeRes returns early for these pages, so each such page is queried at most once.
     */
    private List<String> urlsWithoutNativeRes = new ArrayList<String>();
    /**
     * Page keys whose config has already produced a served file, so later resources of the same
     * page skip the database lookup in checkHasNativeRes.
     */
    private Map<String,NativeResource> urlsWithNativeResMap = new HashMap<String, NativeResource>();
    public SNWebViewClient(Context context, SuningWebView webview) {
        this.mContext = context;
        mWebview = webview;
    }
    /**
     * 第一次忙等待加载
     *
     * @return boolean
     */
    public boolean isLoadedOneFinish() {
        return isLoadedOneFinish;
    }

    /**
     * 第一次忙等待加载完成
     *
     * @param isLoadedOneFinish the isLoadedOneFinish to set
     */
    public void setLoadedOneFinish(boolean isLoadedOneFinish) {
        this.isLoadedOneFinish = isLoadedOneFinish;
    }

    /*
     * (non-Javadoc)
     * @see com.uc.webview.export.WebViewClient#onPageStarted(com.uc.webview.export .WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SuningLog.e(this, "onPageStarted url==" + url);
        // Recorded before anything else so resource interception during this load is keyed to the
        // new page rather than the previous one.
        varCurLoadUrl(url);
        super.onPageStarted(view, url, favicon);
        mWebview.isFreshedTitle = false;
        mWebview.onBeforPageLoad(view, url);
        // Start of the load-duration measurement that onPageFinished reports; onPageFinished
        // resets it to 0 so a repeated finish callback without a new start is not timed again.
        startTime = System.currentTimeMillis();
        BPSTools.start(mWebview.getActivity(), "wap");
    }

    private volatile String curLoadUrl;
    private synchronized void varCurLoadUrl(String url) {
        if (url != null && url.contains("?")) {
            curLoadUrl = url.substring(0, url.indexOf("?"));
        } else {
            curLoadUrl = url;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.uc.webview.export.WebViewClient#onPageFinished(com.uc.webview.export. WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        SuningLog.d(this, "onPageFinished url==" + url);
        if (mWebview.hasDestroyed()) {
            return;
        }
        // When the web view finishes pages early at 80 percent, this block is skipped here;
        // otherwise the first completed load is flagged and the title is refreshed unless the page
        // already supplied one.
        if (!mWebview.enableFinishWhen80Percent) {
            isLoadedOneFinish = true;
            mWebview.onAfterPageLoad(view, url);
            if (!mWebview.isFreshedTitle) {
				String tempTitle = mWebview.getTitle();
                // A missing title, or one that is only a URL (the web view falls back to the
                // address when a page has no title), is shown as an empty string instead.
                if (tempTitle == null || tempTitle.toLowerCase().startsWith("http://")
                        || tempTitle.toLowerCase().startsWith("https://")) {
                    tempTitle = "";
                }
	            mWebview.handleTitle(tempTitle);
            }
        }
        super.onPageFinished(view, url);
        // Timing is reported only while isStatisticed is false; it is set true here and in
        // onReceivedError and is never reset in this class, so at most one success or failure is
        // reported per client instance.
        if (!isStatisticed && startTime != 0L) {
            long costTime = System.currentTimeMillis() - startTime;
            BPSTools.success(mWebview.getActivity(), "wap", costTime);
            statisticDuration(url, costTime);
            isStatisticed = true;
        }
        startTime = 0L;
        // Fires the deviceready event for page scripts after each finished load, whether or not
        // timing was reported.
        mWebview.loadUrl("javascript:snapp.fireDocumentEvent('deviceready');");
        mWebview.postMessage("onPageFinished", url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(isVerifySsl()){
            handler.cancel();
        } else {
            handler.proceed();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.uc.webview.export.WebViewClient#shouldOverrideUrlLoading(com.uc.webview.export.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SuningLog.d(this, "shouldOverrideUrlLoading url==" + url);
        // Protocol-relative links such as "//h/p" have no scheme and would fail URL parsing, so
        // they are given "http:" first.
        if (url.startsWith("//")) {
            url = "http:" + url;
        }

        try {
            URL mUrl = new URL(url);
            // An app-wide filter from SuningCaller can rewrite the URL; if parsing fails, the URL
            // is kept as it was and only the exception is logged.
            SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
            if (filter != null) {
                url = filter.performFiltering(mUrl).toString();
            }
        } catch (MalformedURLException e) {
            SuningLog.e(this, e);
        }
        varCurLoadUrl(url);
        boolean result = mWebview.handleRedirect(view, url);
        SuningLog.d(this, "urlLoading url==" + url);
        SuningLog.d("~~~~~~~~~~", "" + WebView.getCoreType());
        // When the web view does not handle the redirect itself and the hosting plugin activity
        // must stay open, the URL is routed to another page through the router with the URL under
        // "background", and true stops this web view from loading it.
        if(!result) {
            Activity activity = mWebview.getActivity();
            if(activity instanceof SNPluginInterface) {
                if(((SNPluginInterface)activity).isNotClose()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("background", url);
                    if(mContext instanceof IPagerStatistics) {
                        bundle.putString("webview_source", WebviewUtils.genWapStatisticTitle(((IPagerStatistics) mContext).getPagerStatistics()));
                    }
                    PageRouterUtils.getInstance().route(0, 1002, "", bundle);
                    return true;
                }
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.uc.webview.export.WebViewClient#onReceivedError(com.uc
     * .webview.export.WebView, int, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SuningLog.d(this, "onReceivedError errorCode==" + errorCode + ";description==" + description + ";failingUrl==" + failingUrl);
        if (mWebview != null && !mWebview.hasDestroyed()) {
            // Error handling on the web view runs only while it is alive; the image setting is
            // reset and the loading view hidden so the page does not stay in a loading state.
            mWebview.onReceivedError(view, errorCode, description, failingUrl);
            ConfigManager.resetImageSetting(mWebview);
            mWebview.hideLoadView();
        }
        // Reports the failure once, sharing the isStatisticed flag with the success report, so an
        // error after a successful report is not counted again.
        if (!isStatisticed) {
            BPSTools.fail(mWebview.getActivity(), "wap", failingUrl, "EB5", "");
            isStatisticed = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Forwards HTTP error responses to the web view after the base handling.
        mWebview.onReceivedHttpError(view, request, errorResponse);
    }

    private long startTime;
    private boolean isStatisticed = false;

    /**
     * 统计页面加载时长
     * @param url 页面加载url
     * @param costTime 页面加载时间
     */
    private void statisticDuration(String url, long costTime) {
        // Sends the page URL and its load time in milliseconds as custom data under
        // "IPCC"/"durationstatistic".
        HashMap map = new HashMap<>();
        map.put("url", url);
        map.put("duration", costTime);
        StatisticsTools.customData("IPCC", "durationstatistic", map);
        SuningLog.i("", "----------webview------------- costTime=" + costTime);
    }

    /**
     * <错误验证处理>
     * 是否生产环境，即是否正式环境
     **/
    public boolean isVerifySsl() {
        return "prd".equals(SuningUrl.ENVIRONMENT);
    }

    /*
     * (non-Javadoc)
     * @see com.uc.webview.export.WebViewClient#onReceivedHttpAuthRequest(com.uc.webview.export.WebView, com.uc.webview.export.HttpAuthHandler, java.lang.String, java.lang.String)
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Looks up credentials for the challenge with the fallback order of
        // getAuthenticationToken; without a match the base class decides how the request is
        // answered.
        AuthenticationToken token = this.getAuthenticationToken(host, realm);
        if (token != null) {
            handler.proceed(token.getUserName(), token.getPassword());
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * Tokens keyed by host concatenated with realm; a key of "" (both null or empty) acts as the
     * default token for any challenge.
     */
    private Map<String, AuthenticationToken> authenticationTokens = new Hashtable<String, AuthenticationToken>();

    /**
     * <BASE验证 设置AuthenticationToken>
     * @param token
     * @param host
     * @param realm
     */
    public final void setAuthenticationToken(AuthenticationToken token, String host, String realm) {
        // Null parts become "" so the key is always a plain concatenation; for example set(token,
        // "h", null) stores under "h", which getAuthenticationToken("h", "r") reaches through its
        // host fallback.
        host = host == null ? "" : host;
        realm = realm == null ? "" : realm;
        String key = host.concat(realm);
        this.authenticationTokens.put(key, token);
    }

    public final AuthenticationToken removeAuthenticationToken(String host, String realm) {
        // Uses the same concatenated key as setAuthenticationToken, so removing a token requires
        // the same host and realm it was stored with.
        return this.authenticationTokens.remove(host.concat(realm));
    }

    public final AuthenticationToken getAuthenticationToken(String host, String realm) {
        // Tries the exact host+realm key, then host alone, then realm alone, then the "" default,
        // and returns the first token found or null.
        AuthenticationToken token = authenticationTokens.get(host.concat(realm));
        if (token == null) {
            token = authenticationTokens.get(host);
            if (token == null) {
                token = authenticationTokens.get(realm);
            }
            if (token == null) {
                token = authenticationTokens.get("");
            }
        }

        return token;
    }

    public final void clearAuthenticationTokens() {
        authenticationTokens.clear();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        // The page key for a resource is the URL without its query; an .html or .htm request seeds
        // curLoadUrl only when no page key has been set yet, so loadNativeRes has a page to look
        // up.
        if(!TextUtils.isEmpty(url)) {
            String leftUrl;
            if(url.contains("?")) {
                leftUrl = url.substring(0, url.indexOf("?"));
            } else {
                leftUrl = url;
            }
            if((leftUrl.endsWith(".html") || leftUrl.endsWith(".htm")) && curLoadUrl == null) {
                varCurLoadUrl(leftUrl);
            }
            Uri uri = null;
            if(url.contains("?")) {
                if(url.lastIndexOf("??") >= 0) {
                    // 没有单独的"?"时使用完整url
                    leftUrl = url;
                    Pattern pattern = Pattern.compile("[\\?]+");
                    Matcher matcher = pattern.matcher(url);
                    while(matcher.find()) {
                        if("?".equals(matcher.group(0))) {
                            leftUrl = url.substring(0, matcher.start(0));
                            break;
                        }
                    }
                } else {
                    leftUrl = url.substring(0, url.indexOf("?"));
                }
                if(leftUrl != null) {
                    uri = Uri.parse(leftUrl);
                }
            } else {
                uri = Uri.parse(url);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                response = loadNativeRes(uri);
            }
        }
        // Returning null from this method leaves the request to the base class and the network.
        if (response == null)
            return super.shouldInterceptRequest(view, url);
        return response;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String protocol = uri.getScheme();
        WebResourceResponse response;
        // http and https requests go through the string overload so the combo-URL query handling
        // applies; other schemes go straight to loadNativeRes, which returns null for them, so
        // they fall through to the base class.
        if (uri != null
                && ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))) {
            response = shouldInterceptRequest(view, uri.toString());
        } else {
            response = loadNativeRes(uri);
        }
        if (response == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    public void destroy() {
        if(mContext != null)
            mContext = null;
    }

    private Context mContext;
    private NativeResourceDao resDao;

    /**
     * Synchronized because interception runs off the UI thread and both lookup caches are plain
     * collections; it returns null without a page key, for pages already known to have no config,
     * and for non-http(s) schemes.
     */
    private synchronized WebResourceResponse loadNativeRes(Uri uri) {
        WebResourceResponse response = null;
        if (uri == null || TextUtils.isEmpty(curLoadUrl))
            return response;
        if (!urlsWithoutNativeRes.isEmpty()
                && urlsWithoutNativeRes.contains(curLoadUrl))
            return response;
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme))
            return response;
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
            return response;
        response = checkHasNativeRes(uri);
        return response;
    }

    private WebResourceResponse checkHasNativeRes(Uri uri) {
        WebResourceResponse response = null;
        String fileName = null;
        try {
            fileName = URLEncoder.encode(uri.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(this, e);
        }
        NativeResource resource = null;
        // A config cached for this page is reused; otherwise the database is queried by page key.
        if (!(urlsWithNativeResMap.isEmpty() || !urlsWithNativeResMap
                .containsKey(curLoadUrl))) {
            // 本地缓存了url和对应的配置信息
            resource = urlsWithNativeResMap.get(curLoadUrl);
        } else {
            // 访问db获取url关联的native资源配置信息
            resource = getResDao().getByUrl(curLoadUrl);
        }
        if (resource != null) {
            String forceFlag = resource.getForceFlag();
            // url查找到有对应的native资源配置
            if (!TextUtils.isEmpty(forceFlag) && "0".equals(forceFlag)) {
                int resSource = resource.getSourceId();
                File resCacheFile = new File(NativeResourceManager.getCacheDir()
                        + resSource + File.separator + fileName);
                File resVerCacheFile = new File(
                        NativeResourceManager.getVersionedCacheDir() + fileName);
                if (resCacheFile.exists()) {
                    response = getWebResResponse(resCacheFile, resource);
                } else if (resVerCacheFile.exists()) {
                    response = getWebResResponse(resVerCacheFile, resource);
                }
            }
        } else {
            // url查找不到有对应的native资源配置
            urlsWithoutNativeRes.add(curLoadUrl);
        }
        return response;
    }

    private WebResourceResponse getWebResResponse(
            File fileRes, NativeResource resource) {
        // The config is cached for the page only once a file has been found, so pages whose files
        // are missing keep querying the database.
        if ((urlsWithNativeResMap.isEmpty() || !urlsWithNativeResMap
                .containsKey(curLoadUrl)) || urlsWithNativeResMap.isEmpty()) {
            urlsWithNativeResMap.put(curLoadUrl, resource);
        }
        WebResourceResponse response = null;
        try {
            FileInputStream fis = new FileInputStream(fileRes);
            String mime = getMimeType(fileRes);
            // The stream is handed to the web view, which reads the file from it; text is declared
            // as UTF-8 whatever the MIME type.
            response = new WebResourceResponse(mime, "UTF-8", fis);
            SuningLog.i("---native res---", "res found:" + fileRes.getName() + "; mimetype "
                    + mime);
        } catch (FileNotFoundException e) {
            SuningLog.e(this, e);
        }
        return response;
    }


    private String getMimeType(File fileRes) {
        String name = fileRes.getName();
        try {
            if (!TextUtils.isEmpty(name)) {
                name = URLDecoder.decode(name, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(this, e);
        }
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        String fileExtension = name.substring(name.lastIndexOf('.') + 1,
                name.length()).toLowerCase();
        String mime;
        // "json" is tested before "js" because "json" also contains "js"; "a.js" gives
        // application/javascript, and unknown extensions fall back to application/octet-stream.
        if (fileExtension.contains("json")) {
            mime = "application/json";
        } else if (fileExtension.contains("js")) {
            mime = "application/javascript";
        } else if (fileExtension.contains("css")) {
            mime = "text/css";
        } else if (fileExtension.contains("htm")) {
            mime = "text/html";
        } else {
            mime = "application/octet-stream";
        }
        return mime;
    }

    /**
     * 获取native资源管理类实例
     *
     * @return NativeResourceDao
     */
    private NativeResourceDao getResDao() {
        // Created lazily on first lookup with the client's context, then reused.
        if (resDao == null) {
            resDao = new NativeResourceDao(mContext);
        }
        return resDao;
    }

}
