package com.mivaro.mobile.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes each finished edit to CustomPicVerifyCodeView's imageListener as onTextChanged. The
 * before and during hooks are left empty.
 */
public class PicVerifyCodeInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CustomPicVerifyCodeView picVerifyCodeView;

    PicVerifyCodeInputWatcher(CustomPicVerifyCodeView picVerifyCodeView) {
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
        // When a patch in changeQuickRedirect handles the call, the forwarding is skipped.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6554, new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;
        // Without an imageListener, edits are not reported; the whole Editable is passed once per
        // edit.
        if (picVerifyCodeView.imageListener != null) {
            picVerifyCodeView.imageListener.onTextChanged(s);
        }
    }

}
