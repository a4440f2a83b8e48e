/*
 * Handles the search entry of the satellite menu: unless onSatelliteSearchClick returns true, it
 * opens the category screen through IntentRouter and records click event 820503, the same code the
 * message entry sends.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SatelliteSearchClickListener implements MenuEntry.EntrySelectionListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    SatelliteSearchClickListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(MenuItem2 menuItem2) {
        if (PatchProxy.proxy(new Object[]{menuItem2}, this, patchRedirect, false, 7733,
                new Class[]{MenuItem2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.onSatelliteSearchClick(menuItem2)) {
            return;
        }
        IntentRouter intentRouter = new IntentRouter(this.activity);
        intentRouter.openCategory();
        StatisticsTools.setClickEvent("820503");
    }
}
