/*
 * Reads the "adActivities" array of a JSON object into a list of HomeAdActivitiesItemBean, one per
 * object element, and logs parse failures instead of throwing.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdActivitiesBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the input is null, when "adActivities" is missing or not an array, and after
     * the default constructor, so readers must check for null.
     */
    private List<HomeAdActivitiesItemBean> activities;

    public HomeAdActivitiesBean(JSONObject data) {
        if (data == null) return;
        try {
            // getJSONArray throws for a missing or non-array key, which the catch logs. The list
            // is created only after this lookup succeeds.
            JSONArray items = data.getJSONArray("adActivities");
            if (items == null) return;
            activities = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // A non-object element makes getJSONObject throw, so parsing stops there and the
                // items already added are kept.
                if (items.getJSONObject(i) == null) continue;
                activities.add(new HomeAdActivitiesItemBean(items.getJSONObject(i)));
            }
        } catch (JSONException e) {
            SuningLog.e("HomeAdActivitiesBean", e.toString());
        }
    }

    public HomeAdActivitiesBean() {
    }

    public List<HomeAdActivitiesItemBean> getActivities() {
        return activities;
    }

    public void setActivities(List<HomeAdActivitiesItemBean> activities) {
        this.activities = activities;
    }

}
