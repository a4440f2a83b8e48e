/*
 * Handles a click on the empty floor's category block: it logs click event 105002001 and opens the
 * category page through IntentRouter with the owning adapter's activity.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class EmptyFloorClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final EmptyFloorAdapter owner;

    EmptyFloorClickListener(EmptyFloorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9867, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("105002001");
        // owner.mContext is the activity passed to EmptyFloorAdapter's constructor.
        new IntentRouter(owner.mContext).openCategory();
    }
}
