// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): a delivered message, read
// from the push payload JSON ({"msg_id", "display_type", "body": {...}, "extra": {...}}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String message_id;
    public String msg_id;
    public String task_id;
    public String display_type;
    public String after_open;
    public String custom;
    public Map<String, String> extra;
    public String title;
    public String text;
    public String ticker;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.getString("msg_id");
        message_id = msg_id;
        task_id = json.optString("task_id");
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<String, String>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", display_type=" + display_type + ", title=" + title + ", extra=" + extra + "}";
    }
}
