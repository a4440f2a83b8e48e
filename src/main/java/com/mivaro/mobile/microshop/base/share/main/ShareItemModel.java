/*
 * Serializable data holder for one entry of the share panel: the label, the icon resource, and the
 * share type that ShareItemView reports when the entry is tapped.
 */
package com.mivaro.mobile.microshop.base.share.main;

import java.io.Serializable;

/**
 * 实体类
 */
public class ShareItemModel implements Serializable {
    private String title;
    private int shareType;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
