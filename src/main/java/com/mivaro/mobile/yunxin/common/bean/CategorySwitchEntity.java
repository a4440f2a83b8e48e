/*
 * Holds one category's code, display name and on/off switch as a plain mutable bean, in which each
 * getter reads a field and each setter overwrites it; setCatalogName and setSwitchOn write the
 * same fields as setCategoryName and setCategorySwitch.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CategorySwitchEntity {
    private String categoryCode;
    public static ChangeQuickRedirect patchRedirect;
    private String categoryName;
    private boolean categorySwitch;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isCategorySwitch() {
        return categorySwitch;
    }

    public void setCategorySwitch(boolean categorySwitch) {
        this.categorySwitch = categorySwitch;
    }

    /**
     * The call first goes to PatchProxy with patchRedirect, and a supported result is returned in
     * its place. Otherwise the three fields are joined, and null strings show as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14123,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return "CategorySwitchEntity{" +
                "categoryCode='" + categoryCode + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categorySwitch=" + categorySwitch +
                '}';
    }

    /* the directory tasks' names for the category name and its switch */
    public void setCatalogName(String catalogName) {
        this.categoryName = catalogName;
    }

    /**
     * Shares categorySwitch with setCategorySwitch, so whichever of the two runs last decides what
     * isCategorySwitch returns.
     */
    public void setSwitchOn(boolean switchOn) {
        this.categorySwitch = switchOn;
    }
}
