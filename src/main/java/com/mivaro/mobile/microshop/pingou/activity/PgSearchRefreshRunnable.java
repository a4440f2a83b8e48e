/*
 * When run, opens the soft keyboard for the search activity's input field; it does nothing else
 * and keeps no state besides the activity reference.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PgSearchRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchRefreshRunnable(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.showKeyboard(activity.searchEdit);
    }
}
