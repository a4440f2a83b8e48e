/*
 * Shows, hides or toggles the on-screen keyboard through the system InputMethodManager, for the
 * focused view of an Activity or for a given View. Each method first offers its arguments to
 * PatchProxy.proxy and returns at once if the result is supported. Otherwise it looks up the input
 * method service and returns silently when that lookup gives null.
 */
package com.mivaro.mobile.grouper.homesearch.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrouperSoftBoardUtil {
    /**
     * Redirect passed to PatchProxy.proxy by every method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws on every call, so the class serves only its static methods.
     */
    private GrouperSoftBoardUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示Activity里的键盘
     *
     * @param activity
     */
    public static void showSoftInput(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5508,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // With no focused view, a new View that belongs to no window is used so the call below
        // gets a non-null view.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示View里的键盘
     *
     * @param view
     */
    public static void showSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5509, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The view is made focusable and given focus first, because showSoftInput expects the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏Activity里的键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5510,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // A new View is not attached to a window, so its getWindowToken() returns null below.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Flags of 0 put no extra conditions on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏View里的键盘
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5511, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The token is null unless the view is attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与否状态
     *
     * @param context
     */
    public static void toggleSoftInput(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5512,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Shows the keyboard, forced, when it is hidden and hides it when it is shown, with no
        // hide flags.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
