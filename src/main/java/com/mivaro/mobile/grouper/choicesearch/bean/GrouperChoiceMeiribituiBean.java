/*
 * Holds MeiribituiItemBean items, built one per element of a JSON array.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.grouper.home.beans.MeiribituiItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  每日必推广
 *
 */

public class GrouperChoiceMeiribituiBean extends GrouperChoiceBaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private with no setter; only the constructor fills it.
     */
    List<MeiribituiItemBean> items;

    /**
     * A null array leaves items null, so getItems then returns null; otherwise the list is created
     * before parsing. A JSONException from getJSONObject on an element that is not an object stops
     * the loop, and items already added are kept.
     */
    public GrouperChoiceMeiribituiBean(JSONArray jsonArray) {

        if (jsonArray == null) return;

        items = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i) != null) {
                    items.add(new MeiribituiItemBean(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public List<MeiribituiItemBean> getItems() {
        return items;
    }
}
