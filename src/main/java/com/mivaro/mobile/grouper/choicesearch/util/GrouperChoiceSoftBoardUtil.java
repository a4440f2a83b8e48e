/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager, taking an
 * Activity, a View or a Context. Each one returns quietly when the input method service is
 * unavailable, and the class itself cannot be instantiated.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制键盘
 */

public class GrouperChoiceSoftBoardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GrouperChoiceSoftBoardUtil() {
        // Throwing here blocks creation even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示键盘
     *
     * @param act 上下文
     */
    public static void showSoftInput(final Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 4834, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        View v = act.getCurrentFocus();
        // With nothing focused, a new View is made so showSoftInput still gets a non-null target.
        if (v == null) {
            v = new View(act);
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // SHOW_FORCED asks for the keyboard to stay open until it is hidden explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示键盘
     *
     * @param editText 输入框
     */
    public static void showSoftInput(final View editText) {
        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 4835, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is made focusable and given focus first, because the input method serves the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm =
            (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     *
     * @param act 上下文
     */
    public static void hideSoftInput(final Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 4836, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        View v = act.getCurrentFocus();
        // A newly created View is not attached, so its window token is null and the hide call
        // below has no window to act on.
        if (v == null) {
            v = new View(act);
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Flags 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 4837, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // v must be attached to a window for its token to identify the window whose keyboard is
        // hidden.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 弹出或关闭键盘
     *
     * @param context 上下文
     */
    public static void toggleSoftInput(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4838, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Shows the keyboard if it is hidden and hides it if it is shown; flags 0 are the hide
        // flags.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
