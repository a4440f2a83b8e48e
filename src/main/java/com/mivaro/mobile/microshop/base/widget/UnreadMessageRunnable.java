/*
 * Queries the unread message count through YunXinUtils with the application context and posts it
 * on the default EventBus as a MessageEvent of type 2 carrying the count as text.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.yunxin.main.config.YunXinUtils;

public class UnreadMessageRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    UnreadMessageRunnable(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7724,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int queryUnreadMessageNum = YunXinUtils.queryUnreadMessageNum(this.activity.getApplicationContext());
        // A count of zero posts nothing, so subscribers keep the last count they received; a
        // nonzero count such as 5 is posted with numText "5".
        if (queryUnreadMessageNum != 0) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.messageType = 2;
            messageEvent.numText = String.valueOf(queryUnreadMessageNum);
            EventBus.getDefault().post(messageEvent);
        }
    }
}
