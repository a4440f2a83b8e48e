/*
 * Click handler for the how-update view of a grade coupon card. On click it opens the main tab
 * through IntentRouter and then finishes the cell's activity.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public class GradeCouponCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cell supplies the activity that is both the router's context and the one finished.
     */
    final GradeCouponCell cell;

    GradeCouponCloseListener(GradeCouponCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9357, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        new IntentRouter(cell.mContext).openMainTabOne2();
        cell.mContext.finish();
    }
}
