package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.json.JsonArrayRequest;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

/**
 * Like SuningJsonTask, for responses whose body is a JSON array.
 */
public abstract class SuningJsonArrayTask extends SuningNetTask<JSONArray> {

    private static final String TAG = "SuningJsonArrayTask";

    protected static final int METHOD_GET = Request.Method.GET;
    protected static final int METHOD_POST = Request.Method.POST;

    public abstract int getMethod();

    public abstract String getUrl();

    public abstract List<NameValuePair> getRequestBody();

    @Override
    public boolean onRedirect(String url) {
        SuningLog.d(TAG, "Location: " + url);
        JsonArrayRequest request = new JsonArrayRequest(METHOD_GET, url, "", getResponseListener(), getErrorListener());
        SuningCaller.getInstance().addToRequestQueue(request, this, false);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Request<JSONArray> getRequest() {
        final String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }
        final String body = getPostBody();
        JsonArrayRequest request = new JsonArrayRequest(getMethod(), url, body, getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        SuningLog.i(TAG, (getMethod() == METHOD_GET ? "get" : "post") + " : " + url + "\nrequest body : " + body);
        return request;
    }

    public String getPostBody() {
        List<NameValuePair> list = getRequestBody();
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            NameValuePair pair = list.get(i);
            String value = pair.getValue();
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    SuningLog.w("buildRequestBody", e);
                }
            }
            if (i > 0) {
                builder.append('&');
            }
            builder.append(pair.getName()).append('=').append(value);
        }
        return builder.toString();
    }
}
