/*
 * Reports a read position in a chat as Gson-exposed strings: message and chat ids, chat type,
 * channel, version, sender and receiver with their app codes, and contact and target ids.
 * toAppCode has a fixed default and deviceType defaults to 3; neither has a setter. setToId and
 * setAppCode forward to setTo and setFromAppCode, so they fill to and fromAppCode rather than
 * fields of their own. toString may be answered by a Robust patch and otherwise leaves out
 * contactId and targetId.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ReadedMsgVersionBody implements Serializable {
    /**
     * Static and not exposed, so Gson omits it; PatchProxy checks it before toString runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消息id
     */
    @Expose
    private String msgId;
    /**
     * 聊天记录id，用户id加商家id(用户id_商家id)
     */
    @Expose
    private String chatId;
    /**
     * 消息类型(1:个人 2:群)
     */
    @Expose
    private String chatType;
    /**
     * 渠道id
     */
    @Expose
    private String channelId;
    /**
     * 消息唯一标示
     */
    @Expose
    private String msgVersion;
    @Expose
    private String from;
    @Expose
    private String fromAppCode;
    @Expose
    private String to;
    @Expose
    private String toAppCode = "SNTZ";
    /**
     * 设备类型，3 android
     */
    @Expose
    private String deviceType = "3";

    @Override
    public String toString() {
        // When the proxy result is supported, it is returned instead of the text below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15261, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ReadedMsgVersionBody{" +
                "msgId='" + msgId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", from='" + from + '\'' +
                ", fromAppCode='" + fromAppCode + '\'' +
                ", to='" + to + '\'' +
                ", toAppCode='" + toAppCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Unlike the other bodies, chatType has no default here, so it stays null until this is
     * called.
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromAppCode(String fromAppCode) {
        this.fromAppCode = fromAppCode;
    }

    public void setTo(String to) {
        this.to = to;
    }



    /* the chat's peer and target (channel), sent as their own fields */
    @Expose
    private String contactId;
    @Expose
    private String targetId;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Another name for setTo; the later of the two calls wins.
     */
    public void setToId(String toId) {
        setTo(toId);
    }

    /**
     * Writes fromAppCode, the sender's code; toAppCode keeps its default because nothing in the
     * class sets it.
     */
    public void setAppCode(String appCode) {
        setFromAppCode(appCode);
    }
}
