/*
 * Redraws the host's goods list when home data reports a sales change. Of the three callbacks,
 * only onPgSalesUpdate does anything, since onUpdate and onSelectionUpdate have empty bodies.
 */
package com.mivaro.mobile.microshop.home.animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class ProductUpdateListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    ProductUpdateListener(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public void onPgSalesUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty adapter is skipped; otherwise every position from 0 to count minus one
        // is marked changed.
        if (this.host.goodsAdapter != null && this.host.goodsAdapter.getItemCount() > 0) {
            this.host.goodsAdapter.notifyItemRangeChanged(0, this.host.goodsAdapter.getItemCount());
        }
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onSelectionUpdate() {
    }
}
