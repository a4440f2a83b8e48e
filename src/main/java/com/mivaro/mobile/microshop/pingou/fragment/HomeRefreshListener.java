/*
 * Listener that, once the HomeDataManager reports updated prices, makes the host PgFragment's
 * adapter rebind every row so its cells can show the new prices; nothing happens while the adapter
 * is null or empty.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * 拼购价格更新侦听器
 */
public class HomeRefreshListener implements HomeDataManager.PgPriceListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgFragment host;

    HomeRefreshListener(PgFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onPgPriceUpdated() {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 更新价格
        if (host.adapter != null && host.adapter.getItemCount() > 0) {
            // With 12 items, positions 0 to 11 are rebound.
            host.adapter.notifyItemRangeChanged(0, host.adapter.getItemCount());
        }
    }
}
