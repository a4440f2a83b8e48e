/*
 * Implements BackKeyCallback for a SuningActivity: the activity's onBackKeyPressed gets the back
 * press first, and the activity is finished only when that hook returns false, so the activity can
 * consume back itself.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.dialog.loading.BackKeyCallback;

public class BackKeyListener implements BackKeyCallback {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    BackKeyListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7720,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.activity.onBackKeyPressed()) {
            this.activity.finish();
        }
    }
}
