/*
 * Keeps activity.identityValid in step with the verification code field and refreshes the
 * activity's action view after every edit; only afterTextChanged does any work.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrabAuthCodeWatcher implements TextWatcher {
    /** Outer this. */
    final GrabAuthActivity activity;

    /**
     * Instantiates a new GrabAuth code watcher.
     *
     * @param activity outer this
     */
    GrabAuthCodeWatcher(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable inputText) {
        // A replacement registered in changeQuickRedirect takes over here and skips the flag
        // update below.
        if (PatchProxy.proxy(new Object[]{inputText}, this, changeQuickRedirect, false, 6659, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        final String code = inputText.toString();
        // TextUtils.isEmpty only tests for null or zero length, so a single space sets the flag to
        // true and clearing the field sets it back to false.
        activity.identityValid = !TextUtils.isEmpty(code);
        // Runs after the flag is set so that createActionView reads the new value.
        activity.createActionView();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
