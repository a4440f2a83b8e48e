/*
 * Bridges the message notifier to PushCategoryFragment. When an event with the new-push action
 * arrives, it is sent to the fragment's uiHandler as message 524297, and onHandlerMessage then
 * reloads the conversations on the handler's thread. Events with any other action are dropped.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class NewPushMsgListener implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PushCategoryFragment fragment;

    NewPushMsgListener(PushCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.mivaro.mobile.yunxin.common.service.callback.EventListener
    public void onEvent(MessageEvent2 event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14050, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
            // A Message is built for every event but sent only for the new-push action, and the
            // fragment's handler reloads without reading the event stored in obj.
            Message message = new Message();
            message.obj = event;
            if (event.getAction() == MessageAction.ACTION_IN_NEW_PUSH_MSG) {
                message.what = 524297;
                this.fragment.uiHandler.sendMessage(message);
            }
        }
    }
}
