/*
 * Handles selection of the feedback entry in the satellite menu: the activity's
 * onSatelliteFeedbackClick hook runs first, and only a false return leads to the default action.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;

public class SatelliteFeedbackClickListener implements
		MenuEntry.EntrySelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	final SuningActivity activity;

	SatelliteFeedbackClickListener(SuningActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSelected(MenuItem2 menuEntry) {
		if (PatchProxy.proxy(new Object[]{menuEntry}, this, changeQuickRedirect, false, 7718,
				new Class[]{MenuItem2.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity.onSatelliteFeedbackClick(menuEntry)) {
			return;
		}
		// Default action: a new IntentRouter built on the activity opens the feedback screen.
		new IntentRouter(activity).openFeedback();
	}
}
