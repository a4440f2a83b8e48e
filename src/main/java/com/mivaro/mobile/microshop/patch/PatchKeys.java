/*
 * Preference key names for the applied patch and for the temp values saved before a download,
 * shared by PatchUtils and PatchManipulateImp.
 */
package com.mivaro.mobile.microshop.patch;

public class PatchKeys {
    static String apkVersionKey = "patch_apk_version";
    static String signKey = "patch_sign";
    static String tempNameKey = "patch_temp_name";
    static String tempSignKey = "patch_temp_sign";
    static String tempVersionKey = "patch_temp_version";
    public static String versionKey = "patch_version";
}
