/*
 * Holds one display floor as a list of ChoiceFloorItemBean parsed from a JSON array of item
 * objects. The one-argument constructor reads each item's plain title, img and url keys, and the
 * two-argument one reads the CMS element keys chosen by isElement. A null array gives an empty
 * list.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ChoiceFloorBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<ChoiceFloorItemBean> floorBeen = new ArrayList<>();

    public ChoiceFloorBean() {
    }

    public ChoiceFloorBean(JSONArray element) {
        if (null == element) return;
        floorBeen = new ArrayList<>();
        // A JSONException, such as an entry that is not an object, ends the loop but keeps the
        // items already added.
        try {
            for (int i = 0; i < element.length(); i++) {
                if (null != element.getJSONObject(i)) {
                    floorBeen.add(new ChoiceFloorItemBean(element.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChoiceFloorBean(JSONArray children, boolean isElement) {
        if (null == children) return;
        try {
            for (int i = 0; i < children.length(); i++) {
                if (null != children.getJSONObject(i)) {
                    // isElement is passed through unchanged; it decides which key each item uses
                    // for its title.
                    floorBeen.add(new ChoiceFloorItemBean(children.getJSONObject(i), isElement));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ChoiceFloorItemBean> getFloorBeen() {
        return floorBeen;
    }

    public void setFloorBeen(ArrayList<ChoiceFloorItemBean> floorBeen) {
        this.floorBeen = floorBeen;
    }
}
