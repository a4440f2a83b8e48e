/*
 * Forwards price-update notices from the home data manager to the search screen, which then
 * redraws every row of its goods list.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class PgSearchAdapterRefresher implements HomeDataManager.PgPriceListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchAdapterRefresher(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPgPriceUpdated() {
        // If a hot patch set in changeQuickRedirect handles this call, isSupported is true and the
        // redraw below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 and the current count marks every row as changed, so a list of 12 items
        // rebinds rows 0 to 11 in place without treating them as inserted or removed.
        activity.goodsAdapter.notifyItemRangeChanged(0, activity.goodsAdapter.getItemCount());
    }
}
