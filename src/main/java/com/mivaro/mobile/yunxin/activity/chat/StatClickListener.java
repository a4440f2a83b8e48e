/*
 * On click, reports a custom statistics event, then opens message settings on the
 * SessionsFragment.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.sastatistics.StatisticsProcessor;

public class StatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SessionsFragment chatController;

    StatClickListener(SessionsFragment chatController) {
        this.chatController = chatController;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14107, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key list and the value list use the same separator, so they must keep the same count
        // and order. Reporting happens before the settings screen opens.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14300$@$1430003$@$143000300");
        chatController.openMessageSettings();
    }
}
