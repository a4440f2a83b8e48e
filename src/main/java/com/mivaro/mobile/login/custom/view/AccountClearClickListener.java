/*
 * Handles taps on the clear control by calling onClear on the owning CustomAccountView's callback,
 * and ignores the tap when that callback is null.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 清除按钮点击事件
 */
public class AccountClearClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountClearClickListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6509, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The callback is read at click time, so a callback set after this listener was built
        // still receives the event.
        if (accountView.callback != null) {
            accountView.callback.onClear();
        }
    }
}
