/*
 * Reports each focus change to the owning CustomAccountView's watcher, then shows the delete
 * button only while focus is held and accountInput has text.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 第二输入框获取焦点事件
 */
public class AccountSecondFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountSecondFocusListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6519,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null watcher skips only the report; the button is still updated, so its visibility
        // follows focus even when no watcher is set.
        if (accountView.watcher != null) {
            accountView.watcher.onFocusChanged(hasFocus);
        }
        // The text checked is accountInput's, the same field the first focus listener checks;
        // empty text or lost focus leaves the button INVISIBLE.
        if (hasFocus && !TextUtils.isEmpty(accountView.views.accountInput.getText())) {
            accountView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            accountView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
