package com.mivaro.mobile.grouper.member.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.text.TextUtils;

/**
 * @类描述：会员详情（备注名、描述、电话、关系、标签）
 */
public class MemberPersonInfoBean {
    private String custNum;
    private String phone;
    private String remarkName;
    private String remark;
    private String relation;   // 1 粉丝 2 好友
    private List<String> tagList;

    /**
     * The tags come as the "tag" array, or as the comma-joined text the save request sends.
     */
    public MemberPersonInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            custNum = jsonObject.optString("custNum");
            phone = jsonObject.optString("phone");
            remarkName = jsonObject.optString("remarkName");
            remark = jsonObject.optString("remark");
            relation = jsonObject.optString("relation");
            tagList = new ArrayList<>();
            JSONArray tags = jsonObject.optJSONArray("tag");
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    tagList.add(tags.optString(i));
                }
            } else if (!TextUtils.isEmpty(jsonObject.optString("tag"))) {
                Collections.addAll(tagList, jsonObject.optString("tag").split(","));
            }
        }
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
