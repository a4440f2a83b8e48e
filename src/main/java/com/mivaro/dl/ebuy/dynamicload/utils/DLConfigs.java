package com.mivaro.dl.ebuy.dynamicload.utils;

/**
 * Host screens a plugin opens by class name.
 */
public final class DLConfigs {
    public static final String LOGIN_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.login.common.ui.LoginActivity";
    public static final String CARGO_DETAIL_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.microshop.popularize.CommodityActivity";
    public static final String WEBVIEW_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.microshop.webview.WebViewActivity";
    public static final String SEARCH_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.microshop.category.SearchActivity";
    public static final String SHARE_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.microshop.base.share.main.ShareActivity";
    public static final String CROP_IMAGE_ACTIVITY_CLASS_NAME = "com.mivaro.mobile.components.camera.CropImageActivity";

    private DLConfigs() {
    }
}
