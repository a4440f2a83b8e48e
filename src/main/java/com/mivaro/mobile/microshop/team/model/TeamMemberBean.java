/*
 * Holds one team member's nickname, portrait, dates and status, read from a JSON object as
 * strings.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

public class TeamMemberBean extends BaseBean {
    private String nickname;
    private String hordPortrait;
    private String teamDate;
    private String orderDate;
    private String receivingDate;
    private String status;

    /**
     * Each missing or null key leaves its field null; the dates are kept as raw strings with no
     * parsing.
     */
    public TeamMemberBean(JSONObject obj){
        if(obj == null){
            return;
        }
        if(!obj.isNull("nickname")){
            nickname = obj.optString("nickname");
        }
        if(!obj.isNull("hordPortrait")){
            hordPortrait = obj.optString("hordPortrait");
        }
        if(!obj.isNull("teamDate")){
            teamDate = obj.optString("teamDate");
        }
        if(!obj.isNull("orderDate")){
            orderDate = obj.optString("orderDate");
        }
        if(!obj.isNull("receivingDate")){
            receivingDate = obj.optString("receivingDate");
        }
        if(!obj.isNull("status")){
            status = obj.optString("status");
        }
    }

    /**
     * Leaves every field null.
     */
    public TeamMemberBean() {

    }

    public String getNickname() {
        return nickname;
    }

    public String getHordPortrait() {
        return hordPortrait;
    }

    public String getTeamDate() {
        return teamDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public String getStatus() {
        return status;
    }

}
