package com.mivaro.mobile.microshop.message.bean;

import org.json.JSONObject;

/**
 * The full text of one union message.
 */
public class UnionMessageDetail {
    private String title;
    private String content;
    private String createDate;

    /** Returns null for a missing message object. */
    public static UnionMessageDetail parseUnionMessageDetail(JSONObject json) {
        if (json == null) {
            return null;
        }
        UnionMessageDetail detail = new UnionMessageDetail();
        detail.title = json.optString("title");
        detail.content = json.optString("content");
        detail.createDate = json.optString("createDate");
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
