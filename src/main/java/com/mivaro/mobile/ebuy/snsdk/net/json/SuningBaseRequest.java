/*
 * Base for the SDK's Volley requests, holding a string body, an extra-header map and a success
 * listener, with subclasses supplying only parseBody. For GET the body becomes a query string in
 * getUrl; otherwise getBody sends it as UTF-8 bytes. On a response, parseNetworkResponse first
 * turns login-flag headers into an ErrorModel, and otherwise decodes the data by its header
 * charset and times parseBody. In a finally block it reports the raw response and that time to a
 * SuningNetTask tag. onFinish clears the listener so later deliveries are dropped.
 */
package com.mivaro.mobile.ebuy.snsdk.net.json;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.ErrorModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.TimedNetworkResponse;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public abstract class SuningBaseRequest<T> extends Request<T> {
    /**
     * Resolves to a form-urlencoded type with charset utf-8; it is the default for
     * bodyContentType.
     */
    private static final String FORM_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    /**
     * Passed to every PatchProxy.proxy call here; when the returned result has isSupported set,
     * its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String body;
    private String bodyContentType;
    /**
     * Only ever holds 17 or 32, because setBodyFlags maps any other value to 17.
     */
    private int bodyFlags;
    /**
     * Filled by addHeaders and returned by getHeaders as the same map instance, not a copy.
     */
    private final Map<String, String> extraHeaders;
    private Response.Listener<T> listener;
    /**
     * Public and non-final, and read on every getHeaders call, so a change made here applies to
     * requests whose headers are built afterwards.
     */
    public static String USER_AGENT = "Mozilla/5.0(Linux; U;SNEBUY-APP;SNCLIENT; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    public abstract T parseBody(String str) throws JSONException;

    public SuningBaseRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.extraHeaders = new HashMap();
        this.bodyContentType = FORM_CONTENT_TYPE;
        this.bodyFlags = 17;
        this.listener = listener;
        this.body = body;
        // Uses a 20000 ms timeout, zero retries and a multiplier of 1. OkHttpStack compares this
        // timeout with its client's 30 s connect timeout, so these requests get a per-request
        // client with a 20 s connect and read timeout.
        setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
    }

    @Override // com.android.volley.Request
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4020, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer(super.getUrl());
        if (getMethod() == 0 && !TextUtils.isEmpty(this.body)) {
            stringBuffer.append("?");
            stringBuffer.append(this.body);
        }
        // The SuningCaller singleton's modifier, when one is set, receives the fully built URL and
        // its return value is used; this happens on every getUrl call.
        SuningCaller.HttpUrlModifier httpUrlModifier = SuningCaller.getInstance().getHttpUrlModifier();
        return httpUrlModifier != null ? httpUrlModifier.performModify(stringBuffer.toString()) : stringBuffer.toString();
    }

    public void addHeaders(Map<String, String> map) {
        // A null or empty map is ignored; keys already present are overwritten by the new values.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 4021, new Class[]{Map.class}, Void.TYPE).isSupported || map == null || map.isEmpty()) {
            return;
        }
        this.extraHeaders.putAll(map);
    }

    @Override // com.android.volley.Request
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4022, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Any User-Agent supplied through addHeaders is replaced here each time headers are
        // requested.
        this.extraHeaders.put("User-Agent", USER_AGENT);
        return this.extraHeaders;
    }

    @Override // com.android.volley.Request
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinish();
        // Dropping the listener makes any later deliverResponse a no-op and releases the callback.
        this.listener = null;
    }

    @Override // com.android.volley.Request
    public void deliverResponse(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4024, new Class[]{Object.class}, Void.TYPE).isSupported || this.listener == null) {
            return;
        }
        this.listener.onResponse(t);
    }

    @Override // com.android.volley.Request
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override // com.android.volley.Request
    public byte[] getPostBody() {
        return getBody();
    }

    public final void setBodyContentType(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty type is ignored, so the content type never becomes empty.
        if (!TextUtils.isEmpty(str)) {
            this.bodyContentType = str;
        }
    }

    @Override // com.android.volley.Request
    public String getBodyContentType() {
        return this.bodyContentType;
    }

    public final void setBodyFlags(int i) {
        // Any value other than 32, including 0 or negative numbers, resets the flags to 17.
        if (i == 32) {
            this.bodyFlags = 32;
        } else {
            this.bodyFlags = 17;
        }
    }

    public final int getBodyFlags() {
        return this.bodyFlags;
    }

    @Override // com.android.volley.Request
    public byte[] getBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4026, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // A null body yields null bytes rather than an empty array.
            if (this.body == null) {
                return null;
            }
            return this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run in
            // practice.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
            return null;
        }
    }

    @Override // com.android.volley.Request
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkResponse}, this, changeQuickRedirect, false, 4027, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Stays -1 when an error header or a parse exception ends the method before timing
        // completes, so the report shows that no parse time was measured.
        long j = -1;
        try {
            Map<String, String> map = networkResponse.headers;
            try {
                ErrorModel parseErrorResponse = parseErrorResponse(map);
                if (parseErrorResponse != null) {
                    return Response.error(parseErrorResponse);
                }
                // HttpHeaderParser.parseCharset reads the charset from Content-Type; without one,
                // Volley falls back to ISO-8859-1.
                String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(map));
                SuningLog.d("SuningRequest", str);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                T parseBody = parseBody(str);
                // Only parseBody is timed; the byte decoding and logging above fall outside this
                // duration.
                j = SystemClock.elapsedRealtime() - elapsedRealtime;
                return Response.success(parseBody, HttpHeaderParser.parseCacheHeaders(networkResponse));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            } catch (UnsupportedEncodingException e2) {
                return Response.error(new ParseError(e2));
            }
        } finally {
            // Runs on success, on error headers and on parse failures alike, so the task tag sees
            // every response that reaches the body.
            reportNetworkResponse(networkResponse, j);
        }
    }

    private void reportNetworkResponse(NetworkResponse networkResponse, long j) {
        if (PatchProxy.proxy(new Object[]{networkResponse, new Long(j)}, this, changeQuickRedirect, false, 4028, new Class[]{NetworkResponse.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Object tag = getTag();
        // Requests tagged with anything other than a SuningNetTask are not reported.
        if (tag == null || !(tag instanceof SuningNetTask)) {
            return;
        }
        ((SuningNetTask) tag).setNetworkResponse(new TimedNetworkResponse(networkResponse, j));
    }

    public ErrorModel parseErrorResponse(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 4029, new Class[]{Map.class}, ErrorModel.class);
        if (result.isSupported) {
            return (ErrorModel) result.result;
        }
        if (map == null) {
            return null;
        }
        // The key's presence alone marks an error, whatever its value. Code 1 means only the flag
        // was present; code 2 needs both errorCode and snapshotId, so headers holding the flag and
        // errorCode but no snapshotId still give 1.
        if (map.containsKey("passport.login.flag")) {
            SuningLog.e("SuningRequest", "passport.login.flag : " + map.get("passport.login.flag"));
            int i = 1;
            if (map.containsKey("errorCode") && map.containsKey("snapshotId")) {
                String errorCode = map.get("errorCode");
                String snapshotId = map.get("snapshotId");
                SuningLog.e("SuningRequest", "errorCode : " + errorCode);
                SuningLog.e("SuningRequest", "snapshotId : " + snapshotId);
                i = 2;
            }
            return new ErrorModel(i, map);
        }
        return null;
    }
}
