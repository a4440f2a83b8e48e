package com.mivaro.dl.ebuy.dynamicload.utils;

import java.util.HashMap;

/**
 * The plugins the host ships: plugin file name (the key its installed version is stored under)
 * to the plugin's app id on the update server.
 */
public final class DLConstants {
    public static final HashMap<String, String> mPluginAPPIDMap = new HashMap<String, String>();

    static {
        mPluginAPPIDMap.put("libcom_suning_ebuy_yunxin.apk", "com.mivaro.mobile.yunxin");
        mPluginAPPIDMap.put("libcom_suning_ebuy_store.apk", "com.mivaro.mobile.ebuy.store");
    }

    private DLConstants() {
    }
}
