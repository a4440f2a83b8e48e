/*
 * Back presses go straight to mRemoteActivity instead of the inherited handler, except when a
 * Robust patch registered in changeQuickRedirect answers the call first.
 */
package com.mivaro.dl.ebuy.dynamicload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YXNewsListProxyFragSingleTaskActivity extends SuningDLProxyActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRemoteActivity.onBackPressed();

    }
}
