/*
 * On click, passes the tag captured at construction to loginWithQqToken on the activity reached
 * through the held QQ auth listener. The same tag is reused on every click, and the patch proxy
 * may take the call first.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelegatedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity.QqAuthListener listener;
    final Object tag;
    DelegatedClickListener(LoginActivity.QqAuthListener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }
    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6355, new Class[]{View.class}, Void.TYPE).isSupported) return;
        listener.activity.loginWithQqToken(tag);
    }
}
