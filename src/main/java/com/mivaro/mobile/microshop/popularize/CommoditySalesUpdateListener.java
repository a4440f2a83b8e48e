/*
 * Listens to HomeDataManager updates for CommodityActivity and acts only on the sales update, by
 * rebinding every row of the similar-items adapter. The other two callbacks do nothing.
 */
package com.mivaro.mobile.microshop.popularize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

public class CommoditySalesUpdateListener implements HomeDataManager.UpdateListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CommodityActivity activity;

	CommoditySalesUpdateListener(CommodityActivity activity) {
		this.activity = activity;
	}


	/**
	 * General updates are ignored by this listener.
	 */
	@Override
	public void onUpdate() {
	}

	@Override
	public void onPgSalesUpdate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 10385, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The null check covers updates that arrive before the adapter exists, and an empty
		// adapter skips the call. With 12 items, rows 0 to 11 are all rebound.
		if (this.activity.similarAdapter != null && this.activity.similarAdapter.getItemCount() > 0)
			this.activity.similarAdapter.notifyItemRangeChanged(0, this.activity.similarAdapter.getItemCount());
	}

	/**
	 * Selection updates are ignored by this listener.
	 */
	@Override
	public void onSelectionUpdate() {
	}

}
