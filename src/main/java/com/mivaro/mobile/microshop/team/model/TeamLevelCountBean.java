/*
 * Holds team member counts for each level, read from a JSON object.
 */
package com.mivaro.mobile.microshop.team.model;

import org.json.JSONObject;

public class TeamLevelCountBean {
    String teamCount;
    String primaryCount;
    String internshipCount;
    String seniorCount;
    String managerCount;
    String directorCount;
    String presidentCount;

    /**
     * Counts stay strings as received; optString renders a number such as 12 as "12". A missing or
     * null key leaves the field null rather than zero, so callers must handle null.
     */
    public TeamLevelCountBean(JSONObject obj){
        if(obj ==null){
            return;
        }
        if(!obj.isNull("teamCount")){
            teamCount = obj.optString("teamCount");
        }
        if(!obj.isNull("primaryCount")){
            primaryCount = obj.optString("primaryCount");
        }
        if(!obj.isNull("internshipCount")){
            internshipCount = obj.optString("internshipCount");
        }
        if(!obj.isNull("seniorCount")){
            seniorCount = obj.optString("seniorCount");
        }
        if(!obj.isNull("managerCount")){
            managerCount = obj.optString("managerCount");
        }
        if(!obj.isNull("directorCount")){
            directorCount = obj.optString("directorCount");
        }
        if(!obj.isNull("presidentCount")){
            presidentCount = obj.optString("presidentCount");
        }
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getPrimaryCount() {
        return primaryCount;
    }

    public String getInternshipCount() {
        return internshipCount;
    }

    public String getSeniorCount() {
        return seniorCount;
    }

    public String getManagerCount() {
        return managerCount;
    }

    public String getDirectorCount() {
        return directorCount;
    }

    public String getPresidentCount() {
        return presidentCount;
    }
}
