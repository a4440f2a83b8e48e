/*
 * Passes each finished edit to the owning CustomAccountView's watcher through onTextChanged; the
 * before-change and on-change hooks stay empty.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 第二输入框文字监听
 */
public class AccountSecondTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountSecondTextWatcher(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    /**
     * Left empty; edits are reported only from afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after the Editable has changed, so the watcher sees the final text; when no
        // watcher is set, the edit is not reported.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6518, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        if (accountView.watcher != null) {
            accountView.watcher.onTextChanged(s);
        }
    }
}
