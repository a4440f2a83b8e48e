/*
 * Click handler that only asks the activity to hide its DM banner after a delay; unlike
 * DmBeanClickListener, it never navigates anywhere.
 */
package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        activity.hideDmAfterDelay();
    }
}
