package com.mivaro.mobile.yunxin.common.bean;

/**
 * One entry of a subscription list page (PageEntity.PageData): type 1 is a channel, 3 a
 * subscription account.
 */
public class ListItemEntity {
    private String id;
    private String title;
    private String imageUrl;
    private int type;
    private long fansCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public long getFansCount() {
        return fansCount;
    }
}
