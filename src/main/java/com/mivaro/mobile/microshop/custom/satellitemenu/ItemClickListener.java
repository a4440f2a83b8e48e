/*
 * Handles a row click in the menu's ListView: it looks up the clicked MenuItem2 in the list's
 * current adapter, passes it to the menu's selection listener when both exist, and then dismisses
 * the menu's popup in every case. It reads SatelliteMenu's package-private fields directly.
 */
package com.mivaro.mobile.microshop.custom.satellitemenu;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SatelliteMenu menu;

    ItemClickListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8447, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes the adapter built in show, which holds only the enabled items.
        if (menu.listener != null && menu.listView.getAdapter() != null) {
            Object object = menu.listView.getAdapter().getItem(position);
            if (object != null && object instanceof MenuItem2) {
                menu.listener.onItemSelected((MenuItem2) object);
            }
        }
        menu.popupWindow.dismiss();
    }

}
