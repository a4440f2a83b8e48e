/*
 * Holds one shared activity's id, image, topic and share URL, filled from a JSON object and read
 * through the ToShareInfoAbs getters, so share code can treat it like any other share source.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ActionCreateShareBean extends ToShareInfoAbs {

    private String activityId;

    private String img;

    private String shareUrl;

    private String topic;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ActionCreateShareBean() {
    }

    /**
     * A null JSON object leaves every field null; a missing key yields an empty string, because
     * optString returns "" for absent keys.
     */
    public ActionCreateShareBean(JSONObject json) {
        if (json == null) {
            return;
        }
        activityId = json.optString("activityId");
        img = json.optString("img");
        topic = json.optString("topic");
        shareUrl = json.optString("shareUrl");
    }

    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getId() {
        // The generic share id is the activity id itself.
        return activityId;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public String getShareUrl() { return shareUrl; }
}
