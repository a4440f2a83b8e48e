/*
 * Wraps the "members" array of a crowd's JSON response as a list of person entries, one
 * MemberCrowdPersonListItemBean per element.
 */
package com.mivaro.mobile.grouper.member.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述：人群分类人群名单
 */
public class MemberCrowdPersonListBean {

    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when the input
     * is null or has no "members" array, unless a setter later replaces it.
     */
    private List<MemberCrowdPersonListItemBean> personList = new ArrayList<MemberCrowdPersonListItemBean>();

    public MemberCrowdPersonListBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("members");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MemberCrowdPersonListItemBean itemBean = new MemberCrowdPersonListItemBean(jsonArray.optJSONObject(i));
                    personList.add(itemBean);
                }
            }
        }
    }

    public List<MemberCrowdPersonListItemBean> getPersonList() {
        return personList;
    }

    public void setPersonList(List<MemberCrowdPersonListItemBean> personList) {
        this.personList = personList;
    }
}
