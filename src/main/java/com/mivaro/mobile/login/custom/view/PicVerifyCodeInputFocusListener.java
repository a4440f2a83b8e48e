package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Does the same delete-button handling as PicVerifyCodeFocusListener on the same code input, but
 * reports focus to the view's imageListener instead of inputListener.
 */
public class PicVerifyCodeInputFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CustomPicVerifyCodeView picVerifyCodeView;

    PicVerifyCodeInputFocusListener(CustomPicVerifyCodeView picVerifyCodeView) {
        this.picVerifyCodeView = picVerifyCodeView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6555, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported)
            return;
        // A null imageListener skips only this notice; the button update below still runs.
        if (picVerifyCodeView.imageListener != null)
            picVerifyCodeView.imageListener.onFocusChanged(hasFocus);
        // The button shows only when focus and non-empty text hold together; any other mix hides
        // it.
        if (hasFocus && !TextUtils.isEmpty(picVerifyCodeView.views.codeInput.getText())) {
            picVerifyCodeView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            picVerifyCodeView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

}
