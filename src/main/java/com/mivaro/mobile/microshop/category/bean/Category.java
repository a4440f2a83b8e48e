/*
 * Parses one top-level category label from a JSON node, taking "elementName" from the first entry
 * of its "tag" array. The position passed in only decides the starting selection: the entry at
 * position 0 starts selected. The burying point is left unset here; CategoryInfo.parseCategoryInfo
 * numbers it afterwards.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String buryingPoint;
    private String category;
    private boolean isSelected;

    public static Category parseCategory(JSONObject jsonObject, int pos) {
        // When PatchProxy reports the call as supported, its result replaces the parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, new Integer(pos)}, null, changeQuickRedirect, true, 8044, new Class[]{JSONObject.class, Integer.TYPE}, Category.class);
        if (result.isSupported) {
            return (Category) result.result;
        }
        if (jsonObject == null) {
            return null;
        }
        JSONArray tags = jsonObject.optJSONArray("tag");
        // Only the first tag object counts; if it is missing, no Category is built.
        if (tags == null || tags.optJSONObject(0) == null) {
            return null;
        }
        String category = tags.optJSONObject(0).optString("elementName");
        // A missing or empty name gives null, so the caller adds no label and uses up no
        // burying-point number for it.
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        Category categoryInfo = new Category();
        categoryInfo.setCategory(category);
        // pos is the node's index in the outer data array, not its index among the parsed
        // categories. If data[0] yields no category, no category starts selected.
        categoryInfo.setSelected(pos == 0);
        return categoryInfo;
    }

    public String getBuryingPoint() {
        return buryingPoint;
    }

    public void setBuryingPoint(String buryingPoint) {
        this.buryingPoint = buryingPoint;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
