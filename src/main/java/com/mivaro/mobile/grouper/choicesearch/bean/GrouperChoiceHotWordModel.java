/*
 * Models one hot search word with its name, link and display color, and parses these from JSON.
 * The array form of parseHotWords feeds each object element to the object form, which builds a
 * default instance and overwrites only the fields present in the JSON. color holds a resolved ARGB
 * int, not a resource id. The constructor resolves DEFAULT_COLOR through the application instance,
 * and setColor replaces it with a parsed color string or falls back to that default.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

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

public class GrouperChoiceHotWordModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 4673416740677403212L;
    public String elementName;
    public String elementType;
    public String linkUrl;
    public int id;
    private int color;
    private static final int DEFAULT_COLOR = R.color.color_333333;

    /**
     * Returns null for a null array, and otherwise a list, possibly empty, with one model per
     * object element; elements that are not objects are skipped.
     */
    public static List<GrouperChoiceHotWordModel> parseHotWords(JSONArray jsonArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 4689, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (jsonArray == null) return null;
        List<GrouperChoiceHotWordModel> choiceHotList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.optJSONObject(i) != null) {
                choiceHotList.add(GrouperChoiceHotWordModel.parseHotWords(jsonArray.optJSONObject(i)));
            }
        }
        return choiceHotList;
    }

    /**
     * elementName and linkUrl are set only when present and non-null, and color only when its key
     * exists with non-empty text. elementType and id are never read here, so they keep null and 0.
     */
    public static GrouperChoiceHotWordModel parseHotWords(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 4690, new Class[]{JSONObject.class}, GrouperChoiceHotWordModel.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceHotWordModel) proxyResult.result;
        }
        GrouperChoiceHotWordModel choiceHotItem = new GrouperChoiceHotWordModel();
        if (!jsonObject.isNull("elementName"))
            choiceHotItem.setElementName(jsonObject.optString("elementName"));
        if (!jsonObject.isNull("linkUrl"))
            choiceHotItem.setLinkUrl(jsonObject.optString("linkUrl"));
        if (jsonObject.has("color")) {
            String colorStr = jsonObject.optString("color");
            if (!TextUtils.isEmpty(colorStr)) choiceHotItem.setColor(colorStr);
        }
        return choiceHotItem;
    }

    /**
     * Resolves the default color resource to an ARGB int, so getColor returns a usable value even
     * when the JSON carries no color.
     */
    public GrouperChoiceHotWordModel() {
        color = ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any RuntimeException, such
     * as IllegalArgumentException for text like "abc", falls back to the default color instead of
     * propagating. Example: "#FF0000" stores opaque red, 0xFFFF0000.
     */
    public void setColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4691, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int color_temp;
        try {
            color_temp = TextUtils.isEmpty(color) ? ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR) : Color.parseColor(color);
        } catch (RuntimeException e) {
            color_temp = ActivityCompat.getColor(SuningApplication.getInstance(), DEFAULT_COLOR);
        }
        this.color = color_temp;
    }
}
