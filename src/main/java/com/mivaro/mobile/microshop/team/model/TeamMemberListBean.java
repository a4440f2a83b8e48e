/*
 * Turns the memberInfo array of a response into MemberBean items that hold nickname, portrait,
 * team date and grade as strings. A missing or null key leaves a field null, and entries that are
 * not JSON objects are skipped.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamMemberListBean extends BaseBean {
    private ArrayList<MemberBean> members;
    public TeamMemberListBean(JSONObject obj) {
        // The list is created before the null check, so getMembers returns an empty list rather
        // than null on every early return.
        this.members = new ArrayList<TeamMemberListBean.MemberBean>();
        if(obj == null){
            return;
        }
        // has passes even for a JSON-null or non-array value; optJSONArray then returns null and
        // parsing stops.
        if(obj.has("memberInfo")){
            JSONArray array = obj.optJSONArray("memberInfo");
            if(array == null){
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object entry instead of throwing, so a bad
                // entry is skipped and the rest still load: [{...}, 5, {...}] yields two members.
                JSONObject rawObject = array.optJSONObject(i);
                MemberBean member;
                if(rawObject != null){
                    member = new MemberBean();
                    if (!rawObject.isNull("nickname")) {
                        member.setNickname(rawObject.optString("nickname"));
                    }
                    if (!rawObject.isNull("hordPortrait")) {
                        member.setHordPortrait(rawObject.optString("hordPortrait"));
                    }
                    if (!rawObject.isNull("teamDate")) {
                        member.setTeamDate(rawObject.optString("teamDate"));
                    }
                    if (!rawObject.isNull("teamGrade")) {
                        member.setTeamGrade(rawObject.optString("teamGrade"));
                    }
                    members.add(member);
                }
            }
        }
    }

    public ArrayList<MemberBean> getMembers() {
        return members;
    }

    /**
     * This is an inner class, so each instance needs an enclosing TeamMemberListBean.
     */
    public class MemberBean extends BaseBean{
        String nickname;
        String hordPortrait;
        String teamDate;
        String teamGrade;

        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getHordPortrait() {
            return hordPortrait;
        }
        public void setHordPortrait(String hordPortrait) {
            this.hordPortrait = hordPortrait;
        }
        public String getTeamDate() {
            return teamDate;
        }
        public void setTeamDate(String teamDate) {
            this.teamDate = teamDate;
        }
        public String getTeamGrade() {
            return teamGrade;
        }
        public void setTeamGrade(String teamGrade) {
            this.teamGrade = teamGrade;
        }

    }

}
