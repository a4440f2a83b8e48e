package com.mivaro.mobile.ebuy.snsdk.net;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CookieManager that gives all cookies of a request as one "Cookie" value joined by "; ", so a
 * reader of the first value (OkHttpStack.loadForRequest) sees every cookie.
 */
class SuningCookieManager extends CookieManager {

    SuningCookieManager(CookieStore store, CookiePolicy policy) {
        super(store, policy);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        Map<String, List<String>> map = super.get(uri, requestHeaders);
        List<String> cookies = map.get("Cookie");
        if (cookies == null || cookies.size() < 2) {
            return map;
        }
        StringBuilder builder = new StringBuilder();
        for (String cookie : cookies) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie);
        }
        Map<String, List<String>> joined = new HashMap<String, List<String>>(map);
        joined.put("Cookie", Collections.singletonList(builder.toString()));
        return Collections.unmodifiableMap(joined);
    }
}
