/*
 * Answers a price update from HomeDataManager by marking every item in the host's goods adapter as
 * changed, so each row binds its data again.
 */
package com.mivaro.mobile.microshop.home.animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class RecyclerRefreshListener implements HomeDataManager.PgPriceListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PgSubFragment host;

    RecyclerRefreshListener(PgSubFragment host) {
        this.host = host;
    }

    @Override
    public void onPgPriceUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no adapter or 0 items nothing is notified, and with 12 items positions 0 through 11
        // are marked changed.
        if (this.host.goodsAdapter != null && this.host.goodsAdapter.getItemCount() > 0) {
            this.host.goodsAdapter.notifyItemRangeChanged(0, this.host.goodsAdapter.getItemCount());
        }
    }
}
