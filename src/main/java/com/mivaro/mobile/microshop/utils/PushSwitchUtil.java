/*
 * Keeps the user's push switch and the time it was closed in the "sharedDefault" preferences. From
 * these, shouldPromptPush decides whether to prompt for push again: it is true only when the
 * switch is off and more than 15 days have passed since the stored close time. The class also
 * reads bizType from a push payload and checks or finishes activities in the list held by
 * ActivityLifecycleTracker. Each method first offers the call to PatchProxy.proxy and returns the
 * patched result when isSupported is set.
 */
package com.mivaro.mobile.microshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.initial.GuiderActivity;
import com.mivaro.mobile.microshop.base.widget.ActivityLifecycleTracker;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSwitchUtil {
    public static ChangeQuickRedirect patchRedirect;

    public PushSwitchUtil() {
    }

    public static void setPushSwitchOpen(Context context, boolean open) {
        // The boolean goes into the proxy arguments as a Byte, 1 for true and 0 for false.
        if(!PatchProxy.proxy(new Object[]{context, Byte.valueOf(open?(byte)1:0)}, (Object)null, patchRedirect, true, 11175, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only the flag is written here. Callers that close the switch must also call
            // setPushSwitchCloseTime; otherwise the close time stays at its default 0, and a
            // prompt is due at once.
            savePrefBoolean(context, "pushSwitchOpen", open);
        }
    }

    public static boolean isPushSwitchOpen(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11176, new Class[]{Context.class}, Boolean.TYPE);
        // A switch that was never set reads as open, so shouldPromptPush stays false until it is
        // closed.
        return proxyResult.isSupported?((Boolean)proxyResult.result).booleanValue():getPrefBoolean(context, "pushSwitchOpen", true);
    }

    public static void setPushSwitchCloseTime(Context context, long time) {
        if(!PatchProxy.proxy(new Object[]{context, Long.valueOf(time)}, (Object)null, patchRedirect, true, 11177, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            savePrefLong(context, "pushSwitchCloseTime", time);
        }
    }

    private static long getPushSwitchCloseTime(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11178, new Class[]{Context.class}, Long.TYPE);
        return proxyResult.isSupported?((Long)proxyResult.result).longValue():getPrefLong(context, "pushSwitchCloseTime", 0L);
    }

    // True once more than 15 days have passed since the push switch was closed
    private static boolean isPushCloseExpired(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11179, new Class[]{Context.class}, Boolean.TYPE);
        // Example: a close time T and a check at T plus 16 days give a difference of 1,382,400,000
        // ms, above 1,296,000,000 (15 × 86,400,000), so the result is true. At exactly 15 days the
        // result is false, because the test is strict.
        return proxyResult.isSupported?((Boolean)proxyResult.result).booleanValue():System.currentTimeMillis() - getPushSwitchCloseTime(context) > 1296000000L;
    }

    public static boolean shouldPromptPush(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11180, new Class[]{Context.class}, Boolean.TYPE);
        // An open switch returns false without reading the close time.
        return proxyResult.isSupported?((Boolean)proxyResult.result).booleanValue():(isPushSwitchOpen(context)?false:isPushCloseExpired(context));
    }

    private static SharedPreferences getPrefs(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11181, new Class[]{Context.class}, SharedPreferences.class);
        if(proxyResult.isSupported) {
            return (SharedPreferences)proxyResult.result;
        }
        // All push settings share the "sharedDefault" file.
        SharedPreferences preferences = context.getSharedPreferences("sharedDefault", Context.MODE_PRIVATE);
        return preferences;
    }

    private static void savePrefBoolean(Context context, String name, boolean key) {
        if(!PatchProxy.proxy(new Object[]{context, name, Byte.valueOf(key?(byte)1:0)}, (Object)null, patchRedirect, true, 11182, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after sees the new value.
            getPrefs(context).edit().putBoolean(name, key).apply();
        }
    }

    /**
     * Here key is the default, returned when the name has no stored value or the preferences are
     * null.
     */
    private static boolean getPrefBoolean(Context context, String name, boolean key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, Byte.valueOf(key?(byte)1:0)}, (Object)null, patchRedirect, true, 11183, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        } else {
            SharedPreferences prefs = getPrefs(context);
            return prefs != null?prefs.getBoolean(name, key):key;
        }
    }

    private static void savePrefLong(Context context, String name, long key) {
        if(!PatchProxy.proxy(new Object[]{context, name, Long.valueOf(key)}, (Object)null, patchRedirect, true, 11184, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            getPrefs(context).edit().putLong(name, key).apply();
        }
    }

    /**
     * As in getPrefBoolean, key is the fallback value.
     */
    private static long getPrefLong(Context context, String name, long key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, Long.valueOf(key)}, (Object)null, patchRedirect, true, 11185, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if(proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
        } else {
            SharedPreferences prefs = getPrefs(context);
            return prefs != null?prefs.getLong(name, key):key;
        }
    }

    public static int parsePushType(String extra) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extra}, (Object)null, patchRedirect, true, 11186, new Class[]{String.class}, Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            // -1 means no type. Empty input, text that is not a JSON object, a missing bizType and
            // a JSON null all leave it at -1.
            int type = -1;
            if(TextUtils.isEmpty(extra)) {
                return -1;
            } else {
                try {
                    JSONObject json = new JSONObject(extra);
                    if(!json.isNull("bizType")) {
                        // optInt coerces values: {"bizType":"3"} gives 3, while {"bizType":"abc"}
                        // gives 0, not -1.
                        type = json.optInt("bizType");
                    }
                } catch (JSONException e) {
                    SuningLog.e("PushUtil", "parsePushType:" + e.toString());
                }

                return type;
            }
        }
    }

    public static boolean isMainActivityDestroyed() {
        boolean isDestroyed = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, patchRedirect, true, 11187, new Class[0], Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        } else {
            List<Activity> activitiesList = ActivityLifecycleTracker.getInstance().activities;
            // Only a null or empty tracked list counts as destroyed. Any tracked activity, of any
            // class, makes the result false.
            if(activitiesList == null || activitiesList.isEmpty()) {
                isDestroyed = true;
            }

            SuningLog.i("PushUtil", "isMainActivityDestory:" + isDestroyed);
            return isDestroyed;
        }
    }

    public static void finishGuiderActivity() {
        if(!PatchProxy.proxy(new Object[0], (Object)null, patchRedirect, true, 11188, new Class[0], Void.TYPE).isSupported) {
            List<Activity> activitiesList = ActivityLifecycleTracker.getInstance().activities;
            // The list is iterated without a null check, so ActivityLifecycleTracker must hold a
            // non-null list here.
            Iterator<Activity> iterator = activitiesList.iterator();

            while(iterator.hasNext()) {
                Activity activity = iterator.next();
                if(activity instanceof GuiderActivity) {
                    activity.finish();
                    // Returning right after finish ends the walk, so at most one GuiderActivity is
                    // finished per call.
                    return;
                }
            }

        }
    }
}
