/*
 * Builds the carousel list of team leaders from the teamList array, using TeamMergeBean.MemberInfo
 * as the item type.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.team.model.TeamMergeBean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 炫耀轮播列表
 *
 */
public class TeamFlipperList {
    /**
     * The list is never null; it stays empty for null input or when teamList is missing or not an
     * array.
     */
    private List<MemberInfo> flippers = new ArrayList<>();

    public TeamFlipperList(JSONObject obj){
        if(obj == null){
            return ;
        }
        JSONArray array = obj.optJSONArray("teamList");
        if(array == null){
            return;
        }

        try {
            for(int i=0;i<array.length();i++){
                if(array.getJSONObject(i) != null){
                    JSONObject object = array.getJSONObject(i);
                    // leaderNickName is stored as nickname and teamAmount as extraInfo. An item is
                    // added even when none of the three keys is present, and its fields then stay
                    // null.
                    MemberInfo item = new MemberInfo();
                    if(!object.isNull("hordPortrait")){
                        item.setHordPortrait(object.optString("hordPortrait"));
                    }
                    if(!object.isNull("leaderNickName")){
                        item.setNickname(object.optString("leaderNickName"));
                    }
                    if(!object.isNull("teamAmount")){
                        item.setExtraInfo(object.optString("teamAmount"));
                    }
                    flippers.add(item);

                }
            }
        } catch (JSONException e) {
            SuningLog.e("TeamFlipperInfoBean","TeamFlipperInfoBean:"+e.toString());
        }
    }

    public List<MemberInfo> getFlippers() {
        return flippers;
    }
}
