/*
 * Click handler that closes the second bind-phone screen by calling finish on the activity given
 * to its constructor.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关闭界面的点击监听器
 */
public class UnionLogonBindPhone2CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity2 activity;

    UnionLogonBindPhone2CloseClickListener(UnionLogonBindPhoneActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch held in patchRedirect that handles the call makes the proxy report it as
        // supported, and finish is then skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }
}
