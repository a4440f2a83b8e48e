/*
 * Reacts to focus changes on CustomPasswordView's input. It passes the new focus state to the
 * view's callback when one is set, and shows the delete button only while the input is focused and
 * holds text.
 */
package com.mivaro.mobile.login.custom.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handling focus changes
 *
 * 焦点改变的处理
 */

public class PasswordFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustomPasswordView passwordView;

    PasswordFocusListener(CustomPasswordView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte (1 or 0) so it fits the patch proxy's Object array.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6528, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported)
            return;

        if (passwordView.callback != null) {
            passwordView.callback.onFocusChanged(hasFocus);
        }

        // Losing focus, or having focus with empty text, leaves the button INVISIBLE rather than
        // GONE, so it keeps its layout space.
        if (hasFocus && !TextUtils.isEmpty(passwordView.views.passwordInput.getText())) {
            passwordView.views.deleteButton.setVisibility(View.VISIBLE);
        } else {
            passwordView.views.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

}
