/*
 * Dispatches a satellite menu selection to the matching MenuEntry by comparing each entry's id
 * with the selected item's id, in list order.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.custom.satellitemenu.SatelliteMenu;

import java.util.List;

public class SatelliteItemSelectListener implements SatelliteMenu.MenuSelectionListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;
    /**
     * Held as a raw List and cast to MenuEntry during iteration, so any element of another type
     * throws ClassCastException when it is reached.
     */
    final List items;

    SatelliteItemSelectListener(SuningActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void onItemSelected(MenuItem2 menuItem2) {
        if (PatchProxy.proxy(new Object[]{menuItem2}, this, patchRedirect, false, 7730,
                new Class[]{MenuItem2.class}, Void.TYPE).isSupported) {
            return;
        }
        for (MenuEntry menuEntry : (List<MenuEntry>) this.items) {
            // Only the first entry with a matching id is called before returning; if none matches,
            // the selection is ignored.
            if (menuEntry.id == menuItem2.getId()) {
                menuEntry.callback.onSelected(menuItem2);
                return;
            }
        }
    }
}
