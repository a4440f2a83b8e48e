/*
 * Activity that hands back handling to mRemoteActivity, which it inherits from
 * SuningDLProxyActivity. Both the back-press callback and a released back key end up there, unless
 * a Robust patch bound to changeQuickRedirect takes over the method first.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuningDLProxySingleTaskActivity extends SuningDLProxyActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        // When a patch in changeQuickRedirect handles this method, it replaces the body below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass handler is skipped, so whatever a back press does is left to
        // mRemoteActivity.
        mRemoteActivity.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 220, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back key goes through onBackPressed, yet the event is still
        // reported unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }
}
