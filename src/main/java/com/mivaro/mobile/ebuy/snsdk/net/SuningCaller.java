/*
 * Single entry point for network calls. Callers get the singleton and call init with a Context,
 * which also sets the shared User-Agent, and then submit Volley requests through
 * addToRequestQueue. The request queue and its OkHttpStack are created lazily on first use. Every
 * setter or getter that touches the stack forces that creation first, so init must come before any
 * of them or a NullPointerException is thrown. Before each request is queued, the registered
 * public cookies are written into the stack's CookieManager for the request's URI, and
 * auto-matched ones take the domain derived from that URI. The other methods read, add and delete
 * cookies in that same store, and the removal methods also clear cookies in the WebView cookie
 * manager.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.okhttp.OkHttpStack;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.DomainUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 网络请求调用入口，此类为单例
 *
 */
public class SuningCaller {

    /**
     * Placeholder domain stored in public cookies that were registered without a domain;
     * addPublicCookie(Request) detects it and puts a copy carrying the request's own domain into
     * the store, so the placeholder itself is not written there by that path.
     */
    private static final String AUTO_MATCH_DOMAIN = "auto.match.domain";

    /**
     * Created on first getInstance call under the class lock; destroy does not reset it, so the
     * same instance and its queue and cookies stay in place afterwards.
     */
    private static SuningCaller sInstance;

    /**
     * Set by init; while it is null, getRequestQueue throws, so no queue, stack or cookie access
     * is possible before init.
     */
    private Context mContext;
    /**
     * Assigned only in getRequestQueue, and always as an OkHttpStack, which is why setOk3Enabled
     * and getOKHttpClient can cast it.
     */
    private SuningHurlStack mSuningHurlStack;
    private RequestQueue mRequestQueue;
    /** 公共cookie，请求发出前添加到请求对应的域 */
    private final List<HttpCookie> mPublicCookieList = new ArrayList<HttpCookie>();
    /** 用来动态改变Url */
    private HttpUrlModifier mHttpUrlModifier;

    /**
     * Optional; when null, onTaskError does nothing.
     */
    private TaskErrorListener mOnTaskErrorListener;

    public static synchronized SuningCaller getInstance() {
        if (sInstance == null) {
            sInstance = new SuningCaller();
        }
        return sInstance;
    }

    /**
     * 必须调用此方法进行SuningCaller初始化。
     * 根据应用的版本信息生成{@link SuningBaseRequest}与{@link SuningFileTask}使用的User-Agent。
     * @param context
     *          上下文
     */
    public void init(Context context) {
        this.mContext = context;
        // Creates the CookieSyncManager for this context so that the WebView cookie calls in
        // removeCookie and removeAllCookies have it available.
        CookieSyncManager.createInstance(mContext);
        PackageManager pm = mContext.getPackageManager();
        try {
            // If the package lookup fails, only a log is written: mContext is still set, so
            // requests work, but both USER_AGENT fields keep whatever value they held before.
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            // Example: versionName "1.2" and versionCode 5 give "...SNEBUY-APP;1.2-5;SNCLIENT;
            // Android " followed by the OS release, default language and device model.
            SuningBaseRequest.USER_AGENT = "Mozilla/5.0(Linux; U;"
                    + "SNEBUY-APP;" + packageInfo.versionName + "-"
                    + packageInfo.versionCode + ";SNCLIENT; Android "
                    + Build.VERSION.RELEASE + "; "
                    + Locale.getDefault().getLanguage() + "; " + Build.MODEL
                    + ")" + " AppleWebKit/533.0"
                    + " (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
            // File tasks reuse the same string, so both request paths send an identical
            // User-Agent.
            SuningFileTask.USER_AGENT = SuningBaseRequest.USER_AGENT;
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SuningCaller.init", e);
        }
    }

    /**
     * Variant that takes the User-Agent verbatim and skips the package lookup; the
     * CookieSyncManager setup is the same.
     */
    public void init(Context context, String userAgent) {
        this.mContext = context;
        CookieSyncManager.createInstance(mContext);
        SuningBaseRequest.USER_AGENT = userAgent;
        SuningFileTask.USER_AGENT = userAgent;
    }

