/*
 * Reacts to goods-item updates from the home data manager by redrawing the search results. It then
 * reports exposure data for the item list and the floor list that were captured when the listener
 * was built.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

import java.util.ArrayList;
import java.util.List;

public class PgSearchDataListener implements HomeDataManager.PgGoodItemListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSearchActivity activity;
    /**
     * Both lists are fixed at construction, so a report refers to the list objects passed in then,
     * not to whatever the activity holds when the callback fires.
     */
    final List items;
    final ArrayList results;

    PgSearchDataListener(PgSearchActivity activity, List items, ArrayList results) {
        this.activity = activity;
        this.items = items;
        this.results = results;
    }

    @Override
    public void onGoodItemsUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.goodsAdapter.notifyItemRangeChanged(0, activity.goodsAdapter.getItemCount());
        activity.reportItems(items);
        activity.reportFloorShow(results);
    }
}
