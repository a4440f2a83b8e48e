/*
 * Holds the fields that confirm a chat's message version as strings, each marked with @Expose so
 * that a Gson instance set to honour that annotation writes it. Callers fill the message and chat
 * ids, the version, the chat type and the consumed flag through setters. The remaining fields have
 * no setter here and keep their initial values, which is null for channelId and delHeadId.
 * toString first asks the Robust PatchProxy and otherwise lists every field.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ConfirmMsgVersionBody implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 事件消息唯一id
     */
    @Expose
    private String msgID;
    /**
     * 聊天记录id，用户id加商家id(用户id_商家id)
     */
    @Expose
    private String chatID;
    /**
     * 聊天记录数量
     */
    @Expose
    private String msgVersion;
    /**
     * 商家店铺编码CircleId
     */
    @Expose
    private String channelId;
    /**
     * 标识是否是消费掉的消息   （1：是）
     */
    @Expose
    private String consumMsg = "1";
    /**
     * 1：个聊，2：群聊
     */
    @Expose
    private String chatType = "1";
    /**
     * 设备类型（2：苹果，3：安卓）
     */
    @Expose
    private String deviceType = "3";
    /**
     * #是否是旧版本(1-是;0-否)
     */
    @Expose
    private String isOldVer = "1";
    /**
     * 是否废除head消息
     * "1" 是
     * "0" 否
     */
    @Expose
    private String delHeadId;

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * Replaces the default of 1 with the given string unchanged; nothing checks it against the
     * meaning noted on the field.
     */
    public void setConsumMsg(String consumMsg) {
        this.consumMsg = consumMsg;
    }

    @Override
    public String toString() {
        // When the proxy reports the call as supported, its result is cast and returned in place
        // of the text built below; otherwise null fields print as the word null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15254, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ConfirmMsgVersionBody{" +
                "msgID='" + msgID + '\'' +
                ", chatID='" + chatID + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", consumMsg='" + consumMsg + '\'' +
                ", delHeadId='" + delHeadId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isOldVer='" + isOldVer + '\'' +
                '}';
    }
}
