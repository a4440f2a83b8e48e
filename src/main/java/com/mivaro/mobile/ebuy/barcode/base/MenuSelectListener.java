/*
 * Routes a selection in the action menu to the listener of the item whose id matches, using the
 * item list captured when populateMenu last filled the menu.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MenuSelectListener implements ActionMenu.ActionMenuListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BarcodeBaseActivity activity;
    final List menuItems;

    MenuSelectListener(BarcodeBaseActivity activity, List menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    @Override
    public void onMenuItemSelected(MenuAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3291, new Class[]{MenuAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is a linear search that stops at the first matching id. An id with no match is
        // ignored, and if ids repeat, only the earliest item with that id ever gets the action.
        for (MenuItem2 item2 : (List<MenuItem2>) menuItems) {
            if (item2.id == action.getId()) {
                item2.listener.onMenuItemSelected(action);
                break;
            }
        }
    }
}
