/*
 * Wraps a JSON array of item objects as a list of MeiribituiItemBean, with one item per element in
 * array order.
 */
package com.mivaro.mobile.grouper.home.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MeiribituiBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the constructor receives a null array; any other array yields a list, even
     * an empty one.
     */
    List<MeiribituiItemBean> items;

    public MeiribituiBean(JSONArray object) {
        if (object == null) {
            return;
        }
        items = new ArrayList<>();
        try {
            for (int i = 0; i < object.length(); i++) {
                // getJSONObject throws on a non-object element, so the first such element ends the
                // loop. Items before it are kept, items after it are dropped, and the trace is
                // printed.
                if (object.getJSONObject(i) != null) {
                    items.add(new MeiribituiItemBean(object.getJSONObject(i)));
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
