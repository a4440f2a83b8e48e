/*
 * Header click listener that shows the satellite menu, creating it once on the activity and
 * refilling it on every click.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.SatelliteMenu;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SatelliteMenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    SatelliteMenuClickListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7729,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the activity's hook handles the click, the menu is neither built nor shown and no
        // click event is recorded.
        if (this.activity.onHeaderSatelliteMenuClick(view)) {
            return;
        }
        // The menu is cached in the activity's mSatelliteMenu field, so later clicks reuse the
        // same instance.
        if (this.activity.mSatelliteMenu == null) {
            this.activity.mSatelliteMenu = new SatelliteMenu(this.activity);
        }
        // onCreateSatelliteMenu and updateSatelliteMenuMessage run on every click before show, so
        // the entries and message state are refreshed each time the menu is anchored to the
        // clicked view.
        this.activity.onCreateSatelliteMenu(this.activity.mSatelliteMenu);
        this.activity.updateSatelliteMenuMessage();
        this.activity.mSatelliteMenu.show(view);
        StatisticsTools.setClickEvent("820501");
    }
}
