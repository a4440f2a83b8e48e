package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes each finished edit to CustomPicVerifyCodeView's inputListener as onTextChanged, in the
 * same way PicVerifyCodeInputWatcher serves imageListener.
 */
public class PicVerifyCodeTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CustomPicVerifyCodeView picVerifyCodeView;

    PicVerifyCodeTextWatcher(CustomPicVerifyCodeView picVerifyCodeView) {
        this.picVerifyCodeView = picVerifyCodeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A patch handling this call through changeQuickRedirect stops the forwarding below.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6552, new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;
        // With a null inputListener the edit goes unreported; otherwise the listener gets the full
        // Editable after the change.
        if (picVerifyCodeView.inputListener != null) {
            picVerifyCodeView.inputListener.onTextChanged(s);
        }
    }

}
