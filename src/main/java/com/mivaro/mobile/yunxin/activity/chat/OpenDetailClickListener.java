/*
 * On click, records a statistics click event and opens the shop page for the conversation's shop
 * code through ActionRouter.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class OpenDetailClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    OpenDetailClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13893, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The event is recorded before the null checks, so it is logged even when no page
            // opens.
            StatisticsTools.setClickEvent("1430209");
            // Both conversation and its shop code must be present; otherwise the click does
            // nothing beyond the statistics call.
            if (this.chatFragment.conversation != null && this.chatFragment.conversation.getShopCode() != null) {
                ActionRouter.openShopPage(this.chatFragment.baseActivity, this.chatFragment.conversation.getShopCode());
            }
        }
    }
}
