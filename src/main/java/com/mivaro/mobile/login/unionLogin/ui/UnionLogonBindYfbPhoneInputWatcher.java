/*
 * Text watcher on the phone-entry screen that sets the next button's enabled state from the
 * field's length after every edit.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 输入不足11位时禁用“下一步”按钮。
 */
public class UnionLogonBindYfbPhoneInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindYFBPhoneActivity1 activity;

    UnionLogonBindYfbPhoneInputWatcher(UnionLogonBindYFBPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6918, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only length is checked, not digits: 10 characters disables the button, 11 enables it and
        // 12 or more also enables it; every character, a space included, is counted.
        if (s.toString().length() < 11) {
            activity.nextButton.setEnabled(false);
        } else {
            // Both branches set the state explicitly, so deleting back below 11 characters
            // disables the button again.
            activity.nextButton.setEnabled(true);
        }
    }
}
