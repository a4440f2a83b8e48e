/*
 * Holds an unread-message count and a display style, and prints both in toString after checking
 * the hot-patch hook.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnreadMsgNumEntity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int unreadNum;
    /**
     * Defaults to -1 until setUnreadStyle is called, while unreadNum defaults to 0.
     */
    private int unreadStyle = -1;

    public UnreadMsgNumEntity() {
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getUnreadStyle() {

        return unreadStyle;
    }

    public void setUnreadStyle(int unreadStyle) {
        this.unreadStyle = unreadStyle;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14222, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both values are printed as plain integers, so an unset style shows as -1.
        return "UnreadMsgNumEntity{unreadNum=" + unreadNum + ", unreadStyle=" + unreadStyle + '}';
    }
}
