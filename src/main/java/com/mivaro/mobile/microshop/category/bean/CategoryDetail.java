/*
 * Holds one clickable sub-category entry: its display text, link, optional burying point,
 * selection flag and text color. The color starts as the color_666666 resource, resolved through
 * the application instance. setColor replaces it from a color string and falls back to that same
 * resource when the string is empty or cannot be parsed. getViewType reports 1.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;
import com.mivaro.mobile.grouper.R;

public class CategoryDetail implements ViewTypeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String buryingPoint; // 埋点位置
    private boolean isSelect;
    private String detail;
    private String linkUrl;
    /**
     * The initializer reads the resource through SuningApplication.getInstance(), so every
     * construction depends on that instance being available.
     */
    private int color = ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_666666); // 颜色

    public CategoryDetail(String detail) {
        this.detail = detail;
    }

    public String getBuryingPoint() {
        return buryingPoint;
    }

    public void setBuryingPoint(String buryingPoint) {
        this.buryingPoint = buryingPoint;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public CategoryDetail setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getColor() {
        return color;
    }

    /**
     * Takes a string, while getColor hands back the parsed int. For example, "#FF0000" becomes
     * opaque red.
     */
    public void setColor(String color) {
        // When PatchProxy reports the call as supported, the color is left unchanged.
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8045, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default is computed before the try block. If parsing throws, this value is the one
        // stored.
        int tempColor = ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_666666);
        try {
            // TextUtils.isEmpty covers both null and "". An unparsable string makes
            // Color.parseColor throw an IllegalArgumentException, which the RuntimeException catch
            // absorbs.
            tempColor = TextUtils.isEmpty(color) ? ActivityCompat.getColor(SuningApplication.getInstance(), R.color.color_666666) : Color.parseColor(color);
        } catch (RuntimeException e) {
            // invalid color string: keep the default color
        }
        this.color = tempColor;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
