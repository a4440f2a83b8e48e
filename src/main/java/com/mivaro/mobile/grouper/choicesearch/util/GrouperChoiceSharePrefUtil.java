/*
 * Static helpers for reading and writing the app's SharedPreferences, by default the private file
 * named "search_module_config". Every typed getter and setter calls create() anew, and create
 * reaches SuningApplication.getInstance(), so the application object must exist before any call.
 * Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background without reporting failure.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;

public class GrouperChoiceSharePrefUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every other overload ends here; Context.getSharedPreferences returns the same instance for
     * the same name within a process, so calling it repeatedly does not reload the file.
     */
    public static SharedPreferences create(String name, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, null, changeQuickRedirect, true, 4818, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return SuningApplication.getInstance().getSharedPreferences(name, mode);
    }

    /**
     * Context.MODE_PRIVATE keeps the file readable only by this app.
     */
    public static SharedPreferences create(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 4819, new Class[]{String.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return create(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4820, new Class[0], SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // Every key-based helper below reads and writes this one file.
        return create("search_module_config");
    }

    public static String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4821, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the key is absent.
        return create().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, null, changeQuickRedirect, true, 4822, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return create().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 4823, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply() makes the new value visible to the next getString at once, even before the disk
        // write has finished.
        create().edit().putString(key, value).apply();
    }

    public static Boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4824, new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key reads as false.
        return create().getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, null, changeQuickRedirect, true, 4825, new Class[]{String.class, Boolean.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // defValue is unboxed for SharedPreferences.getBoolean, so passing null throws
        // NullPointerException.
        return create().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, Boolean value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 4826, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // value is unboxed as well, so putBoolean(key, null) throws NullPointerException.
        create().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4827, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A missing key yields Integer.MIN_VALUE, so a stored Integer.MIN_VALUE cannot be told
        // apart from an absent key.
        return create().getInt(key, Integer.MIN_VALUE);
    }

    public static int getInt(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, null, changeQuickRedirect, true, 4828, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // such as a string.
        return create().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 4829, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored with apply(), like the other setters.
        create().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4830, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // A missing key yields Long.MIN_VALUE, so a stored Long.MIN_VALUE reads the same as an
        // absent key.
        return create().getLong(key, Long.MIN_VALUE);
    }

    public static long getLong(String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, null, changeQuickRedirect, true, 4831, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return create().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 4832, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // putLong and getLong must share a type: a value stored with putInt makes getLong throw
        // ClassCastException.
        create().edit().putLong(key, value).apply();
    }

    public static void removeKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4833, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After removal, each getter returns its default, for example Integer.MIN_VALUE from
        // getInt(key).
        create().edit().remove(key).apply();
    }
}
