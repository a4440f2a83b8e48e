package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.Request;

import java.util.Map;

/**
 * Hears every request the stack performs, before it is sent.
 */
public interface RequestListener {

    void onRequest(Request<?> request, Map<String, String> additionalHeaders);
}
