/*
 * Process-wide static state for image picking: one shared list of chosen images and an enabled
 * flag that starts false.
 */
package com.mivaro.mobile.yunxin.ui.image;

import java.util.ArrayList;

/**
 * 图片选择状态
 */
public class ImageSelectionState {

    public static final ArrayList<ImageItem2> selectedImages = new ArrayList<ImageItem2>();


    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }


    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean enabled;
}
