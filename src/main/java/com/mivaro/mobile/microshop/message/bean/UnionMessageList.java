package com.mivaro.mobile.microshop.message.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of a category's message list; its page is msgUrl with the message id.
 */
public class UnionMessageList {
    private String id;
    private String title;
    private String createDate;
    private String bgUrl;
    private String msgUrl;

    /** Every message gets the list's msgUrl; a null array gives an empty list. */
    public static List<UnionMessageList> parseUnionMessageLists(String msgUrl, JSONArray array) {
        List<UnionMessageList> messages = new ArrayList<>();
        if (array == null) {
            return messages;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            UnionMessageList message = new UnionMessageList();
            message.id = json.optString("id");
            message.title = json.optString("title");
            message.createDate = json.optString("createDate");
            message.bgUrl = json.optString("bgUrl");
            message.msgUrl = msgUrl;
            messages.add(message);
        }
        return messages;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }
}
