/*
 * Click handler that calls the activity's submitBind with true each time it is clicked.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionLogonBindYfbPhoneRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindYFBPhoneActivity1 activity;

    UnionLogonBindYfbPhoneRetryClickListener(UnionLogonBindYFBPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch in patchRedirect handles the click, the proxy reports it as supported and
        // submitBind is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This button always sends the code again past the check (refresh true).
        activity.submitBind(true);
    }
}
