/*
 * Click handler that passes a click on to the bind-account activity's static performAction, along
 * with the string captured at construction, so each instance acts on its own fixed value.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionLogonBindEbuyAccountActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindEbuyAccountActivity activity;
    final String value;

    UnionLogonBindEbuyAccountActionClickListener(UnionLogonBindEbuyAccountActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // If a patch held in patchRedirect handles the click, the proxy reports it as supported
        // and performAction is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6831, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionLogonBindEbuyAccountActivity.performAction(activity, value);
    }
}
