/*
 * Filters notifier events for the commodity projection action and forwards each as message 524375,
 * with the event in obj, to the after-sale fragment's handler. There ProjectionMsgHandler merges
 * the update into the message list. Events with other actions are ignored.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

public class ProjectionMsgListener implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaleAfterChannelFragment host;

    ProjectionMsgListener(SaleAfterChannelFragment fragment) {
        this.host = fragment;
    }

    @Override // com.mivaro.mobile.yunxin.common.service.callback.EventListener
    public void onEvent(MessageEvent2 event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14028, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
            Message message = new Message();
            // The receiving handler casts obj to ReceiveMsgEvent, so events with this action are
            // expected to be of that type.
            if (event.getAction() == MessageAction.ACTION_COMMODITY_PROJECTION_MSG) {
                message.what = 524375;
                message.obj = event;
                this.host.handler.sendMessage(message);
            }
        }
    }
}
