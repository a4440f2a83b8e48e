package com.mivaro.mobile.grouper.college.view;

/**
 * One picture of a NineGridView: its URL.
 */
public class ImageInfo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
