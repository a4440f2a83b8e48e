/*
 * Acts as the confirm button of the clear-history dialog: it wipes the stored search history and
 * hides the view passed in, if there is one.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public final class ClearHistoryListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectPatch;
    final View clearTarget;

    ClearHistoryListener(View target) {
        this.clearTarget = target;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, redirectPatch, false, 10323, new Class[]{View.class}, Void.TYPE).isSupported) {
            // After this write, getSearchHistory finds nothing stored and returns an empty array.
            SuningSP.getInstance().putPreferencesVal("pin_search_history", "");
            // A null target only skips the hiding step.
            if (this.clearTarget != null) {
                this.clearTarget.setVisibility(View.GONE);
            }
        }
    }
}