    /**
     * 调试接口
     * @param open
     *          true打开调试；false关闭调试
     */
    public void setDebug(boolean open) {
        // Sets Volley's global static flag. SuningHurlStack reads it in its constructor and on
        // every createConnection, so it must be enabled before the queue is built to get the debug
        // SSL socket factory.
        VolleyLog.DEBUG = open;
    }

    /**
     * See {@link #mHttpUrlModifier} for details
     * @param modifier
     *          url修改器
     */
    public void setHttpUrlModifier(HttpUrlModifier modifier) {
        mHttpUrlModifier = modifier;
    }

    public HttpUrlModifier getHttpUrlModifier() {
        return mHttpUrlModifier;
    }

    /**
     * Builds the stack and the queue together, so once this returns mSuningHurlStack is non-null;
     * the setters below rely on that.
     */
    private RequestQueue getRequestQueue() {
        if (mContext == null) {
            throw new NullPointerException(
                    "do you forget to call init when your application create ?");
        }

        if (mRequestQueue == null) {
            mSuningHurlStack = new OkHttpStack();
            mRequestQueue = RequestQueueFactory.newRequestQueue(
                    mContext, mSuningHurlStack);
        }

        return mRequestQueue ;
    }

    /**
     * Public cookies are written into the cookie store before the request is queued, so they are
     * already present when the request is sent; tag and cache flag are applied to the request
     * itself.
     */
    public <T> void addToRequestQueue(Request<T> request, Object tag, boolean shouldCache) {
        addPublicCookie(request);
        request.setTag(tag);
        request.setShouldCache(shouldCache);
        getRequestQueue().add(request);
    }

    /**
     * With no public cookies this returns at once. An unparsable URL is logged and the request
     * goes out without public cookies.
     */
    private <T> void addPublicCookie(Request<T> request) {
        if (mPublicCookieList.isEmpty()) {
            return;
        }

        String url = request.getUrl();
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            SuningLog.e("setLoginCookie", e);
            return;
        }

