/*
 * Holds a team's name, portrait and weChat value read from a JSON object.
 */
package com.mivaro.mobile.microshop.team.model;

import org.json.JSONObject;

/**
 * 组队信息类
 *
 */
public class TeamInfo {
    String teamName;
    String hordPortrait;
    String weChat;

    public String getTeamName() {
        return teamName;
    }

    public String getHordPortrait() {
        return hordPortrait;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    /**
     * A null object, or a missing or null key, leaves the matching field null. hordPortrait can
     * only come from JSON, while teamName and weChat can also be set later.
     */
    public TeamInfo(JSONObject obj){
        if(obj ==null){
            return;
        }
        if(!obj.isNull("teamName")){
            teamName = obj.optString("teamName");
        }
        if(!obj.isNull("hordPortrait")){
            hordPortrait = obj.optString("hordPortrait");
        }
        if(!obj.isNull("weChat")){
            weChat = obj.optString("weChat");
        }
    }
}
