/*
 * Activity that skips the inherited back handling and passes each back press to mRemoteActivity,
 * unless a Robust patch in changeQuickRedirect replaces the method.
 */
package com.mivaro.dl.ebuy.dynamicload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YXChatProxyFragSingleTaskActivity extends SuningDLProxyActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRemoteActivity.onBackPressed();

    }
}
