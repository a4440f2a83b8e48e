/*
 * Keeps the verify page's submit button in step with the code field: after every edit it reads the
 * activity's authCodeInput and enables submit when the field holds at least one character, or
 * disables it when the field is empty.
 */
package com.mivaro.mobile.microshop.withdraw.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 校验码输入监控
 */
public class AuthCodeWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Reaches into package-private views and setters of the activity, so those must already be
     * bound; initViews attaches this watcher only after finding them.
     */
    final WithDrawSendCodeActivity activity;

    AuthCodeWatcher(WithDrawSendCodeActivity activity) {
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
        if (PatchProxy.proxy(new Object[]{s}, this, changeRedirect, false, 11832, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Length counts spaces too, so a lone space enables submit; the click handler then trims
        // the text and sends nothing.
        if(activity.authCodeInput.getText().length() < 1){
            activity.setSubmitEnabled(false);
        } else {
            activity.setSubmitEnabled(true);
        }
    }
}
