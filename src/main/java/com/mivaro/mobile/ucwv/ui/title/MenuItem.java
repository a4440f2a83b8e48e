package com.mivaro.mobile.ucwv.ui.title;

import android.graphics.drawable.Drawable;

/**
 * One entry of the web view menu: id, title, an icon (drawable or image url), and for the message
 * center entry a badge, either a dot or a number.
 */
public class MenuItem {

    private int itemId;

    private String title;

    private Drawable icon;

    private String iconStr;

    private boolean showCircle;

    private boolean showMsgNum;

    private String msgNum;

    boolean hasBadge;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        hasBadge = true;
    }

    public boolean isShowMsgNum() {
        return showMsgNum;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setShowMsgNum(boolean showMsgNum, String msgNum) {
        this.showMsgNum = showMsgNum;
        this.msgNum = msgNum;
        hasBadge = true;
    }
}
