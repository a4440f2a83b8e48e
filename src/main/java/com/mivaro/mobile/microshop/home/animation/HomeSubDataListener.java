/*
 * Forwards HomeDataManager update callbacks to the list of a HomeSubTabFragment. Each of the three
 * callbacks re-binds every row the fragment's adapter holds, so changes in shared data such as
 * sales figures or selection appear without rebuilding the list. The fragment registers a new one
 * of these with its data manager after each non-empty page of goods.
 */
package com.mivaro.mobile.microshop.home.animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class HomeSubDataListener implements HomeDataManager.UpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final HomeSubTabFragment fragment;

    HomeSubDataListener(HomeSubTabFragment f) {
        fragment = f;
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped while the adapter is not built yet or has no rows; otherwise rows 0 to count-1
        // are refreshed, e.g. 12 rows gives notifyItemRangeChanged(0, 12).
        if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
        }
    }

    @Override
    public void onSelectionUpdate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
        }
    }

    @Override
    public void onPgSalesUpdate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
        }
    }
}
