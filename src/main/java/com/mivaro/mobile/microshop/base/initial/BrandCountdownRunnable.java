/*
 * One tick of a once-per-second countdown on the brand screen. It decrements the activity's
 * remaining seconds and shows the new value in the timer text. At zero it jumps home; otherwise it
 * re-posts itself to the activity's main handler one second later.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

import java.text.MessageFormat;

public class BrandCountdownRunnable implements Runnable {

    public static ChangeQuickRedirect redirectInfo;
    final BrandActivity activity;

    BrandCountdownRunnable(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The decrement comes before display, so a start of 3 shows 2, 1 and then 0. limitSeconds
        // must be positive when the first tick runs, because only an exact 0 after the decrement
        // stops the loop.
        activity.limitSeconds--;
        activity.timerText.setText(MessageFormat.format(activity.getString(R.string.act_activity_brand_limit_time), activity.limitSeconds));
        if (activity.limitSeconds == 0) {
            // 跳过去 首页
            activity.skipToHome();
        } else {
            activity.mainHandler.postDelayed(this, 1000);
        }
    }
}
