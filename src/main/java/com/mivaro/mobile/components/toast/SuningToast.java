/*
 * Static front for showing toasts. Each overload forwards its context, its message (a string
 * resource id or text) and any duration unchanged to the method of the same name on the toaster in
 * the base toast package, and the showTickMessage variants go to that toaster's tick methods.
 * Because the methods are static, each one first calls PatchProxy.proxy with a null target, and it
 * returns without forwarding when that call is reported as supported.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.base.toast.SuningToaster;

/**
 * 苏宁自定义taost功能
 *
 */
public class SuningToast {

    /**
     * Shared by every method below and passed to PatchProxy.proxy together with that method's own
     * fixed id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showMessage(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 2198, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(context, resId);
    }

    /**
     * The duration is passed on as given, so its unit and allowed values are whatever the toaster
     * accepts.
     */
    public static void showMessage(Context context, int resId, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, 2199, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(context, resId, duration);
    }

    public static void showMessage(Context context, CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 2200, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(context, msg);
    }

    public static void showMessage(Context context, CharSequence msg, int duration) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Integer(duration)}, null, changeQuickRedirect, true, 2201, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(context, msg, duration);
    }

    /**
     * The tick variants mirror the plain ones, except that no resource-id overload here takes a
     * duration.
     */
    public static void showTickMessage(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 2202, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showTickMessage(context, resId);
    }

    public static void showTickMessage(Context context, CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 2203, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showTickMessage(context, msg);
    }

    public static void showTickMessage(Context context, CharSequence msg, int duration) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Integer(duration)}, null, changeQuickRedirect, true, 2204, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showTickMessage(context, msg, duration);
    }
}
