/*
 * Builds one category tab from a JSON object, taking its id, name and tag and keeping any nested
 * "categories" array as a JSON string. Missing or null fields keep their defaults, 0 for the
 * numbers and null for the strings.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ChoiceTabItemBean
 * @Description 精选Tab 成员数据bean
 */
public class ChoiceTabItemBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    //    分类id
    private int id;
    //    分类标记
    private int tag;
    //    分类名称
    private String name;
    /**
     * Holds the nested categories as serialized JSON text, which has to be parsed again before
     * use; it stays null when the array is missing, empty or not an array.
     */
    private String cateData;

    public ChoiceTabItemBean(JSONObject object) {
        if (object == null) {
            return;
        }
        // isNull covers both a missing key and an explicit JSON null, so in either case id keeps
        // its default of 0.
        if (!object.isNull("id")) {
            id = object.optInt("id");
        }
        if (!object.isNull("name")) {
            name = object.optString("name");
        }
        if (!object.isNull("tag")) {
            tag = object.optInt("tag");
        }
        // This is the last step, so the early return on an empty array skips nothing else.
        if (object.has("categories")) {
            try {
                // Throws when "categories" is present but not an array; the catch logs it and
                // leaves cateData null.
                JSONArray categories = object.getJSONArray("categories");
                if (categories == null || categories.length() == 0) {
                    return;
                }
                cateData = categories.toString();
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
