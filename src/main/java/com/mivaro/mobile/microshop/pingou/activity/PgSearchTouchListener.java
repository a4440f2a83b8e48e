/*
 * Closes the soft keyboard of the search field as soon as the touch layout reports a touch-down.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.view.TouchFrameLayout;

public class PgSearchTouchListener implements TouchFrameLayout.OnTouchDownListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchTouchListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown() {
        // If a patch handles this call, the keyboard is left as it is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.hideKeyboard(activity.searchEdit);
    }
}
