/*
 * Listens for home data updates and, on a selection change, rebinds every row of the search
 * screen's goods list; the sales and general update callbacks have empty bodies.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class PgSearchSelectionListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;

    PgSearchSelectionListener(PgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly if the adapter has not been created yet, and skips the notify when the
        // list has no rows.
        if (activity.goodsAdapter != null && activity.goodsAdapter.getItemCount() > 0) {
            activity.goodsAdapter.notifyItemRangeChanged(0, activity.goodsAdapter.getItemCount());
        }
    }

    @Override
    public void onPgSalesUpdate() {

    }

    @Override
    public void onUpdate() {

    }
}
