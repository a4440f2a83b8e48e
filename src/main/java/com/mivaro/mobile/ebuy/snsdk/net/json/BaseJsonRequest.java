package com.mivaro.mobile.ebuy.snsdk.net.json;

import com.android.volley.Response;

import org.json.JSONException;

/**
 * Request whose decoded body is handed to parseResponse, for subclasses that parse it their own
 * way.
 */
public abstract class BaseJsonRequest extends SuningBaseRequest<Object> {

    public BaseJsonRequest(int method, String url, String body, Response.Listener<Object> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Object parseBody(String body) throws JSONException {
        return parseResponse(body);
    }

    public abstract Object parseResponse(String body) throws JSONException;
}
