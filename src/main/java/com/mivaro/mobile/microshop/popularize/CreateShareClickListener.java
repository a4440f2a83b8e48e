/*
 * Records a statistics click event each time the attached view is clicked, using a fixed event
 * code. Nothing else happens on the click here.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CreateShareClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CreateShareActivity activity;

    CreateShareClickListener(CreateShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports the call as already handled, the method returns and no click event
        // is recorded here.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10512, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1301807");
    }
}
