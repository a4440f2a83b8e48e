/*
 * Click handler that closes the bind-account screen by calling finish on the activity passed to
 * its constructor.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关闭按钮的点击器
 */
public class UnionLogonBindEbuyAccountCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindEbuyAccountActivity activity;

    UnionLogonBindEbuyAccountCloseClickListener(UnionLogonBindEbuyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch loaded into the static patchRedirect handles this call, the proxy reports
        // it as supported and finish is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6834, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }
}
