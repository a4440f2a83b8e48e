/*
 * Reads the isTeamLeader and isEmployess flags from a JSON object as strings, using those exact
 * key spellings.
 */
package com.mivaro.mobile.microshop.team.model;

import org.json.JSONObject;

public class TeamRoleBean {
        private String teamLeaderFlag;
        private String employeeFlag;
    /**
     * A null object, or a missing or null key, leaves the flag null.
     */
    public TeamRoleBean(JSONObject obj){
        if(obj == null){
            return ;
        }
        if(!obj.isNull("isTeamLeader")){
            teamLeaderFlag = obj.optString("isTeamLeader");
        }
        if(!obj.isNull("isEmployess")){
            employeeFlag =obj.optString("isEmployess");
        }
    }

    public String getTeamLeaderFlag() {
        return teamLeaderFlag;
    }
}
