/*
 * Holds share data for a created red packet, built from a JSON response that supplies only the
 * share link. The image and the packet ID are set afterwards through setters, and the ID and topic
 * that ToShareInfoAbs requires come back as empty strings.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import org.json.JSONObject;

public class RedPacketsCreateShareBean extends ToShareInfoAbs {

    private String shareUrl;//分享链接

    private String imgUrl;//红包图片


    private String redPacketsID;

    public RedPacketsCreateShareBean(JSONObject jsonObject) {

        if (null == jsonObject) return;

        // Reads the uppercase key "URL"; a missing key gives "" through optString, while a null
        // object leaves shareUrl null.
        shareUrl = jsonObject.optString("URL");
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getImg() {
        return imgUrl;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    public String getRedPacketsID() {
        return redPacketsID;
    }

    public void setRedPacketsID(String redPacketsID) {
        this.redPacketsID = redPacketsID;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getTopic() {
        return "";
    }
}
