/*
 * Holds one banner entry for sharing, with its text, link and local file path, plus a share type
 * and a checked flag of its own behind the BannerItem isChecked and setChecked overrides.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.mivaro.mobile.microshop.custom.banner.BannerItem;

public class ShareInfoBean extends BannerItem {
    public String fileInSDCard;
    public String content;
    public String linkUrl;
    /**
     * Public and also reachable through getIsOwner and setIsOwner, so both routes read and write
     * the same value.
     */
    public String isOwner;
    /**
     * Stored as a string defaulting to "0", unlike the int baoyou in ProductDetailBean, so moving
     * the value between the two needs a conversion.
     */
    private String baoyou = "0";
    private int shareType;
    private boolean isChecked;


    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBaoyou() {
        return baoyou;
    }

    public void setBaoyou(String baoyou) {
        this.baoyou = baoyou;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
