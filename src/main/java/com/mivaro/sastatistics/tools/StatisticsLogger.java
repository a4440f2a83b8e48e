/*
 * Static logging helpers that write to Android Log under the tag Statistics_SA, or under errorTag
 * for errorWithFixedTag, and that all go silent when enabled is false.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StatisticsLogger {
    /**
     * Public and mutable; it starts true and every method checks it on each call, so clearing it
     * stops logging at once.
     */
    public static boolean enabled;
    public static String tag;
    /**
     * When a patch is set here, PatchProxy.proxy reports isSupported and each method returns the
     * patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String errorTag;
    static {
        StatisticsLogger.enabled = true;
        StatisticsLogger.tag = "Statistics_SA";
        StatisticsLogger.errorTag = "shz";
    }

    public static void logWithClassName(Context context, String message) {
        if(PatchProxy.proxy(new Object[]{context, message}, null, StatisticsLogger.changeQuickRedirect, true, 19590, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!StatisticsLogger.enabled) {
            return;
        }

        // Logged at error level with the context's canonical class name as a prefix;
        // getCanonicalName returns null for anonymous classes, which gives a "null:" prefix.
        String className = context.getClass().getCanonicalName();
        Log.e(StatisticsLogger.tag, className + ":" + message);
    }

    /**
     * debug, info and error differ only in the Log priority they use: d, i and e.
     */
    public static void debug(String message) {
        if(PatchProxy.proxy(new Object[]{message}, null, StatisticsLogger.changeQuickRedirect, true, 19587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!StatisticsLogger.enabled) {
            return;
        }

        Log.d(StatisticsLogger.tag, StatisticsLogger.formatMessage(message));
    }

    public static void info(String message) {
        if(PatchProxy.proxy(new Object[]{message}, null, StatisticsLogger.changeQuickRedirect, true, 19588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!StatisticsLogger.enabled) {
            return;
        }

        Log.i(StatisticsLogger.tag, StatisticsLogger.formatMessage(message));
    }

    public static void error(String message) {
        if(PatchProxy.proxy(new Object[]{message}, null, StatisticsLogger.changeQuickRedirect, true, 19589, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!StatisticsLogger.enabled) {
            return;
        }

        Log.e(StatisticsLogger.tag, StatisticsLogger.formatMessage(message));
    }

    public static void errorWithFixedTag(String msg) {
        if(PatchProxy.proxy(new Object[]{msg}, null, StatisticsLogger.changeQuickRedirect, true, 19591, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(!StatisticsLogger.enabled) {
            return;
        }

        // Skips formatMessage, so the text is logged exactly as passed.
        Log.e(StatisticsLogger.errorTag, msg);
    }

    /**
     * The message is passed as an argument, not as the format, so a "%" in it is safe; "boot"
     * becomes "[StatisticsLog][boot]: " with a trailing colon and space.
     */
    private static String formatMessage(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, StatisticsLogger.changeQuickRedirect, true, 19586, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        return String.format("[StatisticsLog][%s]: ", msg);
    }
}
