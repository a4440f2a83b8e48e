package com.mivaro.mobile.microshop.webview.utils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Task whose answer is plain text: the response body reaches onNetResponse(String) as it came,
 * the way SuningJsonTask hands on a JSON object.
 */
public abstract class StringNetTask extends SuningNetTask<Object> {

    private static final String TAG = "StringNetTask";

    public abstract int getMethod();

    public abstract String getUrl();

    public abstract List<NameValuePair> getRequestBody();

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return onNetResponse((String) response);
    }

    /** By default the result is a success carrying the text itself. */
    public SuningNetResult onNetResponse(String response) {
        return new BasicNetResult(true, response);
    }

    @Override
    public Request<Object> getRequest() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            SuningLog.e(TAG, "url is empty.");
            return null;
        }
        PlainResponseTask request = new PlainResponseTask(getMethod(), url, buildBody(getRequestBody()),
                getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        return request;
    }

    /** name=value pairs joined by '&', values URL-encoded as UTF-8; null or empty gives "". */
    private static String buildBody(List<NameValuePair> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : list) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = pair.getValue() == null ? "" : pair.getValue();
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SuningLog.w(TAG, e);
            }
            body.append(pair.getName()).append('=').append(value);
        }
        return body.toString();
    }
}
