/*
 * Takes the slide result from SlidingButtonLayout, logs a statistics event, stores the text in
 * activity.slideResult and then refreshes the action view.
 */
package com.mivaro.mobile.login.register.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.sliderbutton.SlidingButtonLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register1SliderListener implements SlidingButtonLayout.SlideResultListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1SliderListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideResult(String final2Txt) {
        if (PatchProxy.proxy(new Object[]{final2Txt}, this, patchRedirect, false, 6698, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030239");
        // Stored before createActionView() so the refresh reads the new result; the string is kept
        // exactly as given, null included.
        activity.slideResult = final2Txt;
        activity.createActionView();
    }
}
