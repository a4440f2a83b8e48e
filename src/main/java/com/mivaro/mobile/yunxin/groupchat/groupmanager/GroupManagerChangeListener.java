/*
 * Listens for group events and, when the event is a group-owner change, hands it to
 * GroupManagerActivity by sending a Message with what 524368 to the activity's handler. All other
 * event types are ignored.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupBaseEvent;

/**
 * 群主变更事件监听者
 */
public class GroupManagerChangeListener implements EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    GroupManagerChangeListener(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onEvent(MessageEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16198,
                new Class[]{MessageEvent2.class}, void.class).isSupported) {
            return;
        }
        // A new Message is built for every event, even when it ends up unsent.
        Message message = new Message();
        // Every event delivered here must be a GroupBaseEvent, or this cast throws
        // ClassCastException.
        GroupAction eventType = ((GroupBaseEvent) event).getEventType();
        //群主变更事件
        if (eventType == GroupAction.ACTION_GROUP_MANAGER_CHANGE) {
            message.what = 524368;
            activity.handler.sendMessage(message);
        }
    }

}
