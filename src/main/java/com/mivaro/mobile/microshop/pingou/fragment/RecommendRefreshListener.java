/*
 * Listener that, once the HomeDataManager reports updated prices, rebinds every row of the host
 * PgRecommendFragment's adapter; renderPgData registers a new one after each page it renders.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * 拼购价格更新侦听器
 */
public class RecommendRefreshListener implements HomeDataManager.PgPriceListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgRecommendFragment host;

    RecommendRefreshListener(PgRecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onPgPriceUpdated() {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens while the adapter is null or empty.
        if (host.adapter != null && host.adapter.getItemCount() > 0) {
            host.adapter.notifyItemRangeChanged(0, host.adapter.getItemCount());
        }
    }
}
