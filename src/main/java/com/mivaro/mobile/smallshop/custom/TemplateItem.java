package com.mivaro.mobile.smallshop.custom;

import java.io.Serializable;

/**
 * One picture of a banner (BannerManager / ImageAdapter): the URL of its image.
 */
public class TemplateItem implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
