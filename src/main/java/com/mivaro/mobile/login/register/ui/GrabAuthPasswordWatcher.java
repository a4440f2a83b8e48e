/*
 * Keeps activity.nameValid in step with the watched field and refreshes the activity's action view
 * after every edit; the before and on change callbacks do nothing.
 */
package com.mivaro.mobile.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrabAuthPasswordWatcher implements TextWatcher {
    /** Outer this. */
    final GrabAuthActivity activity;

    /**
     * Instantiates a new GrabAuth input watcher.
     *
     * @param activity outer this
     */
    GrabAuthPasswordWatcher(GrabAuthActivity activity) {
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
        if (PatchProxy.proxy(new Object[]{inputText}, this, changeQuickRedirect, false, 6657, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        final String name = inputText.toString();
        // TextUtils.isEmpty only tests for null or zero length, so any character, even a space,
        // counts as filled, and an empty field resets the flag.
        activity.nameValid = !TextUtils.isEmpty(name);
        // Runs after nameValid is assigned so that createActionView sees the current state.
        activity.createActionView();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
