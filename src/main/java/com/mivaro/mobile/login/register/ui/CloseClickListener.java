/*
 * Click listener that only finishes GrabAuthActivity. It calls no setResult and logs no statistics
 * event, unlike the other GrabAuthActivity listeners here that log before closing.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    CloseClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6655, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }

}
