/*
 * Reports the final text of each edit to the owning CustomAccountView's callback via
 * onTextChanged, and uses only afterTextChanged to do so.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 输入框文字监听
 */
public class AccountTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountTextWatcher(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6513, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        // The field's own Editable is handed to the callback; a null callback means the edit goes
        // unreported.
        if (accountView.callback != null) {
            accountView.callback.onTextChanged(s);
        }
    }
}
