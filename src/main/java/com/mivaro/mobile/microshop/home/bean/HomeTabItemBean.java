/*
 * Reads one category tab from a JSON object: a numeric id and tag, a name, and its sub-categories
 * kept as raw JSON array text in cateData. A missing or JSON-null key leaves its field at the
 * default, which is 0 for id and tag and null for name and cateData.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页tabbar bean
 */

public class HomeTabItemBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;
    private int tag;
    private String cateData;

    /**
     * HomeTabItemBean构造器
     *
     * @param data json数据
     */
    public HomeTabItemBean(JSONObject data) {
        if (data == null) {
            return;
        }

        if (!data.isNull("id")) {
            id = data.optInt("id");
        }
        if (!data.isNull("name")) {
            name = data.optString("name");
        }
        if (!data.isNull("tag")) {
            tag = data.optInt("tag");
        }
        // An empty categories array leaves cateData null. A value that is not an array throws, is
        // logged and also leaves cateData null.
        if (data.has("categories")) {
            try {
                JSONArray cates = data.getJSONArray("categories");
                if (cates == null || cates.length() == 0) {
                    return;
                }
                // Kept as text, not parsed, e.g. [{"id":3}] stays that string until something
                // parses it later.
                cateData = cates.toString();
            } catch (JSONException e) {
                SuningLog.e("HomeTabItemBean", e.toString());
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getCateData() {
        return cateData;
    }

    public void setCateData(String cateData) {
        this.cateData = cateData;
    }

}
