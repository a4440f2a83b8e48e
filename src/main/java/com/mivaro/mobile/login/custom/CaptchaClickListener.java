/*
 * Click handler for the captcha image. It records a statistics click event under its label, then
 * asks its CaptchaController to load a new image. The controller installs it when built with a
 * label.
 */
package com.mivaro.mobile.login.custom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CaptchaClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final CaptchaController outer;
    final String label;

    CaptchaClickListener(CaptchaController outer, String label) {
        this.outer = outer;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // When a patch redirect handles this click, neither the event nor the refresh happens.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6428, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent(label);
        outer.refreshImage();
    }

}
