/*
 * Base event routed by MessageNotifier. It holds the MessageAction that selects listeners, a
 * message id, a chat type, a flag for delaying the robot-to-human transfer dialog, and a channel
 * id. Subclasses add payload fields, and several override the id, type or channel accessors with
 * fields of their own, so callers should read values through the getters rather than assume the
 * base fields hold them.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息传递出行为
 *
 */
public class MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 行为
     */
    private MessageAction action;
    /**
     * 消息号
     */
    private String msgId;
    /**
     * 消息类型
     */


    private String chatType;
    /**
     * 转人工 延迟显示对话框
     */
    private boolean needShowRobotTransferDialog = false;
    /**
     * 会话ID
     */
    private String channelId;

    /**
     * Leaves action null, and there is no setter for it, so an event built this way stays without
     * an action.
     */
    public MessageEvent2() {
    }

    /**
     * 实例化该消息的行为与消息ID
     *
     * @param action
     * @param msgId
     */
    public MessageEvent2(MessageAction action, String msgId) {
        // Neither argument is checked: action may be null, and msgId may be empty, as
        // DeleteConversationEvent passes "".
        this.action = action;
        this.msgId = msgId;
    }

    /**
     * 获取行为
     *
     * @return 动作
     */
    public MessageAction getAction() {
        return this.action;
    }

    /**
     * 获取该消息的唯一Id
     *
     * @return 消息Id
     */
    public String getMsgId() {
        return this.msgId;
    }

    /**
     * 设置消息的唯一ID
     *
     * @param msgId
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    public String getChatType() {
        return this.chatType;
    }

    /**
     * 设置消息类型
     *
     * @param chatType
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * 是否需要转人工
     *
     * @return
     */
    public boolean isNeedShowRobotTransferDialog() {
        // Stays false until setNeedShowRobotTransferDialog(true) is called.
        return needShowRobotTransferDialog;
    }

    /**
     * 设置是否需要转人工
     *
     * @param needShowRobotTransferDialog ture 需要 false 不需要
     */
    public void setNeedShowRobotTransferDialog(boolean needShowRobotTransferDialog) {
        this.needShowRobotTransferDialog = needShowRobotTransferDialog;
    }

    /**
     * 获取会话ID
     *
     * @return 会话ID
     */
    public String getChannelId() {
        return this.channelId;
    }

    /**
     * 设置会话ID
     *
     * @param channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15280, new Class[0], String.class);
        // Reads the base fields directly rather than through the getters, so values a subclass
        // keeps in its own fields (as EvaluationEvent does with its channel id) do not appear;
        // channelId is not printed at all.
        return proxy.isSupported ? (String) proxy.result : "MessageEvent{action=" + this.action + ", msgId='" + this.msgId + '\'' + ", chatType='" + this.chatType + '\'' + ", needShowRobotTransferDialog=" + this.needShowRobotTransferDialog + '}';
    }
}
