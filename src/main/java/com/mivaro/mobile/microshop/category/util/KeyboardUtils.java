/*
 * Static helpers that raise or dismiss the soft keyboard for a given view through the platform
 * input method service.
 */
package com.mivaro.mobile.microshop.category.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showKeyboard(View view) {
        // The view is made focusable, including in touch mode, and given focus before the keyboard
        // is requested, so the request targets this view.
        if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8207, new Class[]{View.class}, Void.TYPE).isSupported) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(view, 2);
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8209, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Hiding goes by the view's window token rather than by focus; in both methods a
            // missing input method service means nothing happens.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
