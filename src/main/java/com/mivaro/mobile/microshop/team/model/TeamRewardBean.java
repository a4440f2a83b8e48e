/*
 * Holds this month's reward, the effective member count and the count of new members pulled, read
 * from a JSON object as strings.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

public class TeamRewardBean extends BaseBean {
    private String rewardToMonth;
    private String effectiveMemberCount;
    private String pullNewMemberCount;

    /**
     * Null input, or a missing or null key, leaves the matching field null.
     */
    public TeamRewardBean(JSONObject obj){
        if(obj == null){
            return ;
        }
        if(!obj.isNull("rewardToMonth")){
            rewardToMonth = obj.optString("rewardToMonth");
        }
        if(!obj.isNull("effectiveMemberCount")){
            effectiveMemberCount =obj.optString("effectiveMemberCount");
        }
        if(!obj.isNull("pullNewMemberCount")){
            pullNewMemberCount = obj.optString("pullNewMemberCount");
        }
    }

    /**
     * Leaves every field null.
     */
    public TeamRewardBean() {

    }

    public String getRewardToMonth() {
        return rewardToMonth;
    }

    public String getEffectiveMemberCount() {
        return effectiveMemberCount;
    }

    public String getPullNewMemberCount() {
        return pullNewMemberCount;
    }

}
