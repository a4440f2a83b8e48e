/*
 * Forwards each layout pass to the owning CustomAccountView's watcher as onIconLayoutChanged, and
 * does nothing when the watcher is null.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 提示文字布局监听
 */
public class AccountHintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountHintLayoutListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6510, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the watcher field is read here; the callback field is not consulted.
        if (accountView.watcher != null) {
            accountView.watcher.onIconLayoutChanged();
        }
    }
}
