/*
 * Listens for service events and forwards each new subscription message to the activity's handler
 * as message 32886, with the event as obj, so the list is updated on the handler's thread. In
 * history mode such events are logged and dropped, and every other action is ignored.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class SubscribeMsgServiceListener implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgServiceListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MessageEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13582, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Message is built before the action is known, and it is used only in the new-message
        // branch.
        Message msg = new Message();
        switch (event.getAction()) {
            case ACTION_IN_NEW_SUBSCRIPTION_MSG:
                SuningLog.i("SubscribeMsgActivity", "isFromHistory()="+ activity.isHistoryMode());
                // The history-mode flag is logged before it is tested, so every event received in
                // history mode still leaves a log line.
                if (activity.isHistoryMode()) {
                    return;
                }
                msg.what = 32886;
                msg.obj = event;
                activity.handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
