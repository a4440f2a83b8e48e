/*
 * Reads and writes string, boolean, int and long values in one SharedPreferences store, and
 * removes keys from it. Every accessor reopens the store through create(), which calls
 * create(String) and then create(String, int), so all of them use the private file
 * "search_module_config" opened from the application instance. Writes use apply(), so the
 * in-memory store changes at once and later reads in the process see the new value. Each method
 * first passes its arguments to PatchProxy.proxy with changeQuickRedirect and its own number, and
 * when the result reports isSupported, that result replaces the body.
 */
package com.mivaro.mobile.grouper.homesearch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;

public class GrouperSharePrefUtil {
    /**
     * Shared by every method in this class as the redirect passed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建文件或打开文件
     */
    public static SharedPreferences create(String fileName,
                                           int mode) {
        // Arguments are boxed into an Object[] with their declared types beside them, and 5492
        // differs from the number used by every other method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, new Integer(mode)}, null,
                changeQuickRedirect, true, 5492, new Class[]{String.class, int.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // Uses the application instance rather than a caller's context, so the store opens from
        // any caller, and the same name returns the same store object.
        return SuningApplication.getInstance()
                .getSharedPreferences(fileName, mode);
    }

    /**
     * 创建文件或打开文件
     */
    public static SharedPreferences create(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 5493,
                new Class[]{String.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // Defaults the mode to Context.MODE_PRIVATE, so the file is readable only by this app.
        return create(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5494,
                new Class[0], SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // All accessors below come through here, so every key shares the single
        // "search_module_config" file.
        return create("search_module_config");
    }

    public static String getString(String module_search_config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module_search_config}, null, changeQuickRedirect,
                true, 5495, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A key that was never stored yields null.
        return create().getString(module_search_config, null);
    }

    public static String getString(String module_search_history, String history) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module_search_history, history}, null,
                changeQuickRedirect, true, 5496, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The second argument is the default returned for an absent key and is not stored.
        return create().getString(module_search_history, history);
    }

    public static void putString(String module_search_history, String history) {
        if (PatchProxy.proxy(new Object[]{module_search_history, history}, null, changeQuickRedirect, true, 5497,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // apply() reports no result, so a failed disk write does not reach the caller.
        create().edit().putString(module_search_history, history).apply();
    }

    public static Boolean getBoolean(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5498,
                new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An absent key gives false, boxed into Boolean on return.
        return create().getBoolean(s, false);
    }

    public static Boolean getBoolean(String now_day11117000, Boolean aBoolean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{now_day11117000, aBoolean}, null,
                changeQuickRedirect, true, 5499, new Class[]{String.class, Boolean.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // aBoolean is unboxed for the primitive default, so passing null throws
        // NullPointerException.
        return create().getBoolean(now_day11117000, aBoolean);
    }

    public static void putBoolean(String now_day11, Boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{now_day11, aBoolean}, null, changeQuickRedirect, true, 5500,
                new Class[]{String.class, Boolean.class}, void.class).isSupported) {
            return;
        }
        // aBoolean is unboxed here as well, so it must not be null.
        create().edit().putBoolean(now_day11, aBoolean).apply();
    }

    public static int getInt(String show_time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{show_time}, null, changeQuickRedirect, true, 5501,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            // The proxy result is cast to Integer and then unboxed, so it must be a non-null
            // Integer.
            return (Integer) result.result;
        }
        // Integer.MIN_VALUE marks an absent key, so a stored 0 is told apart from no value, but a
        // key stored as MIN_VALUE reads the same as an absent one.
        return create().getInt(show_time, Integer.MIN_VALUE);
    }

    public static int getInt(String times, int sum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{times, new Integer(sum)}, null, changeQuickRedirect,
                true, 5502, new Class[]{String.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // sum is only the default for an absent key; nothing is added.
        return create().getInt(times, sum);
    }

    public static void putInt(String times, int sum) {
        if (PatchProxy.proxy(new Object[]{times, new Integer(sum)}, null, changeQuickRedirect, true, 5503,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // A later putInt on the same key replaces the value rather than adding to it.
        create().edit().putInt(times, sum).apply();
    }

    public static long getLong(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 5504,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            // The proxy result is cast to Long and then unboxed, so it must be a non-null Long.
            return (Long) result.result;
        }
        // Long.MIN_VALUE marks an absent key, in the same way as getInt(String).
        return create().getLong(time, Long.MIN_VALUE);
    }

    public static long getLong(String click_result, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{click_result, new Long(time)}, null,
                changeQuickRedirect, true, 5505, new Class[]{String.class, long.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // time is returned unchanged when click_result has no stored value.
        return create().getLong(click_result, time);
    }

    public static void putLong(String click_result, long newTime) {
        if (PatchProxy.proxy(new Object[]{click_result, new Long(newTime)}, null, changeQuickRedirect, true, 5506,
                new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        // The value is written under the same key that getLong reads.
        create().edit().putLong(click_result, newTime).apply();
    }

    public static void removeKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 5507, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Removing a key that is not present leaves the store unchanged.
        create().edit().remove(key).apply();
    }


}
