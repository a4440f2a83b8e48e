package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of the mine tab's CMS page: its name, picture, link and the floor (type) it is in.
 */
public class MineCMSData implements Serializable {
    private String elementName;
    private String picUrl;
    private String linkUrl;
    private String type;

    public MineCMSData(JSONObject json, String type) {
        this.type = type;
        if (json == null) {
            return;
        }
        elementName = json.optString("elementName");
        picUrl = json.optString("picUrl");
        linkUrl = json.optString("linkUrl");
    }

    public String getElementName() {
        return elementName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }
}
