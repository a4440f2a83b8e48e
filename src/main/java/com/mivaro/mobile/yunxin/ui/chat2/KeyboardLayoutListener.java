/*
 * Global layout callback that, on each layout pass of the view tree it is registered on, asks its
 * SoftKeyboardMonitor to re-measure and update the keyboard state.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SoftKeyboardMonitor monitor;

    KeyboardLayoutListener(SoftKeyboardMonitor monitor2) {
        this.monitor = monitor2;
    }

    @Override
    public void onGlobalLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17234, new Class[0], Void.TYPE).isSupported) {
            this.monitor.checkKeyboardState();
        }
    }
}
