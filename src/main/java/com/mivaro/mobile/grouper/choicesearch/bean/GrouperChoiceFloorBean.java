/*
 * Wraps a list of FloorItemBean items, built one per element of a JSON array. The list starts
 * empty, so a null array or the no-argument constructor leaves an empty list rather than null.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GrouperChoiceFloorBean extends GrouperChoiceBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<FloorItemBean> floorBeen = new ArrayList<>();

    public GrouperChoiceFloorBean() {
    }

    /**
     * Parses each element with FloorItemBean's one-argument constructor. getJSONObject throws
     * JSONException at the first element that is not an object, which ends the loop, and items
     * parsed before it stay in the list.
     */
    public GrouperChoiceFloorBean(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        floorBeen = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i) != null) {
                    floorBeen.add(new FloorItemBean(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loop, but it passes isActive to each FloorItemBean and adds to the list created by the
     * field initializer.
     */
    public GrouperChoiceFloorBean(JSONArray jsonArray,boolean isActive) {
        if (jsonArray == null) {
            return;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i) != null) {
                    floorBeen.add(new FloorItemBean(jsonArray.getJSONObject(i), isActive));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<FloorItemBean> getFloorBeen() {
        return floorBeen;
    }

    public void setFloorBeen(ArrayList<FloorItemBean> floorBeen) {
        this.floorBeen = floorBeen;
    }
}
