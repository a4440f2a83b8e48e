/*
 * Forwards a tap to the owning CustomAccountView's watcher by calling onLayoutChanged, and does
 * nothing when no watcher is set.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 按钮点击事件
 */
public class AccountActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountActionClickListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, its redirected result stands and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6516, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (accountView.watcher != null) {
            accountView.watcher.onLayoutChanged();
        }
    }
}
