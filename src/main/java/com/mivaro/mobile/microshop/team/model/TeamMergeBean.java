/*
 * Builds the team home-page model from one combined response with three sections:
 * estimateCommission gives today's and this month's reward, myTeamMembers gives the member count,
 * the leader portrait and the member list, and developNewNumber gives this month's new-member
 * count. Each section has the shape {head:{successFlg}, data:{...}} and is parsed by its own
 * method. That method stops silently on a missing part or on a successFlg other than "1". The
 * three parsers write separate fields, so one failing section leaves the others filled, and each
 * parser first offers the call to the Robust patch hook in patchRedirect.
 */
package com.mivaro.mobile.microshop.team.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队主页面数据实体类
 * 队长头像， 本月、今日佣金数据，团队人数，队员头像，本月为轻店新增人数
 */
public class TeamMergeBean {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 战队队长头像
     */
    private String leaderPortrait;
    /**
     * 战队成员人数
     */
    private String memberNum;
    /**
     * The list is never null; it stays empty when the member section is missing, unsuccessful or
     * has no MemberInfo array.
     */
    private List<MemberInfo> members = new ArrayList<>();
    /**
     * 今日收益
     */
    private String rewardToDay;
    /**
     * 本月收益
     */
    private String rewardToMonth;
    /**
     * 本月开发新增人数
     */
    private String pullNewMonthCount;

    /**
     * Null input is allowed: each parser returns at once, and every field except members stays
     * null.
     */
    public TeamMergeBean(JSONObject obj) {
        parseCommission(obj);
        parseMembers(obj);
        parseNewMembers(obj);
    }

    private void parseMembers(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10990, new Class[]{JSONObject.class}, Void.TYPE).isSupported || obj == null) {
            return;
        }
        JSONObject object = obj.optJSONObject("myTeamMembers");
        if (object == null) {
            return;
        }
        JSONObject head = object.optJSONObject("head");
        if (head == null) {
            return;
        }
        // The flag is compared as a string; optString renders an integer 1 as "1", so that form
        // also passes.
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        // memberNum and leaderPortrait are set before the array lookup, so they survive when
        // MemberInfo is absent. The keys leaderhordPortrait and MemberInfo are read with exactly
        // that spelling and case.
        if (!data.isNull("memberNum")) {
            memberNum = data.optString("memberNum", "0");
        }
        if (!data.isNull("leaderhordPortrait")) {
            leaderPortrait = data.optString("leaderhordPortrait");
        }
        JSONArray array = data.optJSONArray("MemberInfo");
        if (array == null) {
            return;
        }
        // A JSONException, such as a non-object entry, ends the loop but keeps the members already
        // added.
        try {
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i) != null) {
                    JSONObject tempObj = array.getJSONObject(i);
                    MemberInfo item = new MemberInfo();
                    // Only nickname and hordPortrait are filled here, so extraInfo stays null for
                    // these members.
                    if (!tempObj.isNull("nickname")) {
                        item.setNickname(tempObj.optString("nickname"));
                    }
                    if (!tempObj.isNull("hordPortrait")) {
                        item.setHordPortrait(tempObj.optString("hordPortrait"));
                    }
                    members.add(item);
                }
            }
        } catch (JSONException e) {
            SuningLog.e("TeamMergeBean", "parseMemberData:" + e.toString());
        }
    }

    private void parseCommission(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10991, new Class[]{JSONObject.class}, Void.TYPE).isSupported || obj == null) {
            return;
        }
        JSONObject object = obj.optJSONObject("estimateCommission");
        if (object == null) {
            return;
        }
        JSONObject head = object.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head .optString("successFlg"))) {
            return;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        // Rewards are kept as the strings received, with no number formatting.
        if (!data.isNull("rewardToDay")) {
            rewardToDay = data.optString("rewardToDay", "0.00");
        }
        if (!data.isNull("rewardToMonth")) {
            rewardToMonth = data.optString("rewardToMonth", "0.00");
        }
    }

    private void parseNewMembers(JSONObject obj) {
        if(PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10992, new Class[]{JSONObject.class}, Void.TYPE).isSupported || obj == null) {
            return;
        }
        JSONObject object = obj.optJSONObject("developNewNumber");
        if (object == null) {
            return;
        }
        JSONObject head = object.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        // If the count is missing or null, pullNewMonthCount stays null.
        if (!data.isNull("pullNewMonthCount")) {
            pullNewMonthCount = data.optString("pullNewMonthCount", "0");
        }
    }

    public String getLeaderPortrait() {
        return leaderPortrait;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public String getRewardToDay() {
        return rewardToDay;
    }

    public String getRewardToMonth() {
        return rewardToMonth;
    }

    public String getPullNewMonthCount() {
        return pullNewMonthCount;
    }

    /**
     * 内置队员信息
     */
    public static class MemberInfo {
        private String nickname;
        private String hordPortrait;
        private String extraInfo;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHordPortrait(String hordPortrait) {
            this.hordPortrait = hordPortrait;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHordPortrait() {
            return hordPortrait;
        }

        public String getExtraInfo() {
            return extraInfo;
        }
    }

}
