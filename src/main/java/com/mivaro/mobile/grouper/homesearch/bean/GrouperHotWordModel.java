/*
 * Hot search word parsed from JSON. parseHotWords(JSONArray) turns each object element into a
 * model through parseHotWords(JSONObject), which copies elementName and linkUrl when they are
 * present and non-null and turns a "color" string into an int. The color starts as the
 * R.color.color_333333 resource, and setColor falls back to that value when the string is empty or
 * Color.parseColor rejects it. elementType and id are never set by the parser.
 */
package com.mivaro.mobile.grouper.homesearch.bean;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hot word model
 */
public class GrouperHotWordModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 4673416740677403212L;
    /**
     * A color resource id, not a color value; it is resolved through the application instance
     * whenever a model is created or setColor runs.
     */
    private static final int DEFAULT_COLOR = R.color.color_333333;
    public int id;

    /**
     * elementType : 12
     * elementName : 笔记本
     */

    public String elementName;
    public String elementType;
    public String linkUrl;
    /**
     * Each new instance resolves the default color through the application instance, so creating a
     * model needs that instance to exist.
     */
    private int color = ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);

    /**
     * Parse hot words
     *
     * @param jsonArray the json array
     * @return the list
     */
    public static List<GrouperHotWordModel> parseHotWords(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null,
                changeQuickRedirect, true, 5373,
                new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<GrouperHotWordModel>) result.result;
        }
        // A null array gives null, but an array without objects gives an empty list, unlike
        // parseCommoditys.
        if (jsonArray == null) {
            return null;
        }
        List<GrouperHotWordModel> hotWordList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Elements that are not JSON objects are skipped.
            if (jsonArray.optJSONObject(i) != null) {
                hotWordList.add(parseHotWords(jsonArray.optJSONObject(i)));
            }
        }
        return hotWordList;
    }

    /**
     * Parse hot words
     *
     * @param hotObj the hot obj
     * @return the grouper hot word model
     */
    public static GrouperHotWordModel parseHotWords(JSONObject hotObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotObj}, null,
                changeQuickRedirect, true, 5374,
                new Class[]{JSONObject.class}, GrouperHotWordModel.class);
        if (result.isSupported) {
            return (GrouperHotWordModel) result.result;
        }
        GrouperHotWordModel hot = new GrouperHotWordModel();
        // isNull covers both a missing key and an explicit JSON null, and in either case the field
        // stays null.
        if (!hotObj.isNull("elementName")) {
            hot.setElementName(hotObj.optString("elementName"));
        }
        if (!hotObj.isNull("linkUrl")) {
            hot.setLinkUrl(hotObj.optString("linkUrl"));
        }
        // An absent or empty color leaves the default resolved by the field initializer in place.
        if (hotObj.has("color")) {
            String colorStr = hotObj.optString("color");
            if (!TextUtils.isEmpty(colorStr)) {
                hot.setColor(colorStr);
            }
        }
        return hot;
    }

    public String getElementName() {
        return elementName;
    }

    /**
     * Sets element name
     *
     * @param elementName the element name
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getElementType() {
        return elementType;
    }

    /**
     * Sets element type
     *
     * @param elementType the element type
     */
    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Sets link url
     *
     * @param linkUrl the link url
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * Sets id
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    /**
     * Sets color
     *
     * @param colorStr the color str
     */
    public void setColor(String colorStr) {
        if (PatchProxy.proxy(new Object[]{colorStr}, this,
                changeQuickRedirect, false, 5375,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Starts from the default, so a failed parse keeps it.
        int color_temp = ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", e.g. "#FF0000"
            // gives 0xFFFF0000. A string it rejects throws IllegalArgumentException, which the
            // RuntimeException catch absorbs.
            color_temp = TextUtils.isEmpty(colorStr) ? ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR) : Color.parseColor(colorStr);
        } catch (RuntimeException e) {
            // an unparsable color keeps the default
        }
        // Only the resolved int is kept; the original string is not stored.
        this.color = color_temp;
    }
}
