/*
 * Holds whether the user is in a team, plus the team's name, portrait and weChat value, read from
 * a JSON object.
 */
package com.mivaro.mobile.microshop.team.model;

import org.json.JSONObject;

public class TeamStatusBean {
    String teamFlag;
    String teamName;
    String hordPortrait;
    String weChat;

    public TeamStatusBean(JSONObject obj){
        if(obj == null){
            return ;
        }
        // isTeam is stored as a string in teamFlag, so a boolean true becomes "true"; a missing
        // key leaves it null.
        if(!obj.isNull("isTeam")){
            teamFlag = obj.optString("isTeam");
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

    public String getTeamFlag() {
        return teamFlag;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getHordPortrait() {
        return hordPortrait;
    }

    public String getWeChat() {
        return weChat;
    }

}
