/*
 * Handles a click on the news list by recording a click statistics event and then opening the
 * message settings through the activity.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.sastatistics.StatisticsProcessor;

public class NewsListClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewsListActivity activity;

    NewsListClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 13485, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The event is logged before navigation, so it is recorded even if opening the settings
        // throws.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                "");
        activity.openMessageSettings();
    }
}
