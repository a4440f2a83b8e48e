/*
 * Calls onChooseAccountClick on the owning CustomAccountView's callback each time the view tree
 * lays out, and skips the call when no callback is set.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 清除按钮布局监听
 */
public class AccountClearLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountClearLayoutListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes can repeat, so while this listener stays registered the callback may fire
        // many times for one screen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6512, new Class[0], void.class).isSupported) {
            return;
        }
        if (accountView.callback != null) {
            accountView.callback.onChooseAccountClick();
        }
    }
}
