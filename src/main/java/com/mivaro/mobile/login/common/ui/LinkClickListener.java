/*
 * Handles the gift button on RegisterSuccessActivity: logs a statistic, opens a URL, then finishes
 * the activity.
 */
package com.mivaro.mobile.login.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LinkClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RegisterSuccessActivity activity;

    LinkClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6386, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1391401");
        // Prefers the URL that FreshButtonsListener stored in the button's tag.
        if (activity.giftButton.getTag() != null) {
            activity.openUrl((String) activity.giftButton.getTag());
        } else {
            // Without a tag, the fallback page is the fixed file name appended to the configured
            // mobile base URL constant.
            String url = SuningUrl.C_M_SUNING_COM + "xrhb0718.html";
            activity.openUrl(url);
        }
        // Finishing follows openUrl whichever branch ran.
        activity.finish();
    }
}
