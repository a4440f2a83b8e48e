/*
 * Collects activity entries from a JSON array as FloorItemBean objects, each parsed with isElement
 * true, so titles come from elementName and block from elementDesc. title and subTitle are public
 * and not set from JSON. getActivitiesList and setActivitiesList expose the same list field.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivitiesBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String subTitle;
    /**
     * Initialised eagerly, so the default constructor and null input yield an empty list.
     */
    public ArrayList<FloorItemBean> list = new ArrayList<>();

    public HomeActivitiesBean() {
    }

    public HomeActivitiesBean(JSONArray data) {
        if(data == null) return;

        try {
            for(int i=0; i<data.length(); i++){
                // A non-object element makes getJSONObject throw, ending the loop in the catch
                // block; items added before it remain.
                if(data.getJSONObject(i) == null) continue;
                this.list.add(new FloorItemBean(data.getJSONObject(i), true));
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
        return list;
    }

    public void setActivitiesList(ArrayList<FloorItemBean> list) {
        this.list = list;
    }
}
