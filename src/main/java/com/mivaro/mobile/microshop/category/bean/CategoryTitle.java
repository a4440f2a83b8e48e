/*
 * Parses a section heading from the first entry of a node's "tag" array, taking "elementName" as
 * the title and "color" as an int. An empty or unparsable color falls back to the color_ff4c42
 * resource. parseCategoryTitle is package-private and is called from CategoryInfo. getViewType
 * reports 2.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryTitle implements ViewTypeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private int color;

    static CategoryTitle parseCategoryTitle(JSONObject title) {
        // When PatchProxy reports the call as supported, its result replaces the parse.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 8049, new Class[]{JSONObject.class}, CategoryTitle.class);
        if (result.isSupported) {
            return (CategoryTitle) result.result;
        }
        if (title == null) {
            return null;
        }
        JSONArray tags = title.optJSONArray("tag");
        // Only a missing first tag object gives null. Unlike Category, an empty title is accepted,
        // because optString yields "" for a missing name.
        if (tags == null || tags.optJSONObject(0) == null) {
            return null;
        }
        CategoryTitle categoryTitle = new CategoryTitle();
        categoryTitle.setTitle(tags.optJSONObject(0).optString("elementName"));
        // Color.parseColor throws an IllegalArgumentException for a string it cannot read, such as
        // "#GG0000", and the catch then applies the same default as an empty code.
        try {
            String colorCode = tags.optJSONObject(0).optString("color");
            if (TextUtils.isEmpty(colorCode)) {
                categoryTitle.setColor(ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_ff4c42));
            } else {
                categoryTitle.setColor(Color.parseColor(colorCode));
            }
        } catch (RuntimeException e) {
            categoryTitle.setColor(ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_ff4c42));
        }
        return categoryTitle;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public CategoryTitle setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
