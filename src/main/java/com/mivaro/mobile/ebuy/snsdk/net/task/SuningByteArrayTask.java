/*
 * Builds Volley requests that return raw bytes from subclass hooks for method, URL and parameters.
 * getRequest turns the parameter list into a URL-encoded form body through getPostBody and
 * buildRequestBody, wraps it in a ByteArrayRequest with the task's headers, content type and
 * listeners, and logs it. Redirects queue a fresh GET to the new location through SuningCaller
 * with the same listeners, and retries are logged after the parent class handles them. Each method
 * that calls PatchProxy defers to the patch when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.json.ByteArrayRequest;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 请求返回二进制串的网络任务
 *
 */
public abstract class SuningByteArrayTask extends SuningNetTask<byte[]> {
    /**
     * Method codes passed to ByteArrayRequest; 0 and 1 match Volley's Request.Method GET and POST.
     */
    protected static final int METHOD_GET = 0;
    protected static final int METHOD_POST = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SuningByteArrayTask";

    public boolean onRedirect(String location) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4030, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            SuningLog.d("SuningByteArrayTask", "Location: " + location);
            // Method 0 makes the follow-up a GET with an empty body whatever the original method
            // was, and the same response and error listeners receive its result.
            ByteArrayRequest request = new ByteArrayRequest(0, location, "", this.getResponseListener(), this.getErrorListener());
            SuningCaller.getInstance().addToRequestQueue(request, this, false);
            return true;
        }
    }

    public Request<byte[]> getRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031,
                new Class[0], Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        int method = this.getMethod();
        String url = this.getUrl();
        // TextUtils.isEmpty covers both null and "", so either yields null instead of a request,
        // after an error log.
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        } else {
            // The body is rebuilt from getRequestBody on every call and is passed along even when
            // the method is GET.
            String postBody = this.getPostBody();
            ByteArrayRequest request = new ByteArrayRequest(method, url, postBody, this.getResponseListener(), this.getErrorListener());
            request.addHeaders(this.getHeaders());
            request.setBodyContentType(this.getBodyContentType());
            StringBuffer logBuffer = new StringBuffer();
            // Any method other than 0 is logged as post.
            logBuffer.append(method == 0 ? "get" : "post");
            logBuffer.append(" : ");
            logBuffer.append(url);
            logBuffer.append("\n");
            logBuffer.append("request body : ");
            logBuffer.append(postBody);
            SuningLog.i("SuningByteArrayTask", logBuffer.toString());
            return request;
        }
    }

    public void onRetry(int retryCount, Request<byte[]> request) {
        if (!PatchProxy.proxy(new Object[]{retryCount, request}, this, changeQuickRedirect, false, 4032, new Class[]{Integer.TYPE, Request.class}, Void.TYPE).isSupported) {
            // Parent retry handling runs first; the log then records the attempt count and the
            // request.
            super.onRetry(retryCount, request);
            SuningLog.w("SuningByteArrayTask", "Retry --- " + retryCount + " , " + request.toString());
        }
    }

    public abstract int getMethod();

    public abstract String getUrl();

    /**
     * Null or an empty list produces an empty body.
     */
    public abstract List<NameValuePair> getRequestBody();

    public String getPostBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4033, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : buildRequestBody(this.getRequestBody());
    }

    private static String buildRequestBody(List<NameValuePair> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4034, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (params != null && !params.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            int size = params.size();
            int index = 0;

            // Example: [("q", "a b"), ("p", null)] yields "q=a+b&p=": each value is UTF-8
            // form-encoded, a null or empty value becomes empty, and names are appended unencoded.
            for (int end = size; index < end; ++index) {
                NameValuePair pair = params.get(index);
                String value = pair.getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        SuningLog.w("buildRequestBody", e);
                        value = pair.getValue();
                    }
                }

                buffer.append(pair.getName());
                buffer.append('=');
                buffer.append(value);
                // Adds '&' between entries but not after the last, so a single pair gives
                // "name=value".
                if (index < size - 1) {
                    buffer.append('&');
                }
            }

            return buffer.toString();
        } else {
            return "";
        }
    }
}
