/*
 * Click listener that closes the ShareListActivity it was built with by calling finish().
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, a Robust redirect has handled the click
        // and the body is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9829, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }

    final ShareListActivity activity;

    CloseClickListener(ShareListActivity activity) {
        this.activity = activity;
    }
}
