/*
 * Key-value settings store for the search module, backed by one private SharedPreferences file
 * named "search_module_config" obtained from the application instance. Each typed getter and
 * setter goes through getDefaultPrefs, which calls getPrefs, which calls openPrefs, so a patch on
 * any of those three changes where the other methods read and write. Writes use apply, so they are
 * saved to disk asynchronously while a read made right after already sees the new in-memory value.
 */
package com.mivaro.mobile.microshop.category.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;

/**
 * 类SearchConfigStore.java的实现描述：配置存储类
 */
public class SearchConfigStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharedPreferences openPrefs(String suiteName, int mode) {
        // Each method first asks PatchProxy; when a patch reports it handled the call, the patch's
        // result is returned in place of the normal body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suiteName, new Integer(mode)}, null, changeQuickRedirect, true, 8190, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        return result.isSupported ? (SharedPreferences) result.result : SuningApplication.getInstance().getSharedPreferences(suiteName, mode);
    }

    public static SharedPreferences getPrefs(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 8191, new Class[]{String.class}, SharedPreferences.class);
        // Context.MODE_PRIVATE keeps the file accessible only to this app.
        return result.isSupported ? (SharedPreferences) result.result : openPrefs(packageName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8192, new Class[0], SharedPreferences.class);
        return result.isSupported ? (SharedPreferences) result.result : getPrefs("search_module_config");
    }

    public static String getString2(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8193, new Class[]{String.class}, String.class);
        // Returns null when the key is absent.
        return result.isSupported ? (String) result.result : getDefaultPrefs().getString(key, null);
    }

    public static void putString2(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8195, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            getDefaultPrefs().edit().putString(key, value).apply();
        }
    }

    public static Boolean getBoolean2(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8196, new Class[]{String.class}, Boolean.class);
        // Absent keys read as false; getBooleanWithDefault lets the caller choose the fallback
        // instead.
        return result.isSupported ? (Boolean) result.result : Boolean.valueOf(getDefaultPrefs().getBoolean(key, false));
    }

    public static Boolean getBooleanWithDefault(String key, Boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 8197, new Class[]{String.class, Boolean.class}, Boolean.class);
        // The default is unboxed before the read, so a null default throws NullPointerException
        // even when the key exists.
        return result.isSupported ? (Boolean) result.result : Boolean.valueOf(getDefaultPrefs().getBoolean(key, defaultValue.booleanValue()));
    }

    public static void putBoolean2(String key, Boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8198, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            // A null value is unboxed here as well and throws before anything is written.
            getDefaultPrefs().edit().putBoolean(key, value.booleanValue()).apply();
        }
    }

    public static long getLong2(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, 8203, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        // The caller's default is returned when the key is absent.
        return result.isSupported ? ((Long) result.result).longValue() : getDefaultPrefs().getLong(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 8204, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            getDefaultPrefs().edit().putLong(key, value).apply();
        }
    }

    public static void remove2(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8205, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Removing a key that is not present leaves the stored values unchanged.
            getDefaultPrefs().edit().remove(key).apply();
        }
    }
}
