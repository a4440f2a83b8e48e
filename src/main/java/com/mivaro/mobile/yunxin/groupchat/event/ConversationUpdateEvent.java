/*
 * Event announcing that a group conversation changed. It carries the action, a conversation
 * entity, a group id and a type string, and it reaches listeners as a GroupBaseEvent. The
 * constructor fixes the message id to "1", so instances differ only in their action and fields.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;

/**
 * 群聊会话更新通知
 *
 */
public class ConversationUpdateEvent extends GroupBaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConversationUpdateEvent(GroupAction eventType) {
        setEventType(eventType);
        setMsgId("1");
    }

    private ConversationEntity conversation;

    /**
     * This field hides the public groupId in GroupBaseEvent. The overridden getter and setter
     * below use this field, so code that reads the base field directly through a GroupBaseEvent
     * reference sees a different value.
     */
    private String groupId;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setConversation(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15938, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ConversationUpdateEvent{" +
                "type='" + type + '\'' +
                ", conversation=" + conversation +
                ", groupId='" + groupId + '\'' +
                '}';
    }

}
