/*
 * Reports each focus change on the account field to the owning CustomAccountView's callback, then
 * sets the delete button's visibility from the focus state and accountInput's text.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @category 输入框获取焦点事件
 */
public class AccountFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomAccountView accountView;

    AccountFocusListener(CustomAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6514,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The callback is told before the button is updated, and a null callback skips only the
        // report, not the visibility step.
        if (accountView.callback != null) {
            accountView.callback.onFocusChanged(hasFocus);
        }
        // Example: gaining focus with text "ab" shows the button; gaining focus with empty text,
        // or any loss of focus, leaves it INVISIBLE.
        if (hasFocus && !TextUtils.isEmpty(accountView.views.accountInput.getText())) {
            accountView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            accountView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
