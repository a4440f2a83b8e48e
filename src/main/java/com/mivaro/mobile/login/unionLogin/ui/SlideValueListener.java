/*
 * Receives the result of the slider check on the first bind-phone screen: it logs a
 * sourceType-specific event, stores the result string on the activity and recomputes the button
 * state.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SlideValueListener implements SlidingButtonLayout.SlideResultListener {

    public static ChangeQuickRedirect quickRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    SlideValueListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 6870, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging depends on sourceType being 0, 1 or 3, but the result is stored for every value.
        if (activity.sourceType == 0) {
            StatisticsTools.setClickEvent("1160230");
        } else if (activity.sourceType == 1) {
            StatisticsTools.setClickEvent("1170230");
        } else if (activity.sourceType == 3) {
            StatisticsTools.setClickEvent("1040230");
        }
        // sliderResult is assigned before updateButtonState, so the recomputation uses this
        // slide's result; the string is stored as received, null included.
        activity.sliderResult = result;
        activity.updateButtonState();
    }
}
