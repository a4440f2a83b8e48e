/*
 * Text watcher that stores on the bind-account activity whether the second input holds any text,
 * in secondInputFilled, and then has the activity refresh its button state; the first-input
 * watcher keeps firstInputFilled the same way.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 第二个输入框的输入监听器，记录是否已填写
 */
public class UnionLogonBindEbuyAccountSecondInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindEbuyAccountActivity activity;

    UnionLogonBindEbuyAccountSecondInputWatcher(UnionLogonBindEbuyAccountActivity activity) {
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
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6833, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any non-empty text, even a single space, counts as filled; deleting the last character
        // flips the flag back to false.
        activity.secondInputFilled = !TextUtils.isEmpty(s.toString());
        // The refresh comes after the write, so it reads the updated flag.
        activity.refreshButtonState();
    }
}
