/*
 * Wraps the private "share_barcode" SharedPreferences file in a process-wide singleton for storing
 * integers. init must run before putInt or getInt, because init is the only place prefs is
 * assigned; calling either one first throws a NullPointerException. Each method defers to the
 * patch proxy when it reports support.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BarcodePrefs {
    public static ChangeQuickRedirect quickRedirect;

    private SharedPreferences prefs;

    private static BarcodePrefs instance;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 3450, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling init again just replaces prefs with the same named file, taken from the new
        // Context.
        BarcodePrefs.getInstance().prefs = context.getSharedPreferences("share_barcode", Context.MODE_PRIVATE);
    }

    public static BarcodePrefs getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 3451, new Class[0], BarcodePrefs.class);
        if (result.isSupported) {
            return (BarcodePrefs) result.result;
        }

        if (instance == null) {
            synchronized (BarcodePrefs.class) {
                if (instance == null) {
                    instance = new BarcodePrefs();
                }
            }
        }

        return instance;
    }

    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, quickRedirect, false, 3453, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt already sees the value.
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, quickRedirect, false, 3454, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return prefs.getInt(key, defValue);
    }
}
