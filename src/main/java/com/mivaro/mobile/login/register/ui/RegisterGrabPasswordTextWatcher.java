/*
 * Tracks whether RegisterGrabPasswordActivity's password field holds text. After each edit it
 * updates passwordFilled, shows or removes deleteImage, and has the activity rebuild its action
 * view.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegisterGrabPasswordTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RegisterGrabPasswordActivity activity;

    RegisterGrabPasswordTextWatcher(RegisterGrabPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts, and the two earlier callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6767, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        String text = editable.toString();
        // Any non-empty text counts as filled, even a single space.
        activity.passwordFilled = !TextUtils.isEmpty(text);
        if (activity.passwordFilled) {
            activity.deleteImage.setVisibility(View.VISIBLE);
        } else {
            // GONE removes deleteImage from the layout; it returns as VISIBLE after the next
            // non-empty edit.
            activity.deleteImage.setVisibility(View.GONE);
        }
        // This runs after passwordFilled is set, so the rebuilt view uses the state of the text
        // just edited.
        activity.createActionView();
    }
}
