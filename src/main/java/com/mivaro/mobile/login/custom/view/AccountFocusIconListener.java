/*
 * Shows or hides the owning CustomAccountView's delete button from the focus state and the text of
 * its phoneInput field; no callback or watcher is told of the change.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 输入框获取焦点事件（对清除按钮的控制）
 */
public class AccountFocusIconListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountFocusIconListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 to fit PatchProxy's object array, while
        // boolean.class keeps the declared parameter type.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6511,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The button is visible only when focus is gained and phoneInput is non-empty; losing
        // focus, or empty or null text, gives INVISIBLE, which keeps the button's space in the
        // layout.
        if (hasFocus && !TextUtils.isEmpty(accountView.views.phoneInput.getText())) {
            accountView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            accountView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
