/*
 * Listener that createMenuItem attaches to the home menu item: a selection is passed to the owning
 * activity's onMenuItemSelected, which returns false in the base class, and nothing more is done
 * here.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeMenuSelectListener implements MenuItem2.MenuItemListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;

    HomeMenuSelectListener(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(MenuAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3292, new Class[]{MenuAction.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.onMenuItemSelected(action))
            return;
    }
}
