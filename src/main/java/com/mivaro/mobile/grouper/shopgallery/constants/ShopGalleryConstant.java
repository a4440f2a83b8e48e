/*
 * Holds the three integer tab identifiers and the Bundle key that carries a gallery fragment's
 * activity type.
 */
package com.mivaro.mobile.grouper.shopgallery.constants;

public class ShopGalleryConstant {
    public static final int TAB_NATIONAL_LOCAL = 0;
    public static final int TAB_NATIONAL = 1;
    public static final int TAB_LOCAL = 2;
    public static final String ACTIVITY_TYPE = "activity_type";
}
