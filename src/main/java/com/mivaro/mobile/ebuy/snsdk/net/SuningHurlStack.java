/*
 * HurlStack subclass that owns the cookie manager and opens each HttpURLConnection. Its
 * constructor creates a SuningCookieManager that accepts all cookies and installs it as the
 * process-wide default CookieHandler, which HttpURLConnection consults for cookies; in debug mode
 * it also supplies a logging SSL socket factory. createConnection applies the optional URL filter,
 * then tries the optional connector, and falls back to URL.openConnection.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 网络请求发起类
 *
 */
public class SuningHurlStack extends HurlStack {

    protected HurlConnector mHurlConnector;
    protected RequestListener mRequestListener;
    private CookieManager mCookieManager;
    protected UrlFilter mUrlFilter;

    public SuningHurlStack() {
        // VolleyLog.DEBUG is read once here, so changing it later does not change the socket
        // factory; the null first argument means no URL rewriter.
        super(null, VolleyLog.DEBUG ? LoggingInterceptors.createSslSocketFactory() : null);
        mCookieManager = new SuningCookieManager(null, CookiePolicy.ACCEPT_ALL);
        // Each new instance replaces the process default handler, so the most recently constructed
        // stack's cookie manager is the one in effect.
        CookieHandler.setDefault(mCookieManager);
    }

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        if (mUrlFilter != null) {
            url = mUrlFilter.performFiltering(url);
        }
        HttpURLConnection connection = null;
        if (mHurlConnector != null) {
            connection =  mHurlConnector.openConnection(url);
        }
        // A connector may return null to defer to the default URL.openConnection.
        if (connection == null) {
            connection = (HttpURLConnection) url.openConnection();
        }
        // Redirects are not followed automatically, so 3xx responses reach the caller unchanged.
        connection.setInstanceFollowRedirects(false);
        // In debug mode, https connections get a verifier that logs the host and then delegates to
        // the default verifier, so the verification result itself is unchanged.
        if (VolleyLog.DEBUG && "https".equals(url.getProtocol())) {
            ((HttpsURLConnection)connection).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    SuningLog.w("SuningHurlStack.createConnection", "HostnameVerifier : " + s);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
        }
        return connection;
    }

    /**
     * {@link HurlConnector#openConnection(URL) HurlConnector.openConnection}优先于
     * {@link URL#openConnection() URL.openConnection}.
     */
    public void setHurlConnector(HurlConnector urlConnector) {
        mHurlConnector = urlConnector;
    }

    /**
     * 设置请求监听
     */
    public void setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
    }

    /**
     * Package-private accessor for the store behind the shared cookie manager.
     */
    CookieStore getCookieStore() {
        return mCookieManager.getCookieStore();
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }

    public void setUrlFilter(UrlFilter urlFilter) {
        mUrlFilter = urlFilter;
    }

    public final UrlFilter getUrlFilter() {
        return mUrlFilter;
    }

    /**
     * 过滤请求{@link URL}接口
     *
     */
    public interface UrlFilter {
        URL performFiltering(URL oldUrl);
    }

}
