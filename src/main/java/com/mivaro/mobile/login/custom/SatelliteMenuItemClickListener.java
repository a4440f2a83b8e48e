/*
 * Handles a tap on a SatelliteMenu row. It passes the item at the tapped position to the menu's
 * listener, if one is set, and then dismisses the popup. The position indexes the menu's items
 * list, which the adapter shows in the same order.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SatelliteMenuItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SatelliteMenu owner;

    SatelliteMenuItemClickListener(SatelliteMenu satelliteMenu) {
        this.owner = satelliteMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6438, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.owner.listener != null) {
            this.owner.listener.onItemSelected(this.owner.items.get(position));
        }
        // Dismissal happens whether or not a listener is set.
        this.owner.popupWindow.dismiss();
    }
}
