package com.mivaro.mobile.grouper.member.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @类描述：粉丝已加入的群（MemberFansBean 的 Im 列表的一项）
 */
public class MemberJoinCrowdBean implements Serializable {
    private String groupId;
    private String groupName;

    public MemberJoinCrowdBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            groupId = jsonObject.optString("groupId");
            groupName = jsonObject.optString("groupName");
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
