/*
 * When the user lands on a banner slot, keeps the manager's indicator, gallery selection and
 * current position in step. It then restarts the 5000 ms auto-scroll countdown, so the next
 * automatic step comes a full delay after the user's move.
 */
package com.mivaro.mobile.microshop.custom.banner;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Touch slide list event monitoring
 */
public class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final BannerManager2 manager;

    BannerItemSelectedListener(BannerManager2 manager) {
        this.manager = manager;
    }

    /**
     * Layout element select event
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8328, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Position 0 is replaced with count. This selects the same indicator, since count % count
        // is 0, but moves the gallery off the first slot.
        if (position == 0) {
            position = manager.count;
        }
        manager.indicatorView.selectIndicator(position);
        manager.galleryView.setSelection(position);
        manager.currentPosition = position;
        manager.scheduleAutoScroll();
    }

    /**
     * Layout element not select event
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
