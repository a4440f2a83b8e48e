/*
 * Click listener that treats a tap like the back key: when the activity's onBackKeyPressed returns
 * true the click is consumed, otherwise the activity is finished.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackOrFinishClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    BackOrFinishClickListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7728,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity hook gets the first chance, so a screen that overrides it can keep itself
        // open.
        if (this.activity.onBackKeyPressed()) {
            return;
        }
        this.activity.finish();
    }
}
