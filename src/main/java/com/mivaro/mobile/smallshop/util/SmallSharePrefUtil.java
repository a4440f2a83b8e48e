/*
 * Stores small typed values in one private SharedPreferences file of the application. Every getter
 * and putter calls create(), which resolves to create("smallshop_module_config") and then to
 * create(name, MODE_PRIVATE) on the application from SmallShopApplication, so they all share that
 * file. Each method first lets a PatchProxy patch take over the call.
 */
package com.mivaro.mobile.smallshop.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.SmallShopApplication;

public class SmallSharePrefUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks the file up on the application returned by SmallShopApplication, so that instance must
     * be initialised before any read or write.
     */
    public static SharedPreferences create(String name, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, null, changeQuickRedirect, true, 12485, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return SmallShopApplication.getInstance().getApplication().getSharedPreferences(name, mode);
    }

    /**
     * Fixes the mode to MODE_PRIVATE, so only this app can read the file.
     */
    public static SharedPreferences create(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 12486, new Class[]{String.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return create(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12487, new Class[0], SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return create("smallshop_module_config");
    }

    /**
     * Returns null when the key is absent. In this and the other typed getters, a key stored under
     * a different type makes the SharedPreferences read throw ClassCastException.
     */
    public static String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12488, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return create().getString(key, null);
    }

    public static String getString(String key, String define) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, define}, null, changeQuickRedirect, true, 12489, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return create().getString(key, define);
    }

    /**
     * apply() updates the in-memory values at once, so a following getString sees the new value.
     * The disk write happens in the background, and a failure there is not reported to the caller.
     */
    public static void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 12490, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        create().edit().putString(key, value).apply();
    }

    /**
     * Absent keys read as false, so a stored false and a missing key cannot be told apart here.
     */
    public static Boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12491, new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return create().getBoolean(key, false);
    }

    /**
     * define is unboxed before the read, so a null default throws NullPointerException even when
     * the key exists.
     */
    public static Boolean getBoolean(String key, Boolean define) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, define}, null, changeQuickRedirect, true, 12492, new Class[]{String.class, Boolean.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return create().getBoolean(key, define.booleanValue());
    }

    /**
     * value is unboxed, so a null Boolean throws NullPointerException rather than clearing the
     * entry; removeKey is the way to clear a key.
     */
    public static void putBoolean(String key, Boolean value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 12493, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        create().edit().putBoolean(key, value.booleanValue()).apply();
    }

    /**
     * Absent keys return Integer.MIN_VALUE (-2147483648). A caller can compare against it to
     * detect a missing key, provided that value is never stored.
     */
    public static int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12494, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return create().getInt(key, Integer.MIN_VALUE);
    }

    public static int getInt(String key, int define) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(define)}, null, changeQuickRedirect, true, 12495, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return create().getInt(key, define);
    }

    public static void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 12496, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        create().edit().putInt(key, value).apply();
    }

    /**
     * Absent keys return Long.MIN_VALUE, following the same convention as getInt.
     */
    public static long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12497, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return create().getLong(key, Long.MIN_VALUE);
    }

    public static long getLong(String key, long define) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(define)}, null, changeQuickRedirect, true, 12498, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return create().getLong(key, define);
    }

    public static void putLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 12499, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        create().edit().putLong(key, value).apply();
    }

    /**
     * Removing a key that does not exist leaves the file unchanged. Afterwards the getters return
     * their defaults, such as null from getString(key) or Integer.MIN_VALUE from getInt(key).
     */
    public static void removeKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12500, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        create().edit().remove(key).apply();
    }
}