        // Iterates over a snapshot, so addPublicCookie calls made while this loop runs do not
        // disturb it.
        List<HttpCookie> publicCookieList = new ArrayList<HttpCookie>(mPublicCookieList);
        for (HttpCookie httpCookie : publicCookieList) {
            if (httpCookie == null) {
                continue;
            }

            if (AUTO_MATCH_DOMAIN.equals(httpCookie.getDomain())) {
                // 自动匹配域名的cookie，复制一份并使用请求的域名
                HttpCookie copy = new HttpCookie(httpCookie.getName(), httpCookie.getValue());
                copy.setVersion(0);
                copy.setDomain(getDomain(uri));
                copy.setPath("/");
                addCookie(uri, copy);
            } else {
                addCookie(uri, httpCookie);
            }
        }
    }

    /**
     * 取消队列中的请求
     * @param tag
     *          请求的Tag
     */
    public void cancelPendingRequests(Object tag) {
        // Does not force the queue into existence; before the first request there is nothing to
        // cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * 是否使用okhttp
     * @param openOk3
     *          true 启用OKHttp；false 不启用OKHttp
     */
    public void setOk3Enabled(boolean openOk3) {
        // Forces the queue and stack into existence so the cast below has an object; the same
        // pattern guards the other stack setters and getters.
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        ((OkHttpStack) mSuningHurlStack).setUseOkHttp(openOk3);
    }

    /**
     * {@link HurlConnector#openConnection(URL) HurlConnector.openConnection}优先于
     * {@link URL#openConnection() URL.openConnection}.
     */
    public void setHurlConnector(HurlConnector hurlConnector) {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        mSuningHurlStack.setHurlConnector(hurlConnector);
    }

    /**
     * 设置请求监听
     * @param requestListener
     *          请求监听回调
     */
    public void setRequestListener(RequestListener requestListener) {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        mSuningHurlStack.setRequestListener(requestListener);
    }

    /**
     * 设置{@link SuningNetTask 网络任务}过滤对象
     */
    public void setTaskUrlFilter(SuningHurlStack.UrlFilter urlFilter) {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        mSuningHurlStack.setUrlFilter(urlFilter);
    }

    /**
     * 返回{@link SuningNetTask 网络任务}过滤对象
     */
    public final SuningHurlStack.UrlFilter getTaskUrlFilter() {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        return mSuningHurlStack.getUrlFilter();
    }

    public OkHttpClient getOKHttpClient() {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        return ((OkHttpStack) mSuningHurlStack).getOkHttpClient();
    }

    private CookieStore getCookieStore() {
        return getCookieManager().getCookieStore();
    }

    /**
     * All cookie reads and writes in this class go through the stack's CookieManager, so any
     * cookie call also requires init.
     */
    private CookieManager getCookieManager() {
        if (mSuningHurlStack == null) {
            getRequestQueue();
        }
        return mSuningHurlStack.getCookieManager();
    }

    /**
     * 获取cookie值<br/>
     * 从CookieStore读取，如果没有则返回空字符串
     * @param cookieName
     *            cookie的key
     * @return cookie值
     */
    public String getCookieValue(String cookieName) {
        // Returns "" for a missing cookie, so callers cannot tell an absent cookie from one whose
        // value is empty.
        HttpCookie httpCookie = getCookie(cookieName);
        if (httpCookie == null) {
            return "";
        }
        return httpCookie.getValue();
    }

    /**
     * 获取cookie值<br/>
     * 从CookieStore读取，如果没有则返回null
     * @param cookieName
     *            cookie的key
     * @return cookie对象或null
     */
    public HttpCookie getCookie(String cookieName) {
        // Returns the first cookie with that name across all domains, in the order the store lists
        // them.
        CookieStore cookieStore = getCookieStore();
        if (cookieStore == null) {
            return null;
        }

        List<HttpCookie> httpCookieList = cookieStore.getCookies();
        for (HttpCookie httpCookie : httpCookieList) {
            if (httpCookie.getName().equals(cookieName)) {
                return httpCookie;
            }
        }
        return null;
    }

    /**
     * Exact match on domain, path and name; removeCookie uses it to find the entries to delete.
     */
    private List<HttpCookie> getCookie(String domain, String path, String cookieName) {
        CookieStore cookieStore = getCookieStore();
        if (cookieStore == null) {
            return null;
        }

        List<HttpCookie> httpCookieList = new ArrayList<HttpCookie>();
        List<HttpCookie> allHttpCookieList = cookieStore.getCookies();
        for (HttpCookie httpCookie : allHttpCookieList) {
            if (httpCookie.getDomain().equals(domain) && httpCookie.getPath().equals(path)
                    && httpCookie.getName().equals(cookieName)) {
                httpCookieList.add(httpCookie);
            }
        }
        return httpCookieList;
    }

    /**
     * 获取CookieStore中key所在的URI和HttpCookie
     * @param cookieName
     *            cookie的key
     * @return 所在的URI和cookie对象
     */
    public Map<URI, HttpCookie> getUriCookie(String cookieName) {
        // Returns null for an empty name, a missing store or a store with no URIs; otherwise it
        // returns a map, possibly empty, holding for each URI only the first cookie with the name.
        if (TextUtils.isEmpty(cookieName)) {
            return null;
        }

        CookieStore cookieStore = getCookieStore();
        if (cookieStore == null) {
            return null;
        }

        List<URI> uris = cookieStore.getURIs();
        if (uris == null || uris.isEmpty()) {
            return null;
        }

        Map<URI, HttpCookie> map = new HashMap<URI, HttpCookie>();
        for (URI uri : uris) {
            List<HttpCookie> cookies = cookieStore.get(uri);
            if (cookies == null || cookies.isEmpty()) {
                continue;
            }

            for (HttpCookie cookie : cookies) {
                if (cookie.getName().equals(cookieName)) {
                    map.put(uri, cookie);
                    break;
                }
            }
        }
        return map;
    }

    /**
     * 获取CookieStore中，对应域名的HttpCookie集合
     * @param uri 指定域名
     * @return cookie集合
     */
    public List<HttpCookie> getCookies(URI uri) {
        // A null uri yields an empty list rather than null.
        CookieStore cookieStore = getCookieStore();
        if (cookieStore == null || uri == null) {
            return new ArrayList<HttpCookie>();
        }

        return cookieStore.get(uri);
    }

    /**
     * 获取CookieStore中所有的HttpCookie集合
     * @return cookie集合
     */
    public List<HttpCookie> getCookies() {
        CookieStore cookieStore = getCookieStore();
        if (cookieStore == null) {
            return new ArrayList<HttpCookie>();
        }

        return cookieStore.getCookies();
    }

    /** 释放资源 */
    public void destroy() {
        // Only calls cancelAll with that filter; the queue, stack and cookies are left as they
        // are.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(new RejectAllRequestFilter(this));
        }
    }

    public void removeAllCookies() {
        // Clears the Java cookie store (creating the stack if needed) and then every WebView
        // cookie.
        CookieStore cookieStore = getCookieStore();
        if (cookieStore != null) {
            cookieStore.removeAll();
        }

        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 删除与传入的url和path匹配的cookie
     * @param url
     *          域名地址，要与path对应
     * @param path
     *          cookie对应的路径，如"/"，要与url对应
     * @param cookieName
     *          cookie的key
     */
    public void removeCookie(String url, String path, String cookieName) {
        // Any empty argument makes this a no-op.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(cookieName)) {
            return;
        }

        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            SuningLog.e("removeCookie", e);
            return;
        }

        // The same getDomain is used by addCookie(String, ...), so cookies added that way are
        // found here by exact domain match.
        String domain = getDomain(uri);
        // The WebView side gets an empty value with Max-Age=0 and a past expiry for that name,
        // path and domain.
        android.webkit.CookieManager.getInstance().setCookie(url, cookieName + "=; path=" + path + "; domain="
                + domain + "; Max-Age=0; Expires=Thu, 01-Jan-1970 00:00:00 GMT");

        // The Java store is then searched by exact domain, path and name, and each hit is removed
        // under the given URI.
        List<HttpCookie> httpCookieList = getCookie(domain, path, cookieName);
        if (httpCookieList != null && !httpCookieList.isEmpty()) {
            CookieStore cookieStore = getCookieStore();
            if (cookieStore == null) {
                return;
            }

            for (HttpCookie httpCookie : httpCookieList) {
                cookieStore.remove(uri, httpCookie);
            }
        }
    }

    /**
     * 添加HttpCookie到CookieStore中
     * @param url
     *          域名地址
     * @param cookieName
     *          要添加的cookie的key
     * @param cookieValue
     *          要添加的cookie的value
     */
    public void addCookie(String url, String cookieName, String cookieValue) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            SuningLog.e("setLoginCookie", e);
            return;
        }

        // Cookies added this way are version 0, with the domain from getDomain(uri) and path "/".
        HttpCookie httpCookie = new HttpCookie(cookieName, cookieValue);
        httpCookie.setVersion(0);
        httpCookie.setDomain(getDomain(uri));
        httpCookie.setPath("/");

        addCookie(uri, httpCookie);
    }

    /**
     * IP hosts are returned unchanged; other hosts are passed through DomainUtils.getTopDomain. A
     * null uri or a URI without a host gives "".
     */
    private static String getDomain(URI uri) {
        if (uri == null) {
            return "";
        }

        String host = uri.getHost();
        if (host == null) {
            return "";
        }

        boolean isIpHost = DomainUtils.isIpAddress(host);
        if (!isIpHost) {
            host = DomainUtils.getTopDomain(host);
        }
        return host;
    }

    /**
     * 添加HttpCookie到CookieManager中
     * @param origin
     *          域名地址
     * @param httpCookie
     *          要添加的HttpCookie
     */
    public void addCookie(URI origin, HttpCookie httpCookie) {
        // Adds the cookie by passing a one-entry Set-Cookie header to CookieManager.put, so the
        // manager's parsing and policy apply as they would to a server response; e.g. name "a",
        // value "b", version 0, domain "example.com" becomes "a=b; path=/; domain=example.com". An
        // IOException is only logged.
        CookieManager cookieManager = getCookieManager();
        if (cookieManager == null) {
            return;
        }

        try {
            cookieManager.put(origin, Collections.singletonMap("Set-Cookie",
                    Collections.singletonList(getCookieString(httpCookie))));
        } catch (IOException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Builds a Set-Cookie form string: name=value with path, domain and secure appended, and for
     * version 1 also the version and any Max-Age.
     */
    private static String getCookieString(HttpCookie cookie) {
        if (cookie == null) {
            return "";
        }

        // For version 1, HttpCookie.toString gives the RFC 2965 form with quotes and $-attributes,
        // so plain name=value is built instead; for version 0, toString already yields name=value.
        StringBuffer cookieBuffer = new StringBuffer(cookie.getVersion() == 1
                ? cookie.getName() + "=" + cookie.getValue() : cookie.toString());

        // Side effect: a cookie with an empty path has its path set to "/" on the caller's object.
        if (TextUtils.isEmpty(cookie.getPath())) {
            cookie.setPath("/");
        }
        cookieBuffer.append("; path=").append(cookie.getPath());
        if (!TextUtils.isEmpty(cookie.getDomain())) {
            cookieBuffer.append("; domain=").append(cookie.getDomain());
        }
        if (cookie.getSecure()) {
            cookieBuffer.append("; secure");
        }
        if (cookie.getVersion() == 1) {
            // -1 is HttpCookie's default for "no max-age", so the attribute is left out in that
            // case.
            if (cookie.getMaxAge() != -1) {
                cookieBuffer.append("; max-age=").append(cookie.getMaxAge());
            }
            cookieBuffer.append("; version=1");
        }

        return cookieBuffer.toString();
    }

    /**
     * 添加公共cookie
     * @param key
     *          cookie的key
     * @param value
     *          cookie的value，给null匹配成空值
     * @param matchDomain
     *          cookie对应的域名
     */
    public void addPublicCookie(String key, String value, String matchDomain) {
        // Both key and domain are required; a null value is stored as "".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(matchDomain)) {
            return;
        }

        if(value == null){
            value = "";
        }
        HttpCookie httpCookie = new HttpCookie(key, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(matchDomain);
        httpCookie.setPath("/");

        // HttpCookie.equals compares name and domain ignoring case, plus path, so this replaces an
        // earlier entry with the same key and domain and moves it to the end of the list.
        mPublicCookieList.remove(httpCookie);
        mPublicCookieList.add(httpCookie);
    }

    /**
     * 添加公共cookie，其domain为{@link #AUTO_MATCH_DOMAIN 系统自动匹配}，<br/>
     * 发出请求时使用请求的域名
     * @param key
     *          cookie的key
     * @param value
     *          cookie的value，给null匹配成空值
     */
    public void addPublicCookie(String key, String value) {
        // Uses the same replace rule, so one key can exist both under a real domain and under the
        // placeholder domain.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if(value == null){
            value = "";
        }
        HttpCookie httpCookie = new HttpCookie(key, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(AUTO_MATCH_DOMAIN);
        httpCookie.setPath("/");

        mPublicCookieList.remove(httpCookie);
        mPublicCookieList.add(httpCookie);
    }

    /**
     * 处理{@link SuningNetTask 网络任务}错误监听
     * @param task
     *          出错的{@link SuningNetTask 网络任务}
     * @param result
     *          任务错误结果
     */
    public final <T> void onTaskError(SuningNetTask<T> task, SuningNetError result){
        // Without a registered listener, task errors are silently dropped here.
        if (mOnTaskErrorListener != null) {
            mOnTaskErrorListener.onTaskError(task, result);
        }
    }

    /**
     * 设置OnTaskErrorListener
     * @param listener
     *          {@link TaskErrorListener}
     */
    public final void setOnTaskErrorListener(TaskErrorListener listener) {
        mOnTaskErrorListener = listener;
    }

    /**
     * {@link SuningNetTask 网络任务}错误回调
     */
    public static interface TaskErrorListener {

        /**
         * 网络任务出错返回
         * @param task
         *          出错的{@link SuningNetTask 网络任务}信息
         * @param netError
         *          错误信息
         */
        public <T> void onTaskError(SuningNetTask<T> task, SuningNetError netError);
    }

    /**
     * 修改Url接口
     */
    public interface HttpUrlModifier {
        /**
         * @param originUrl
         * @return 返回修改后的url
         */
        String performModify(String originUrl);
    }
}
