package com.mivaro.mobile.ebuy.snsdk.cache.drawable;

/**
 * A drawable that knows the URL of its image and whether the image can still be drawn.
 */
public interface ImageState {

    String getImageUrl();

    boolean isImageValid();
}
