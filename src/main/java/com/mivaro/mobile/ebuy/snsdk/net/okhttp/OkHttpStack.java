/*
 * Volley HTTP stack that can send requests through OkHttp instead of the HttpURLConnection path
 * inherited from SuningHurlStack. The OkHttp path runs only when setUseOkHttp(true) has been
 * called and setHurlConnector has built okHttpClient. Each OkHttp response is converted into the
 * Apache HttpResponse that Volley's HttpStack contract expects. The stack is also the client's
 * CookieJar, storing and reading cookies through the inherited getCookieManager.
 */
package com.mivaro.mobile.ebuy.snsdk.net.okhttp;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.HurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.LoggingInterceptors;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStack extends SuningHurlStack implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setHurlConnector runs, which replaces it with a freshly built client on every
     * call.
     */
    private OkHttpClient okHttpClient;
    /**
     * False by default, so the inherited connection path is used until this is switched on.
     */
    private boolean useOkHttp;

    public OkHttpStack() {
        this.okHttpClient = null;
    }

    public void setUseOkHttp(boolean usingOkHttp) {
        this.useOkHttp = usingOkHttp;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack
    public void setHurlConnector(HurlConnector hurlConnector) {
        if (PatchProxy.proxy(new Object[]{hurlConnector}, this, changeQuickRedirect, false, 4007, new Class[]{HurlConnector.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setHurlConnector(hurlConnector);
        // The connector's builder is used when a connector is present, but buildClient then
        // overwrites its cookie jar, redirect and timeout settings.
        this.okHttpClient = buildClient(this.mHurlConnector == null ? null : this.mHurlConnector.newClientBuilder());
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack, com.android.volley.toolbox.HttpStack
    public HttpResponse performRequest(Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, map}, this, changeQuickRedirect, false, 4008, new Class[]{Request.class, Map.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        if (this.mRequestListener != null) {
            // The request listener is notified before either path is chosen, so it sees OkHttp and
            // HttpURLConnection requests alike.
            this.mRequestListener.onRequest(request, map);
        }
        return (!this.useOkHttp || this.okHttpClient == null) ? super.performRequest(request, map) : performOkHttpRequest(request, map);
    }

    private HttpResponse performOkHttpRequest(Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        OkHttpClient okHttpClient;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, map}, this, changeQuickRedirect, false, 4009, new Class[]{Request.class, Map.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        int timeoutMs = request.getTimeoutMs();
        // A separate client is built for this request only when timeoutMs differs from
        // okHttpClient.connectTimeoutMillis(); otherwise the shared client is used unchanged.
        OkHttpClient.Builder builder = timeoutMs != this.okHttpClient.connectTimeoutMillis() ? this.okHttpClient.newBuilder() : null;
        // For example, a SuningBaseRequest timeout of 20000 ms against a 30000 ms client connect
        // timeout gives 20 s connect and read timeouts, while the write timeout stays at 20 s from
        // buildClient.
        if (builder != null) {
            builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
        // Built before the client is chosen; a malformed URL fails here with an IOException before
        // any call is made.
        okhttp3.Request buildOkHttpRequest = buildOkHttpRequest(request, map);
        if (builder == null) {
            okHttpClient = this.okHttpClient;
        } else {
            okHttpClient = builder.build();
        }
        // When a connector is set, it creates the Call from the chosen client and request, instead
        // of the client creating it directly.
        Response execute = this.mHurlConnector == null ? okHttpClient.newCall(buildOkHttpRequest).execute() : this.mHurlConnector.newCall(okHttpClient, buildOkHttpRequest).execute();
        Protocol protocol = execute.protocol();
        // The protocol name comes from OkHttp, such as "http/1.1" or "h2", but the version numbers
        // are fixed at 1.1.
        BasicStatusLine basicStatusLine = new BasicStatusLine(new ProtocolVersion(protocol.toString(), 1, 1), execute.code(), execute.message());
        BasicHttpResponse basicHttpResponse = new BasicHttpResponse(basicStatusLine);
        basicHttpResponse.setEntity(toHttpEntity(execute));
        // Only the first value of each header name is copied, so a response with several
        // Set-Cookie lines yields a single one here.
        for (String str : execute.headers().names()) {
            basicHttpResponse.addHeader(new BasicHeader(str, execute.headers(str).get(0)));
        }
        return basicHttpResponse;
    }

    private static HttpEntity toHttpEntity(Response okhttp3Response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{okhttp3Response}, null, changeQuickRedirect, true, 4010, new Class[]{Response.class}, HttpEntity.class);
        if (result.isSupported) {
            return (HttpEntity) result.result;
        }
        ResponseBody body = okhttp3Response.body();
        BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
        // The body stream is handed over unread, so whoever consumes the entity reads and closes
        // the OkHttp body; OkHttp reports -1 as the length when it is unknown.
        basicHttpEntity.setContent(body.byteStream());
        basicHttpEntity.setContentLength(body.contentLength());
        MediaType contentType = body.contentType();
        if (contentType == null) {
            // With no media type, empty strings are stored rather than nulls.
            basicHttpEntity.setContentEncoding("");
            basicHttpEntity.setContentType("");
        } else {
            Charset charset = contentType.charset();
            // For example, "text/html; charset=utf-8" gives encoding "UTF-8" and the full string
            // as the content type.
            basicHttpEntity.setContentEncoding(charset == null ? "" : charset.toString());
            basicHttpEntity.setContentType(contentType.toString());
        }
        return basicHttpEntity;
    }

    @Override // okhttp3.CookieJar
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        if (PatchProxy.proxy(new Object[]{httpUrl, list}, this, changeQuickRedirect, false, 4011, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (httpUrl == null || list == null || list.isEmpty()) {
            return;
        }
        try {
            // Each non-null cookie is turned back into Set-Cookie header text and stored under the
            // request URL's URI, so cookies are kept by the shared cookie manager.
            ArrayList arrayList = new ArrayList();
            for (Cookie cookie : list) {
                if (cookie != null) {
                    arrayList.add(cookie.toString());
                }
            }
            getCookieManager().put(new URI(httpUrl.toString()), Collections.singletonMap("Set-Cookie", arrayList));
        } catch (IOException e) {
            SuningLog.e(this, e);
        } catch (URISyntaxException e2) {
            SuningLog.e(this, e2);
        }
    }

    @Override // okhttp3.CookieJar
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpUrl}, this, changeQuickRedirect, false, 4012, new Class[]{HttpUrl.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (httpUrl == null) {
            // Returns an empty list rather than null, so OkHttp always gets a usable list.
            return new ArrayList();
        }
        try {
            // The request-header map holds only a placeholder Cookie entry, and only the first
            // value of the returned Cookie list is used.
            List<String> list = getCookieManager().get(new URI(httpUrl.toString()), Collections.singletonMap("Cookie", Collections.singletonList(""))).get("Cookie");
            if (list != null && !list.isEmpty()) {
                String cookieHeader = list.get(0);
                if (TextUtils.isEmpty(cookieHeader)) {
                    return new ArrayList();
                }
                ArrayList arrayList = new ArrayList();
                // The header is split on single spaces, and each piece is parsed against the URL;
                // for example, "a=1; b=2" gives "a=1;" and "b=2", and pieces that Cookie.parse
                // rejects are skipped.
                for (String cookieText : cookieHeader.split(" ")) {
                    Cookie cookie = Cookie.parse(httpUrl, cookieText);
                    if (cookie != null) {
                        arrayList.add(cookie);
                    }
                }
                return arrayList;
            }
            return new ArrayList();
        } catch (IOException e) {
            // Failures are logged and yield no cookies, so the request still goes out.
            SuningLog.e(this, e);
            return new ArrayList();
        } catch (URISyntaxException e2) {
            SuningLog.e(this, e2);
            return new ArrayList();
        }
    }

    public OkHttpClient getOkHttpClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4013, new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        // Without a prior setHurlConnector, each call builds a new client and does not store it.
        return this.okHttpClient == null ? buildClient(null) : this.okHttpClient;
    }

    private OkHttpClient buildClient(OkHttpClient.Builder okHttp3Builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{okHttp3Builder}, this, changeQuickRedirect, false, 4014, new Class[]{OkHttpClient.Builder.class}, OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        OkHttpClient.Builder okHttp3Builder2 = okHttp3Builder == null ? new OkHttpClient.Builder() : okHttp3Builder;
        okHttp3Builder2.cookieJar(this);
        // Redirects are not followed, so 3xx responses reach Volley as they are.
        okHttp3Builder2.followRedirects(false);
        okHttp3Builder2.followSslRedirects(false);
        okHttp3Builder2.connectTimeout(30L, TimeUnit.SECONDS);
        okHttp3Builder2.readTimeout(30L, TimeUnit.SECONDS);
        okHttp3Builder2.writeTimeout(20L, TimeUnit.SECONDS);
        // The logging verifier and interceptor are added only in debug builds of Volley logging.
        if (VolleyLog.DEBUG) {
            okHttp3Builder2.hostnameVerifier(new OkHttpHostnameVerifier(this));
            okHttp3Builder2.addInterceptor(LoggingInterceptors.newInterceptor());
        }
        return okHttp3Builder2.build();
    }

    private okhttp3.Request buildOkHttpRequest(Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, map}, this, changeQuickRedirect, false, 4015, new Class[]{Request.class, Map.class}, okhttp3.Request.class);
        if (result.isSupported) {
            return (okhttp3.Request) result.result;
        }
        URL url = new URL(request.getUrl());
        if (this.mUrlFilter != null) {
            // The inherited URL filter, when set, may replace the URL before the request is built.
            url = this.mUrlFilter.performFiltering(url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        HashMap hashMap = new HashMap();
        hashMap.putAll(request.getHeaders());
        // The passed map is added after the request's own headers, so it wins on duplicate keys;
        // builder.header also replaces any earlier value.
        hashMap.putAll(map);
        for (String str : (Set<String>) hashMap.keySet()) {
            builder.header(str, (String) hashMap.get(str));
        }
        // Method 1 is Volley's POST; every other method is sent as GET, with no body.
        boolean isPost = request.getMethod() == 1;
        byte[] body = isPost ? request.getBody() : null;
        // A null POST body becomes an empty array, so a POST always carries a body, typed with the
        // request's content type.
        builder.method(isPost ? "POST" : "GET", isPost ? RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body) : null);
        return builder.build();
    }
}
