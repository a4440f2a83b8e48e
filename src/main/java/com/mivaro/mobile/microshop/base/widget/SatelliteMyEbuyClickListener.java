/*
 * Handles selection of the my-ebuy entry in the satellite menu. The owning activity gets first say
 * through onSatelliteMyEbuyClick, and only a false return leads to recording click event code
 * 820506.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SatelliteMyEbuyClickListener implements
		MenuEntry.EntrySelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	final SuningActivity activity;

	SatelliteMyEbuyClickListener(SuningActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSelected(MenuItem2 menuEntry) {
		if (PatchProxy.proxy(new Object[]{menuEntry}, this, changeQuickRedirect, false, 7717,
				new Class[]{MenuItem2.class}, Void.TYPE).isSupported) {
			return;
		}
		// A true return means the activity consumed the selection, so no click event is recorded.
		if (activity.onSatelliteMyEbuyClick(menuEntry)) {
			return;
		}
		StatisticsTools.setClickEvent("820506");
	}
}
