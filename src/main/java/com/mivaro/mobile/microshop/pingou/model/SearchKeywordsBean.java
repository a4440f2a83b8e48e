/*
 * Reads three strings from a JSON object: default keyword, hot keywords and search origin. Each
 * one is taken from the "data" field of an object nested under its own key. A null object, a
 * missing key, a value that is not an object, or no "data" field leaves that string null.
 */
package com.mivaro.mobile.microshop.pingou.model;

import org.json.JSONObject;

/**
 * 拼购页面搜索框默认关键词
 */

public class SearchKeywordsBean {
    private String defaultKeyword;
    private String hotKeywords;
    private String searchOrigin;

    public SearchKeywordsBean(JSONObject data) {
        if (data == null)
            return;
        // e.g. {"searchDefaultKeyword":{"data":"x"}} sets only defaultKeyword to "x"; the other
        // two stay null.
        if (data.has("searchDefaultKeyword")) {
            JSONObject keywordObject = data.optJSONObject("searchDefaultKeyword");
            if (keywordObject != null && keywordObject.has("data"))
                defaultKeyword = keywordObject.optString("data");
        }
        if (data.has("searchHotKeywords")) {
            JSONObject keywordObject = data.optJSONObject("searchHotKeywords");
            if (keywordObject != null && keywordObject.has("data"))
                hotKeywords = keywordObject.optString("data");
        }
        if (data.has("searchOrigin")) {
            JSONObject keywordObject = data.optJSONObject("searchOrigin");
            if (keywordObject != null && keywordObject.has("data"))
                searchOrigin = keywordObject.optString("data");
        }
    }

    public String getDefaultKeyword() {
        return defaultKeyword;
    }

    public String getHotKeywords() {
        return hotKeywords;
    }

    public String getSearchOrigin() {
        return searchOrigin;
    }
}
