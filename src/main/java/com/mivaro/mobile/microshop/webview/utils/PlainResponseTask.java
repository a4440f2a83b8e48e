/*
 * A Volley request whose parseResponse returns the body text through parseBody instead of building
 * JSON.
 */
package com.mivaro.mobile.microshop.webview.utils;

import com.android.volley.Response;
import com.mivaro.mobile.ebuy.snsdk.net.json.BaseJsonRequest;

import org.json.JSONException;

/**
 * <pre>
 * 类说明：考虑http响应体为普通字符串文本&含非json格式内容情况
 * </pre>
 */
public class PlainResponseTask extends BaseJsonRequest {
    @Override
    public Object parseResponse(String body) throws JSONException {
        return parseBody(body);
    }

    public PlainResponseTask(int method, String url, String sourceUrl, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, sourceUrl, listener, errorListener);
    }

    /**
     * Returns the body unchanged. A subclass can override this to reshape the text that
     * parseResponse returns.
     */
    public String parseBody(String body) throws JSONException {
        return body;
    }
}
