/*
 * Routes push and subscription events to NoticeMessageFragment's handler as Android Message
 * objects, with the event as obj.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class PushMessageDispatcher implements EventListener {

    public static ChangeQuickRedirect patchRedirect;
    final NoticeMessageFragment chatActivity;
    PushMessageDispatcher(NoticeMessageFragment chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onEvent(MessageEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 13937, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event gets its own Message, since a Message already sent cannot be queued again.
        Message message = new Message();
        MessageAction messageAction = event.getAction();
        switch (messageAction){
            case ACTION_IN_NEW_PUSH_MSG:
                // New push messages are sent with code 524297.
                message.what = 524297;
                message.obj = event;
                chatActivity.handler.sendMessage(message);
                break;
            case ACTION_IN_NEW_SUBSCRIPTION_MSG:
                //订阅号
                message.what = 32886;
                message.obj = event;
                chatActivity.handler.sendMessage(message);
                break;
            // Any other action is ignored and nothing reaches the handler.
            default:
                break;
        }
    }


}
