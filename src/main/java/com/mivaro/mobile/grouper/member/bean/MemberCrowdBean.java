package com.mivaro.mobile.grouper.member.bean;

import org.json.JSONObject;

/**
 * @类描述：群信息bean（群列表的一项）
 */
public class MemberCrowdBean {
    private String groupId;
    private String groupName;

    public MemberCrowdBean(JSONObject jsonObject) {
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
