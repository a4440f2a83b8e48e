/*
 * Parses the query part of a URL into a key-value map and reads the "td" parameter from it.
 * extractQuery isolates the query, and parseQueryParams splits it into pairs.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlQueryUtils {
    public static String getTdParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> queryParams = parseQueryParams(url);
        return queryParams.get("td");
    }

    public static Map<String, String> parseQueryParams(String uri) {
        Map<String, String> queryParams = new HashMap<>();
        String queryString = extractQuery(uri);
        if (queryString == null) {
            return queryParams;
        }
        // Text after a second "=" is dropped, a key without "=" maps to "", and a repeated key
        // keeps its last value. Example: "a=1=2&b&a=3" gives a=3 and b="".
        for (String param : queryString.split("[&]")) {
            String[] pair = param.split("[=]");
            if (pair.length > 1) {
                queryParams.put(pair[0], pair[1]);
            } else {
                if (!TextUtils.isEmpty(pair[0])) {
                    queryParams.put(pair[0], "");
                }
            }
        }
        return queryParams;
    }

    private static String extractQuery(String uri) {
        // The whole URL is lowercased, so keys and values in the result are lowercase and a "TD"
        // key is still found as "td".
        uri = uri.trim().toLowerCase();
        String[] slices = uri.split("[?]");
        // Only the text between the first and second "?" is used, and any "#" fragment is cut off.
        // Without a "?" this returns null and the map stays empty.
        if (uri.length() > 1 && slices.length > 1 && slices[1] != null) {
            int hash = slices[1].indexOf('#');
            return hash >= 0 ? slices[1].substring(0, hash) : slices[1];
        } else {
            return null;
        }
    }
}
