/*
 * Handles HomeDataManager's three update callbacks for general data, selection and pg sales in the
 * same way. Each one rebinds every item of the fragment's floor adapter.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class HomeDataListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    HomeDataListener(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8979,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The adapter may not exist yet or may be empty, and then there is nothing to redraw.
        // notifyItemRangeChanged rebinds positions 0 to count-1 without changing the item count: a
        // count of 7 rebinds items 0 through 6.
        if (fragment.floorAdapter != null && fragment.floorAdapter.getItemCount() > 0) {
            fragment.floorAdapter.notifyItemRangeChanged(0, fragment.floorAdapter.getItemCount());
        }
    }

    @Override
    public void onSelectionUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980,
                new Class[0], void.class).isSupported) {
            return;
        }
        // A selection change also rebinds the full range rather than only the affected items.
        if (fragment.floorAdapter != null && fragment.floorAdapter.getItemCount() > 0) {
            fragment.floorAdapter.notifyItemRangeChanged(0, fragment.floorAdapter.getItemCount());
        }
    }

    @Override
    public void onPgSalesUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8981,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Pg sales updates use the same full-range rebind as the other two callbacks.
        if (fragment.floorAdapter != null && fragment.floorAdapter.getItemCount() > 0) {
            fragment.floorAdapter.notifyItemRangeChanged(0, fragment.floorAdapter.getItemCount());
        }
    }

}
