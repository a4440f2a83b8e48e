/*
 * Listener that, on a selection update from the HomeDataManager, rebinds every row of the host
 * PgRecommendFragment's adapter; renderPgData registers a new one per rendered page, and onUpdate
 * and onPgSalesUpdate do nothing.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * UpdateListener 接口实现类
 */
public class RecommendSelectionListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgRecommendFragment host;

    RecommendSelectionListener(PgRecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onSelectionUpdate() {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is skipped while null or empty.
        if (host.adapter != null && host.adapter.getItemCount() > 0) {
            host.adapter.notifyItemRangeChanged(0, host.adapter.getItemCount());
        }
    }

    @Override
    public void onPgSalesUpdate() {
        //Do nothing.
    }
}
