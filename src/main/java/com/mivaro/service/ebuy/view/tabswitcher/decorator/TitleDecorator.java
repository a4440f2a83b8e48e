/*
 * Holds how tab titles look: text sizes and colors for the selected and unselected state,
 * horizontal text padding, and three background resource ids per state. Padding is either given in
 * dp and converted with the DisplayMetrics density, or given in pixels. Colors are stored as
 * strings and parsed with Color.parseColor only when read, so a bad string fails at the getter
 * rather than at the setter. Setters return this so calls chain.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TitleDecorator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mTextXPadding;
    private int mSelectedTextSize = 13;
    private int mUnSelectedTextSize = 13;
    private String mSelectedTextColor = "#353d44";
    private String mUnSelectedTextColor = "#353d44";
    private int mTextXPaddingDp = 0;
    /**
     * Both arrays are fixed at three slots. Setters write into them in place and getters return
     * these same arrays, so a caller holding one sees later changes and can also change this
     * decorator's ids.
     */
    private int[] mSelectedTabBgResIds = { -1, -1, -1 };
    private int[] mUnSelectedTabBgResIds = { -1, -1, -1 };

    private DisplayMetrics mDisplayMetrics;

    public TitleDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        // The 0 dp default gives 0 px at any density.
        setTextXPaddingDp(mTextXPaddingDp);
    }

    public int getTextXPadding() {
        return mTextXPadding;
    }

    public int getSelectedTextSize() {
        return mSelectedTextSize;
    }

    public int getUnSelectedTextSize() {
        return mUnSelectedTextSize;
    }

    public int getSelectedTextColor() {
        // When the hot-fix hook handles this call, its result is returned and the stored string is
        // not parsed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20449,new Class[0],Integer.TYPE);
        if (result.isSupported){
            return (Integer)result.result;
        }
        // Parsed again on each call. A six-digit hex string such as the default gets full alpha.
        return Color.parseColor(mSelectedTextColor);
    }

    public int getUnSelectedTextColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20450,new Class[0],Integer.TYPE);
        if (result.isSupported){
            return (Integer)result.result;
        }
        return Color.parseColor(mUnSelectedTextColor);
    }

    public int[] getSelectedTabBgResIds() {
        return mSelectedTabBgResIds;
    }

    public int[] getUnSelectedTabBgResIds() {
        return mUnSelectedTabBgResIds;
    }

    /**
     * Both sizes must be positive, otherwise nothing changes.
     */
    public TitleDecorator setTextSize(int selectedTextSize, int unSelectedTextSize) {
        if (selectedTextSize > 0 && unSelectedTextSize > 0) {
            mSelectedTextSize = selectedTextSize;
            mUnSelectedTextSize = unSelectedTextSize;
        }
        return this;
    }

    /**
     * @param selectedTextHexColor color string understood by {@link Color#parseColor(String)}
     * @param unselectedTextHexColor color string understood by {@link Color#parseColor(String)}
     */
    public TitleDecorator setTextColor(String selectedTextHexColor, String unselectedTextHexColor) {
        // No check happens here, so a string that parseColor rejects only fails later in the
        // matching getter.
        mSelectedTextColor = selectedTextHexColor;
        mUnSelectedTextColor = unselectedTextHexColor;
        return this;
    }

    public TitleDecorator setSelectedTabBgResIds(int selectedBgColorResId0, int selectedBgColorResId1, int selectedBgColorResId2) {
        // Writes into the existing array, so an array returned earlier by getSelectedTabBgResIds
        // shows the new ids.
        mSelectedTabBgResIds[0] = selectedBgColorResId0;
        mSelectedTabBgResIds[1] = selectedBgColorResId1;
        mSelectedTabBgResIds[2] = selectedBgColorResId2;
        return this;
    }

    public TitleDecorator setUnSelectedTabBgResIds(int unSelectedBgColorResId0, int unSelectedBgColorResId1, int unSelectedBgColorResId2) {
        mUnSelectedTabBgResIds[0] = unSelectedBgColorResId0;
        mUnSelectedTabBgResIds[1] = unSelectedBgColorResId1;
        mUnSelectedTabBgResIds[2] = unSelectedBgColorResId2;
        return this;
    }

    /**
     * @param textXPadding padding in dp; negative values are ignored
     */
    public TitleDecorator setTextXPaddingDp(int textXPadding) {
        if (textXPadding < 0)
            return this;
        mTextXPaddingDp = textXPadding;
        // The cast truncates, so 5 dp at density 1.5 is 7.5 and is stored as 7 px.
        mTextXPadding = (int) (mDisplayMetrics.density * mTextXPaddingDp);
        return this;
    }

    /**
     * @param textXPadding padding in px; negative values are ignored
     */
    public TitleDecorator setTextXPadding(int textXPadding) {
        if (textXPadding < 0)
            return this;
        // The stored dp value stays as it was, and a later setTextXPaddingDp call replaces this
        // pixel value.
        mTextXPadding = textXPadding;
        return this;
    }

    /**
     * Uses one resource id for every selected tab and one for every unselected tab.
     */
    public TitleDecorator setTabBgResIds(int selectedBgColorResId, int unSelectedBgColorResId) {
        // If a patch handles this call, its result is returned and neither array is filled.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(selectedBgColorResId),new Integer(unSelectedBgColorResId)},this,changeQuickRedirect,false,20451,new Class[]{Integer.TYPE,Integer.TYPE},TitleDecorator.class);
        if (result.isSupported){
            return (TitleDecorator)result.result;
        }
        // Puts the same id into all three slots of each state through the per-slot setters, so any
        // earlier per-slot ids are lost.
        setSelectedTabBgResIds(selectedBgColorResId, selectedBgColorResId, selectedBgColorResId);
        setUnSelectedTabBgResIds(unSelectedBgColorResId, unSelectedBgColorResId, unSelectedBgColorResId);
        return this;
    }
}
