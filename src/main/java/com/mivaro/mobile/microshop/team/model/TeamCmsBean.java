/*
 * Scans a CMS data array and, by each entry's modelFullCode, fills the team ad picture, the team
 * picture, the background colour or the introduce link. Only the first object of a module's tag
 * array is used.
 */
package com.mivaro.mobile.microshop.team.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMS数据bean类
 */
public class TeamCmsBean {
    private String teamAdPic;
    private String teamPic;
    private String introduceLink;
    private String backgroundColor;

    public TeamCmsBean(JSONObject obj){
        if(obj != null && obj.has("data")){
            try {
                JSONArray dataArray = obj.getJSONArray("data");
                if(dataArray == null){
                    return;
                }
                // The entries are checked in order, so a later entry with the same code overwrites
                // an earlier one: two teamad entries leave the second one's picture.
                for(int i=0;i<dataArray.length();i++){
                    JSONObject rawObject = dataArray.getJSONObject(i);
                    if(rawObject != null){
                        if("teamad".equals(ProductUtil.getModelFullCode(rawObject))){
                            JSONArray array = ProductUtil.getTagArray(rawObject);
                            if(array != null && array.length() > 0 && array.getJSONObject(0) != null){
                                JSONObject object = array.getJSONObject(0);
                                // optString gives an empty string when picUrl is absent, and that
                                // string is still passed to ProductUtil.getImageUrl.
                                teamAdPic = ProductUtil.getImageUrl(object.optString("picUrl"));
                            }
                        }else if("team_pic".equals(ProductUtil.getModelFullCode(rawObject))){
                            JSONArray array = ProductUtil.getTagArray(rawObject);
                            if(array != null && array.length() > 0 && array.getJSONObject(0) != null){
                                JSONObject object = array.getJSONObject(0);
                                teamPic = ProductUtil.getImageUrl(object.optString("picUrl"));
                            }
                        }else if("background".equals(ProductUtil.getModelFullCode(rawObject))){
                            JSONArray array = ProductUtil.getTagArray(rawObject);
                            if(array != null && array.length() > 0 && array.getJSONObject(0) != null){
                                JSONObject object = array.getJSONObject(0);
                                // The colour is kept as the raw string received, with no parsing.
                                backgroundColor = object.optString("color");
                            }
                        }else if("introduce".equals(ProductUtil.getModelFullCode(rawObject))){
                            JSONArray array = ProductUtil.getTagArray(rawObject);
                            if(array != null && array.length() > 0 && array.getJSONObject(0) != null){
                                JSONObject object = array.getJSONObject(0);
                                introduceLink = object.optString("linkUrl");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                SuningLog.e("TeamCMSBean",e.toString());
            }
        }
    }

    public String getTeamAdPic() {
        return teamAdPic;
    }

    public String getTeamPic() {
        return teamPic;
    }

    public String getIntroduceLink() {
        return introduceLink;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

}
