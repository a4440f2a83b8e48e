/*
 * Keeps the counters that limit how often a silent-type update is prompted, stored in the shared
 * preference store under VersionConstants keys. shouldShowUpdatePrompt tests a total cancel count
 * against a popup limit and a daily cancel count against a daily limit. The other methods read,
 * raise, saturate or zero those counts, while callers such as the dialog listeners and
 * VersionUpdateControl.startForceUpdate decide when.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class UpdatePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean shouldShowUpdatePrompt() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7488, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int otherCounter = Integer.valueOf(SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, 0));
        int totalCounter = SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_POPUP_TIMES, 3);
        int currentDayCounter = SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_CUR_DAY_CANCEL_NUM, 0);

        int currentDayCounterMax = SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_DAY_TIMES, 0);
        // Both limits need room: a total of 1 against the default limit 3 and a day count of 0
        // against a stored day limit of 2 give true, while with no stored day limit the default 0
        // makes a day count of 0 fail.
        if (otherCounter < totalCounter && currentDayCounter < currentDayCounterMax) {
            result = true;
        }
        return result;
    }

    public static int nextPromptCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7489, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns the stored total cancel count plus one (0 gives 1) without writing it back.
        return Integer.valueOf(SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, 0)) + 1;
    }

    public static void incrementCounters() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both counts rise by one on each call, each read and written separately.
        SuningSP.getInstance().putPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, Integer.valueOf(SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, 0)) + 1);
        SuningSP.getInstance().putPreferencesVal(VersionConstants.PREF_CUR_DAY_CANCEL_NUM, Integer.valueOf(SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_CUR_DAY_CANCEL_NUM, 0)) + 1);
    }

    public static void restoreOtherCounter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copying the popup limit (default 3) into the total count makes the otherCounter <
        // totalCounter test in shouldShowUpdatePrompt fail.
        SuningSP.getInstance().putPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_POPUP_TIMES, 3));
    }

    public static void resetPromptCount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zeroing the total count lets a silent-type prompt appear again if the daily count still
        // allows it.
        SuningSP.getInstance().putPreferencesVal(VersionConstants.PREF_TOTAL_CANCEL_NUM, 0);
    }

    public static void resetOtherCounter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(VersionConstants.PREF_CUR_DAY_CANCEL_NUM, 0);
    }
}
