/*
 * Event carrying a group chat update: an action, an optional message entity, a type string, and a
 * start and end message version that bound a range. Unlike ConversationUpdateEvent, it reuses the
 * inherited group id field, which toString reads directly. The constructor sets the action and
 * fixes the message id to "1". Every other field is filled through setters after construction.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 群聊更新通知
 *
 */
public class GroupChatUpdateEvent extends GroupBaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupChatUpdateEvent(GroupAction eventType) {
        setEventType(eventType);
        setMsgId("1");
    }

    private MsgEntity message;

    private String type;

    /**
     * Both versions stay 0 until their setters run, so a listener cannot tell an unset bound from
     * a real zero.
     */
    private long startMsgVersion;

    private long endMsgVersion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MsgEntity getMessage() {
        return message;
    }

    public void setMessage(MsgEntity message) {
        this.message = message;
    }

    public long getStartMsgVersion() {
        return startMsgVersion;
    }

    public void setStartMsgVersion(long startMsgVersion) {
        this.startMsgVersion = startMsgVersion;
    }

    public long getEndMsgVersion() {
        return endMsgVersion;
    }

    public void setEndMsgVersion(long endMsgVersion) {
        this.endMsgVersion = endMsgVersion;
    }

    @Override
    public String toString() {
        // If a Robust patch is installed for this method, the patch's string is returned instead
        // of the text built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15939, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "GroupChatUpdateEvent{" +
                "type='" + type + '\'' +
                ", message=" + message +
                ", groupId='" + groupId + '\'' +
                ", startMsgVersion=" + startMsgVersion +
                ", endMsgVersion=" + endMsgVersion +
                '}';
    }

}
