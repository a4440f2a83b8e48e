/*
 * Builds a list of TeamMemberBean objects from the data array of a response.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamCpaListBean {
    /**
     * The list is never null; it stays empty for null input or a missing data array.
     */
    private List<TeamMemberBean> members = new ArrayList<>();

    public TeamCpaListBean(JSONObject obj){
        if(obj == null){
            return ;
        }
        // optJSONArray returns null both when data is missing and when it is not an array.
        JSONArray array = obj.optJSONArray("data");
        if(array == null){
            return;
        }
        try {
            for(int i=0;i<array.length();i++){
                if(array.getJSONObject(i) != null){
                    JSONObject object = array.getJSONObject(i);
                    TeamMemberBean item = new TeamMemberBean(object);
                    members.add(item);

                }
            }
        } catch (JSONException e) {
            SuningLog.e("TeamCPAListBean","TeamCPAListBean:"+e.toString());
        }
    }

    public List<TeamMemberBean> getMembers() {
        return members;
    }
}
