/*
 * Listener that, on a selection update from the HomeDataManager, rebinds every row of the host
 * PgFragment's adapter; onUpdate and onPgSalesUpdate do nothing here.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * UpdateListener 接口实现类
 */
public class HomeSelectionListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PgFragment host;

    HomeSelectionListener(PgFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onSelectionUpdate() {
        // PatchProxy hook: when a patch registered in changeQuickRedirect supports this method,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 刷新列表
        if (host.adapter != null && host.adapter.getItemCount() > 0) {
            // The adapter is skipped while null or empty; otherwise all positions, for example 0
            // to 9 for ten items, are rebound.
            host.adapter.notifyItemRangeChanged(0, host.adapter.getItemCount());
        }
    }

    @Override
    public void onPgSalesUpdate() {
        //Do nothing.
    }
}
