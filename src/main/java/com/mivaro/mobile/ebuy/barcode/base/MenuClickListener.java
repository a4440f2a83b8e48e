/*
 * Opens the pop-up menu when the title bar's menu view is clicked. The activity may take the click
 * first through interceptMenuClick. Otherwise its ActionMenu is created on first use, refilled
 * from getMenuItems, and shown anchored to the clicked view.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class MenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    MenuClickListener(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickView) {
        if (PatchProxy.proxy(new Object[]{clickView}, this, changeQuickRedirect, false, 3290, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.interceptMenuClick(clickView))
            return;
        if (activity.actionMenu == null) {
            activity.actionMenu = new ActionMenu(activity);
        }
        // The menu is refilled on every click, so it shows the items getMenuItems returns at that
        // moment.
        activity.populateMenu(activity.actionMenu);

        // A menu that is still open is dismissed before the new one is shown.
        activity.dismissMenu();
        activity.actionMenu.show(clickView);
        // The statistics click is recorded only when the menu is shown, not when the click is
        // intercepted.
        StatisticsTools.setClickEvent("820501");
    }
}
