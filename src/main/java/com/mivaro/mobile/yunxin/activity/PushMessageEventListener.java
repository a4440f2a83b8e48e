/*
 * Passes message service events to the push message screen by wrapping each event in an
 * android.os.Message and posting it to the activity's handler. The work then runs on that
 * handler's thread instead of the caller's. Three event actions are each mapped to their own
 * message code.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class PushMessageEventListener implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PushMessageActivity activity;

    PushMessageEventListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MessageEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this,
                changeQuickRedirect, false, 13519, new Class[]{MessageEvent2.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A new Message is built for every event, but it is sent only when one of the three
        // actions matches; events with any other action are dropped.
        Message msg = new Message();
        msg.obj = event;
        if (event.getAction() == MessageAction.ACTION_IN_NEW_PUSH_MSG) {
            msg.what = 524297;
            activity.messageHandler.sendMessage(msg);
        } else if (event.getAction() == MessageAction.ACTION_IN_NEW_SUBSCRIPTION_MSG) {
            msg.what = 32886;
            activity.messageHandler.sendMessage(msg);
        } else if (event.getAction() == MessageAction.ACTION_OUT_OP_SUBSCRIPTION) {
            msg.what = 32885;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
