/*
 * Receives the slider verification result for LoginActivity, logs a statistic and stores the
 * result as the phone slide token.
 */
package com.mivaro.mobile.login.common.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SlidingButtonListener implements SlidingButtonLayout.SlideResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    SlidingButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 6310, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1040307");
        // PhoneVerifyCodeListener treats a non-empty token as a completed slide, so an empty
        // result keeps a code request blocked when verification is needed in slide mode.
        activity.phoneSlideToken = result;
        activity.updateLoginButtonState();
    }
}
