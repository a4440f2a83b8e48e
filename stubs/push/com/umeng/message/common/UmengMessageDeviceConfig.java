// Stand-in for the Umeng push SDK (com.umeng.message.common.UmengMessageDeviceConfig): reads an
// <application> meta-data value of the manifest.
package com.umeng.message.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UmengMessageDeviceConfig {

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
