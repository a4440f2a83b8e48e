/*
 * Holds one fan's profile fields from a JSON object, together with a nested list of
 * MemberJoinCrowdBean built from the "Im" array. It is Serializable, so instances can be passed in
 * bundles or intents as long as the nested bean type can be serialized too.
 */
package com.mivaro.mobile.grouper.member.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述：粉丝信息bean
 */
public class MemberFansBean implements Serializable {
    private String fansCustNum;    //用户编码
    private String fanshead;    //  客户头像
    private String fansNice;   // 客户昵称
    private String remark;   // 备注
    /**
     * Kept as the raw string from JSON and not parsed into a boolean, so callers compare the text
     * themselves.
     */
    private String isIm;   // 是否为im粉丝
    /**
     * The field is named with a capital letter to match the "Im" JSON key. It stays null unless
     * that array is present and non-empty.
     */
    private List<MemberJoinCrowdBean> Im;

    public MemberFansBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            fansCustNum = jsonObject.optString("fansCustNum");
            fanshead = jsonObject.optString("fanshead");
            fansNice = jsonObject.optString("fansNice");
            remark = jsonObject.optString("remark");
            isIm = jsonObject.optString("isIm");
            JSONArray jsonArrayIm = jsonObject.optJSONArray("Im");
            // A missing or empty "Im" array leaves the list null rather than empty. Elements that
            // are not JSON objects reach the MemberJoinCrowdBean constructor as null.
            if (jsonArrayIm != null && jsonArrayIm.length() > 0) {
                Im = new ArrayList<>();
                for (int i = 0; i < jsonArrayIm.length(); i++) {
                    MemberJoinCrowdBean joinCrowdBean = new MemberJoinCrowdBean(jsonArrayIm.optJSONObject(i));
                    Im.add(joinCrowdBean);
                }
            }
        }
    }

    public String getFansCustNum() {
        return fansCustNum;
    }

    public void setFansCustNum(String fansCustNum) {
        this.fansCustNum = fansCustNum;
    }

    public String getFanshead() {
        return fanshead;
    }

    public void setFanshead(String fanshead) {
        this.fanshead = fanshead;
    }

    public String getFansNice() {
        return fansNice;
    }

    public void setFansNice(String fansNice) {
        this.fansNice = fansNice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsIm() {
        return isIm;
    }

    public void setIsIm(String isIm) {
        this.isIm = isIm;
    }

    public List<MemberJoinCrowdBean> getIm() {
        return Im;
    }

    public void setIm(List<MemberJoinCrowdBean> im) {
        Im = im;
    }
}
