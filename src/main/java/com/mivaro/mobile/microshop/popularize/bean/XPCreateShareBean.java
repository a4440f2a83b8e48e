/*
 * Holds the ID, cover image, topic and URL of a shared article, read from JSON and exposed through
 * the IToShareInfo getters, where getId returns shareId.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 类描述:XP生活圈分享上传
 */
public class XPCreateShareBean extends ToShareInfoAbs {
    public static ChangeQuickRedirect changeQuickRedirect;

    public XPCreateShareBean(JSONObject json) {
        // A null json leaves all four fields null, while missing keys become "" through optString.
        if (json == null)
            return;
        shareId = json.optString("shareId");
        img = json.optString("img");
        topic = json.optString("topic");
        shareUrl = json.optString("shareUrl");

    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String id) {
        this.shareId = id;
    }

    /**
     * Returns the same value as getShareId, so setShareId also changes it.
     */
    @Override
    public String getId() {
        return shareId;
    }


    @Override
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    private String shareId;//分享文章的ID
    private String img;//文章封面图
    private String topic;//文章题目
    private String shareUrl;//分享文章的URL
}
