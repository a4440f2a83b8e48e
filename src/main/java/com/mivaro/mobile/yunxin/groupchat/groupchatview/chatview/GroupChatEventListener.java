/*
 * Turns chat events into Android Messages and sends them to the fragment's uiHandler, so the
 * fragment handles them on that handler's thread, not the thread that delivered the event. Two
 * outgoing-message actions are matched first. Any other event that is a GroupBaseEvent is matched
 * on its event type. Each match gets its own what code and carries the event itself in obj. An
 * event that matches no branch is dropped and nothing is sent.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupBaseEvent;

public class GroupChatEventListener implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fragment whose uiHandler receives every forwarded message.
     */
    final GroupChatFragment fragment;

    GroupChatEventListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(MessageEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 16040, new Class[]{MessageEvent2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new Message is built for each event, but it is sent only when a branch matches.
        Message message = new Message();
        // The action checks run before the instanceof test, so an event with either of these
        // actions takes this path even if it is also a GroupBaseEvent.
        if (event.getAction() == MessageAction.ACTION_OUT_MSG_STATUS_CHANGED) {
            // Outgoing status changes and outgoing image progress use plain numeric what codes;
            // the group branch uses other constants.
            message.what = 524291;
            message.obj = event;
            this.fragment.uiHandler.sendMessage(message);
        } else if (event.getAction() == MessageAction.ACTION_OUT_IMAGE_PROGRESS) {
            message.what = 524293;
            message.obj = event;
            this.fragment.uiHandler.sendMessage(message);
        } else if (event instanceof GroupBaseEvent) {
            GroupBaseEvent groupEvent = (GroupBaseEvent) event;
            if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_CONVERSATION_UPDATE) {
                // In this branch the what codes are framework drawable ids used as message codes,
                // with a different one for each group event type.
                message.what = android.R.drawable.alert_light_frame;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            } else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_MSG_FROCE_DELETE) {
                message.what = android.R.drawable.arrow_down_float;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            } else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_MSG_CANCEL) {
                message.what = android.R.drawable.arrow_up_float;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            } else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_CHAT_NEW_MSG) {
                message.what = android.R.drawable.btn_default;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            } else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_HISTOURY_MSG) {
                message.what = android.R.drawable.btn_default_small;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            } else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_FORBIDDEN_NOTICE) {
                message.what = android.R.drawable.btn_dropdown;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }else if (groupEvent.getEventType() == GroupAction.ACTION_GROUP_MEMBER_CHANGE) {
                message.what = android.R.drawable.btn_minus;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }else if(groupEvent.getEventType() == GroupAction.ACTION_GROUP_NEW_NOTICE){
                message.what = android.R.drawable.btn_plus;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }else if(groupEvent.getEventType() == GroupAction.ACTION_GROUP_MEMBER_NICKNAME){
                message.what = android.R.drawable.btn_radio;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }else if(groupEvent.getEventType() == GroupAction.ACTION_GROUP_INFO){
                message.what = android.R.drawable.checkbox_on_background;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }else if(groupEvent.getEventType() == GroupAction.ACTION_PERSON_FORBIDDEN_CHANGE){
                message.what = android.R.drawable.dialog_frame;
                message.obj = event;
                this.fragment.uiHandler.sendMessage(message);
            }

        }
    }
}
