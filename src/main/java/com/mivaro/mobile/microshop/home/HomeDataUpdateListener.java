package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class HomeDataUpdateListener implements HomeDataManager.UpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    HomeDataUpdateListener(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9063, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != owner.adapter && owner.adapter.getItemCount() > 0) {
            owner.adapter.notifyItemRangeChanged(1, owner.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onSelectionUpdate() {

    }

    @Override
    public void onPgSalesUpdate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9064, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != owner.adapter && owner.adapter.getItemCount() > 0) {
            owner.adapter.notifyItemRangeChanged(1, owner.adapter.getItemCount() - 1);
        }
    }
}
