package com.mivaro.mobile.microshop.base.version.ui;

/**
 * Preference keys of the app update: the saved update package and the prompt counters.
 */
public final class VersionConstants {
    public static final String PREF_POPUP_TIMES = "update_popup_times";
    public static final String PREF_TOTAL_CANCEL_NUM = "update_total_cancel_num";
    public static final String PREF_CUR_DAY_CANCEL_NUM = "update_cur_day_cancel_num";
    public static final String PREF_DAY_TIMES = "update_day_times";
    public static final String PREF_CURRENT_TIME = "update_current_time";
    public static final String PREF_APK_SIGN = "update_apk_sign";
    public static final String PREF_APK_ID = "update_apk_id";
    public static final String PREF_PACK_TYPE = "update_pack_type";
    public static final String PREF_SWITCH_TYPE = "update_switch_type";
    public static final String PREF_DOWNLOAD_URL = "update_download_url";
    public static final String PREF_VERSION_NAME = "update_version_name";
    public static final String PREF_VERSION_CODE = "update_version_code";
    public static final String PREF_APK_NAME = "update_apk_name";
    public static final String PREF_PACKAGE_NAME = "update_package_name";
    public static final String PREF_UPDATE_CONTENT = "update_update_content";
    public static final String PREF_UPDATE_ENABLE_NET_CHANGE = "update_update_enable_net_change";
}
