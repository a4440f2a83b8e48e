/*
 * Builds either a fan list or a group list from one JSON array, choosing by the type code passed
 * to the constructor. Each array element is handed to MemberFansBean or MemberCrowdBean, and the
 * results are exposed through getters and setters.
 */
package com.mivaro.mobile.grouper.member.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @类描述：粉丝、群列表数据解析
 */
public class MemberCrowdAndFansListBean {
    /**
     * The constructor never assigns this field, so it stays 0 until setResultCount is called.
     */
    private int resultCount;
    private List<MemberCrowdBean> groups;
    private List<MemberFansBean> fansList;

    /**
     * Only one list is filled per instance and the other stays null. A null or empty array, or any
     * type other than 1 or 2, leaves both lists null, so callers must null-check the getter for
     * the type they asked for.
     */
    public MemberCrowdAndFansListBean(JSONArray result, int type) {
        if (result != null && result.length() > 0) {
            if (type == 1) {   // 1 粉丝列表 2 群列表
                fansList = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    MemberFansBean fansBean = new MemberFansBean(result.optJSONObject(i));
                    fansList.add(fansBean);
                }
            } else if (type == 2) {
                groups = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    MemberCrowdBean groupsBean = new MemberCrowdBean(result.optJSONObject(i));
                    groups.add(groupsBean);
                }
            }
        }
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<MemberCrowdBean> getGroups() {
        return groups;
    }

    public void setGroups(List<MemberCrowdBean> groups) {
        this.groups = groups;
    }

    public List<MemberFansBean> getFansList() {
        return fansList;
    }

    public void setFansList(List<MemberFansBean> fansList) {
        this.fansList = fansList;
    }
}
