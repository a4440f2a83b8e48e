/*
 * Static logging helpers that write to android.util.Log under a shared tag, and only while the
 * public enabled flag is true, so nothing is logged by default. Most methods wrap the text with
 * formatMessage, and the throwable variants append Log.getStackTraceString. Several methods differ
 * only in name: debug and debugLog both log at debug level. At error level, logError and
 * logFailure log identically, as do logThrowable and logThrowableError and the two
 * message-plus-throwable methods.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志输出
 */
public final class StatisticsLog {
    /**
     * tag and enabled are public and mutable, so any caller can rename the tag or switch logging
     * on, and the change applies from the next call.
     */
    public static String tag = "Statistics_cloudytrace";
    public static boolean enabled = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BoundedCache<String> cache = new BoundedCache<>(1000);

    /**
     * The message is placed inside the bracketed prefix rather than after it; e.g. "boom" becomes
     * "[StatisticsLog][boom]: " with the colon and space trailing.
     */
    private static String formatMessage(String message) {
        // Static methods pass null as the target and true as the static flag to PatchProxy; a
        // supported redirect supplies the formatted string instead.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21719, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        return String.format("[StatisticsLog][%s]: ", message);
    }

    public static void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21720, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Checking enabled before formatting means a disabled logger never calls String.format,
        // though the caller has already built the message.
        if (enabled) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void logThrowable(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 21721, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            // Log.getStackTraceString returns an empty string for a null throwable, so a null t
            // logs just the bracketed prefix.
            Log.e(tag, formatMessage(Log.getStackTraceString(t)));
        }
    }

    public static void logError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21722, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.e(tag, formatMessage(message));
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{message, throwable}, null, changeQuickRedirect, true, 21723, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            // The stack trace goes on the line after the message, and both sit inside the brackets
            // made by formatMessage.
            Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(throwable)));
        }
    }

    public static void debugLog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21724, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void verbose(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21725, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.v(tag, formatMessage(message));
        }
    }

    public static void info(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21726, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.i(tag, formatMessage(message));
        }
    }

    public static void logFailure(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.e(tag, formatMessage(message));
        }
    }

    public static void logErrorWithThrowableAndMessage(String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{message, t}, null, changeQuickRedirect, true, 21728, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(t)));
        }
    }

    public static void logThrowableError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 21729, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            Log.e(tag, formatMessage(Log.getStackTraceString(t)));
        }
    }

    public static void logErrorForContext(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 21730, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled) {
            // Unlike the other methods, this one skips formatMessage and prefixes the context's
            // canonical class name; that name is null for anonymous or local classes, which prints
            // "null:".
            String className = context.getClass().getCanonicalName();
            Log.e(tag, className + ":" + message);
        }
    }
}
