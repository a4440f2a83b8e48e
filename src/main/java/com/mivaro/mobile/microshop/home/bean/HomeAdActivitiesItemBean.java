package com.mivaro.mobile.microshop.home.bean;

import org.json.JSONObject;

/**
 * One entry of the "adActivities" list: an ad activity with its picture, topic, period,
 * commission rate and landing URL.
 */
public class HomeAdActivitiesItemBean extends BaseBean {
    private String activityId;
    private String img;
    private String topic;
    private String startDate;
    private String endDate;
    private String commissionRate;
    private String url;

    public HomeAdActivitiesItemBean(JSONObject json) {
        if (json == null) {
            return;
        }
        activityId = json.optString("activityId");
        img = json.optString("img");
        topic = json.optString("topic");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        commissionRate = json.optString("commissionRate");
        url = json.optString("url");
    }

    public String getActivityId() {
        return activityId;
    }

    public String getImg() {
        return img;
    }

    public String getTopic() {
        return topic;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public String getUrl() {
        return url;
    }
}
