package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The leader's profile on the mine tab: head picture, nick name, member id, store.
 */
public class PersonInfoBean implements Serializable {
    private String headPic;
    private String nickName;
    private String memberId;
    private String storeName;
    private String poiName;
    private String storeTel;
    private String storeLogo;

    public PersonInfoBean(JSONObject json) {
        if (json == null) {
            return;
        }
        headPic = json.optString("headPic");
        nickName = json.optString("nickName");
        memberId = json.optString("memberId");
        storeName = json.optString("storeName");
        poiName = json.optString("poiName");
        storeTel = json.optString("storeTel");
        storeLogo = json.optString("storeLogo");
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreLogo() {
        return storeLogo;
    }
}
