/*
 * Calls onChooseAccountClick on the owning CustomAccountView's watcher on each layout pass, and
 * skips the call while no watcher is set.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 键盘按钮布局监听
 */
public class AccountKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountKeyboardLayoutListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6517, new Class[0], void.class).isSupported) {
            return;
        }
        // Here the watcher, not the callback, receives onChooseAccountClick, unlike the
        // clear-button layout listener, which calls it on the callback.
        if (accountView.watcher != null) {
            accountView.watcher.onChooseAccountClick();
        }
    }
}
