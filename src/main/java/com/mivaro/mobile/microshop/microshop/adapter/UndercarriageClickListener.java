/*
 * Handles taps on the head floor's undercarriage text: it logs click event 105006001 and forwards
 * the view to the EditClickListener that the owning HeadFloorAdapter received from its host.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UndercarriageClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HeadFloorAdapter owner;

    UndercarriageClickListener(HeadFloorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9873, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("105006001");
        // editListener is taken unchanged from the adapter's constructor, so it must be non-null
        // there or this call throws.
        owner.editListener.onEditClick(view);
    }
}
