/*
 * Attached to the search bar in PinGouActivity's header. A tap records a fixed click statistic and
 * then opens the search screen through IntentRouter.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PinGouSearchClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PinGouActivity activity;

    PinGouSearchClickListener(PinGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If a patch handles the click, neither the statistic nor the navigation happens.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10213, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("120001001");
        IntentRouter router = new IntentRouter(activity);
        router.openPgSearch();
    }
}
