/*
 * Holds a title, a subtitle and a list of FloorItemBean entries built from a JSON array, with
 * getters and setters over those fields.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GrouperChoiceActivitiesBean extends GrouperChoiceBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;


    public ArrayList<FloorItemBean> list = new ArrayList<>();
    public String title;
    public String subTitle;

    public GrouperChoiceActivitiesBean() {
    }

    public GrouperChoiceActivitiesBean(JSONArray scrolls) {
        // A null array leaves the list empty; each entry is otherwise parsed with FloorItemBean's
        // two-argument constructor.
        if (scrolls == null) {
            return;
        }

        try {

            for (int i = 0; i < scrolls.length(); i++) {
                if (scrolls.getJSONObject(i) != null) {
                    list.add(new FloorItemBean(scrolls.getJSONObject(i), true));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ArrayList<FloorItemBean> getActivitiesList() {
        // Returns the live list, so callers' changes alter this bean; setActivitiesList replaces
        // the reference, null included.
        return list;
    }

    public void setActivitiesList(ArrayList<FloorItemBean> list) {
        this.list = list;
    }
}
