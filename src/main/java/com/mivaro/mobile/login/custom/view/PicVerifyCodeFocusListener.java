package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles focus changes for CustomPicVerifyCodeView. It tells the view's inputListener, then shows
 * the delete button only while the code input is focused and holds text.
 */
public class PicVerifyCodeFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPicVerifyCodeView picVerifyCodeView;

    PicVerifyCodeFocusListener(CustomPicVerifyCodeView picVerifyCodeView) {
        this.picVerifyCodeView = picVerifyCodeView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte (1 for focused, 0 otherwise) to match the proxy's Object
        // array.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6553, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported)
            return;
        if (picVerifyCodeView.inputListener != null)
            picVerifyCodeView.inputListener.onFocusChanged(hasFocus);
        // Lost focus, or focus on empty or null text, makes the button INVISIBLE, so it keeps its
        // layout space.
        if (hasFocus && !TextUtils.isEmpty(picVerifyCodeView.views.codeInput.getText())) {
            picVerifyCodeView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            picVerifyCodeView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

}
