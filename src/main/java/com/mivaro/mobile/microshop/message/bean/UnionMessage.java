package com.mivaro.mobile.microshop.message.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A message category of the union-message page with its latest message and read state.
 */
public class UnionMessage {
    private String categoryId;
    private String categoryName;
    private String lastMessageTitle;
    private String lastMessageTime;
    private boolean readStatus;

    /** One entry per JSON object of the array; a null array gives an empty list. */
    public static List<UnionMessage> parseUnionMessages(JSONArray array) {
        List<UnionMessage> messages = new ArrayList<>();
        if (array == null) {
            return messages;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            UnionMessage message = new UnionMessage();
            message.categoryId = json.optString("categoryId");
            message.categoryName = json.optString("categoryName");
            message.lastMessageTitle = json.optString("lastMessageTitle");
            message.lastMessageTime = json.optString("lastMessageTime");
            String read = json.optString("readStatus");
            message.readStatus = "1".equals(read) || "true".equalsIgnoreCase(read);
            messages.add(message);
        }
        return messages;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLastMessageTitle() {
        return lastMessageTitle;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public boolean isReadStatus() {
        return readStatus;
    }
}
