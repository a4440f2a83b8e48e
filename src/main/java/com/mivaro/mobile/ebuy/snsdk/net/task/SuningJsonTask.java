/*
 * Builds Volley JSON requests from the method, URL and name/value parameters that a subclass
 * supplies, and logs each request it creates. Parameters are URL-encoded into a form-style
 * "name=value&..." string that is used as the request body. The response object is passed to
 * onNetResponse(JSONObject), which by default wraps it in a successful BasicNetResult. A redirect
 * is re-issued as a GET through SuningCaller's request queue, reusing this task's listeners.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.json.JsonObjectRequest;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public abstract class SuningJsonTask extends SuningNetTask<JSONObject> {

    private static final String TAG = "SuningJsonTask";

    /**
     * Volley method constants, so subclasses return one of them from getMethod().
     */
    protected static final int METHOD_GET = Request.Method.GET;
    protected static final int METHOD_POST = Request.Method.POST;

    /**
     * 按重定向后的地址以GET方式重新请求.
     */
    @Override
    public boolean onRedirect(String url) {
        SuningLog.d(TAG, "Location: " + url);
        // The redirected request carries an empty body and none of the task's headers, because
        // addHeaders is not called on it; the same listeners receive its response.
        JsonObjectRequest request = new JsonObjectRequest(METHOD_GET,
                url, "", getResponseListener(), getErrorListener());
        SuningCaller.getInstance().addToRequestQueue(request, this, false);
        return true;
    }

    @Override
    public void onRetry(int timeoutMs, Request<JSONObject> request) {
        // The base handling runs before the retry warning is logged.
        super.onRetry(timeoutMs, request);

        SuningLog.w(TAG, "Retry --- " + timeoutMs + " , " + request.toString());
    }

    public abstract int getMethod();

    public abstract String getUrl();

    public abstract List<NameValuePair> getRequestBody();

    /**
     * Hands the response to onNetResponse(JSONObject). Subclasses override either this or the
     * JSONObject form.
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast relies on JsonObjectRequest delivering a JSONObject.
        return onNetResponse((JSONObject) response);
    }

    /** By default the result is a success carrying the response itself. */
    public SuningNetResult onNetResponse(JSONObject response) {
        return new BasicNetResult(true, response);
    }

    @Override
    public Request<JSONObject> getRequest() {

        final int method = getMethod();
        final String url = getUrl();
        // An empty URL yields a null request after logging an error.
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }

        final String body = getPostBody();
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());

        StringBuilder builder = new StringBuilder();
        // Any method other than GET is logged as "post".
        builder.append(method == METHOD_GET ? "get" : "post").append(" : ").append(
                url);
        builder.append("\n").append("request body : ").append(body);
        SuningLog.i(TAG, builder.toString());

        return request;
    }

    public String getPostBody() {
        return buildRequestBody(getRequestBody());
    }

    /**
     * Values are URL-encoded but names are not. For example, [("q","a b"),("n",null)] gives
     * "q=a+b&n=", and a null or empty list gives "".
     */
    private static String buildRequestBody(List<NameValuePair> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        final StringBuilder encodedParams = new StringBuilder();
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final NameValuePair nameValuePair = list.get(i);
            String value;
            String rawValue = nameValuePair.getValue();
            if (TextUtils.isEmpty(rawValue)) {
                value = "";
            } else {
                try {
                    value = URLEncoder.encode(rawValue, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    SuningLog.w("buildRequestBody", e);
                    value = nameValuePair.getValue();
                }
            }
            encodedParams.append(nameValuePair.getName()).append('=').append(value);
            // The '&' separator goes only between pairs, so there is no trailing separator.
            if (i < size - 1) {
                encodedParams.append('&');
            }
        }
        return encodedParams.toString();
    }
}
