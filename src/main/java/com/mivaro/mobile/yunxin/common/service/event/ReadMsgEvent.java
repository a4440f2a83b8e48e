/*
 * Event telling listeners that the other side has read a local message. It carries the message id,
 * chat and channel ids, chat type, a numeric message version, and the sender and receiver ids with
 * their app codes. It keeps its own copies of msgId, chatType and channelId and overrides
 * MessageEvent2's accessors to use them, so the base fields are bypassed.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 对方已读本地消息
 *
 */
public class ReadMsgEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The message argument lands in MessageEvent2's private msgId, which the overriding getMsgId
     * does not read. For example, new ReadMsgEvent(ACTION_IN_READ_MSG, "42").getMsgId() returns
     * null until setMsgId is called.
     */
    public ReadMsgEvent(MessageAction action, String message) {
        super(action, message);
    }

    /**
     * 消息号
     */
    private String msgId;

    /**
     * 会话Id
     */
    private String chatId;

    /**
     * 消息类型
     */
    private String chatType2;

    /**
     * 会话Id
     */
    private String channelId4;

    /**
     * 消息版本
     */
    private long msgVersion;
    /**
     * 消息发送者Id
     */
    private String from;
    /**
     * 消息发送者的AppCode
     */
    private String fromAppCode;
    /**
     * 消息接收者Id
     */
    private String to;
    /**
     * 消息接收者的AppCode
     */
    private String toAppCode;

    @Override
    public String getMsgId() {
        // Returns this class's msgId field, not the value the constructor passed up.
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     *  设置会话Id
     * @param chatId
     */
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }


    /**
     * Reads chatType2; since the setter is overridden too, the base chatType stays null for this
     * class.
     */
    @Override
    public String getChatType() {
        return chatType2;
    }

    @Override
    public void setChatType(String chatType) {
        this.chatType2 = chatType;
    }

    @Override
    public String getChannelId() {
        // Reads channelId4, filled only by the overriding setChannelId below.
        return channelId4;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId4 = channelId;
    }


    /**
     * 设置消息版本
     *
     * @param msgVersion 消息版本
     */
    public void setMsgVersion(long msgVersion) {
        // A long here, unlike SendMsgEvent's String msgVersion; it defaults to 0.
        this.msgVersion = msgVersion;
    }

    /**
     * 获取消息发送着Id
     *
     * @return from 消息发送者Id
     */
    public String getFrom() {
        return from;
    }

    /**
     * 设置消息发送者Id
     *
     * @param from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 获取消息发送者的AppCode
     *
     * @return FromAppCode
     */
    public String getFromAppCode() {
        return fromAppCode;
    }

    /**
     * 设置消息发送者的AppCode
     *
     * @param fromAppCode
     */
    public void setFromAppCode(String fromAppCode) {
        this.fromAppCode = fromAppCode;
    }

    /**
     * 设置消息接收者的Id
     *
     * @param to
     */
    public void setTo(String to) {
        // to and toAppCode have setters only and are read solely by toString.
        this.to = to;
    }

    /**
     * 设置消息接收者的AppCode
     *
     * @param toAppCode
     */
    public void setToAppCode(String toAppCode) {
        this.toAppCode = toAppCode;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15284, new Class[0], String.class);
        // Quotes msgVersion even though it is numeric, giving for example msgVersion='0'; string
        // fields that were never set print as null.
        return proxy.isSupported ? (String) proxy.result : "ReadMsgEvent{msgId='" + this.msgId + '\'' + ", chatId='" + this.chatId + '\'' + ", chatType='" + this.chatType2 + '\'' + ", channelId='" + this.channelId4 + '\'' + ", msgVersion='" + this.msgVersion + '\'' + ", from='" + this.from + '\'' + ", fromAppCode='" + this.fromAppCode + '\'' + ", to='" + this.to + '\'' + ", toAppCode='" + this.toAppCode + '\'' + '}';
    }
}
