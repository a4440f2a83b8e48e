/*
 * Describes one chat message as Gson-exposed strings: ids, chat and group, content, type, time,
 * channel, mentioned users, push info, contact, app code, customer number and format. The defaults
 * mark a one-to-one chat from device type 3 with company -1 and an empty msgID. Setters store
 * values unchanged. A second set of setters with other names forwards to the first, so either name
 * fills the same field. Only chatType and msgType can be read back. toString may be answered by a
 * Robust patch, and otherwise omits extraInfo and the four fields declared after it.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MsgBody implements Serializable {
    /**
     * Static and not exposed, so Gson skips it; PatchProxy consults it before toString builds its
     * own text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消息唯一id
     */
    @Expose
    private String clientMsgID;
    /**
     * 事件消息唯一id
     */
    @Expose
    private String msgID = "";
    /**
     * 聊天记录id，用户id加商家id(用户id_商家id)
     */
    @Expose
    private String chatID;
    /**
     * 聊天类型 1 个人 2 群聊
     */
    @Expose
    private String chatType = "1";
    /**
     * 聊天记录编号
     */
    @Expose
    private String msgVersion;
    /**
     * 消息内容
     */
    @Expose
    private String msgCentent;
    /**
     * 消息类型
     */
    @Expose
    private String msgType;
    /**
     * 设备类型（2：苹果，3：安卓）
     */
    @Expose
    private String deviceType = "3";
    /**
     * 商家编码
     */
    @Expose
    private String companyId = "-1";
    /**
     * 发送消息时间
     */
    @Expose
    private String time;
    /**
     * 商家店铺编码CircleId
     */
    @Expose
    private String channelId;
    /**
     * 聊天状态
     */
    @Expose
    private String chatState;
    /**
     * 群聊@用户id
     */
    @Expose
    private String atUsers;
    @Expose
    private String userId;
    /**
     * 云推送标识
     */
    @Expose
    private String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes groupId, which is declared just below this method; Java allows that reference from a
     * method body.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Expose
    private String groupId;

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    /**
     * Replaces the empty-string default; passing null leaves the field null, which Gson omits
     * unless serializeNulls is enabled.
     */
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getChatType() {
        return chatType;
    }

    /**
     * Default is 1; any other string, such as 2 for a group, is stored without validation.
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setMsgCentent(String msgCentent) {
        this.msgCentent = msgCentent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAtUsers(String atUsers) {
        this.atUsers = atUsers;
    }

    @Override
    public String toString() {
        // If the proxy result is supported, that value is returned instead of the field listing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15256, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MsgBody{" +
                "clientMsgID='" + clientMsgID + '\'' +
                ", msgID='" + msgID + '\'' +
                ", chatID='" + chatID + '\'' +
                ", chatType='" + chatType + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", msgCentent='" + msgCentent + '\'' +
                ", msgType='" + msgType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", companyId='" + companyId + '\'' +
                ", time='" + time + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chatState='" + chatState + '\'' +
                ", atUsers='" + atUsers + '\'' +
                ", groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }


    /* the peer, the sender's app code and customer number, and the format, sent as their own fields */
    @Expose
    private String contactId;
    @Expose
    private String appCode;
    @Expose
    private String fromCustNum;
    @Expose
    private String msgFormat;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setFromCustNum(String fromCustNum) {
        this.fromCustNum = fromCustNum;
    }

    public void setMsgFormat(String msgFormat) {
        this.msgFormat = msgFormat;
    }

    /* setters under the names the senders use */

    public void setMsgId(String msgId) {
        // Delegates to setMsgID, so whichever of the two names is called last decides the value.
        setMsgID(msgId);
    }

    public void setClientMsgId(String clientMsgId) {
        // Forwards to setClientMsgID; both names fill the same field.
        setClientMsgID(clientMsgId);
    }

    public void setChatId(String chatId) {
        // Forwards to setChatID; both names fill the same field.
        setChatID(chatId);
    }

    public void setMsgContent(String msgContent) {
        setMsgCentent(msgContent);
    }

    /**
     * Stores into time, the field that toString prints under that name.
     */
    public void setMsgTime(String time) {
        setTime(time);
    }

    /**
     * Forwards to setExtraInfo; the value is serialized but does not appear in toString.
     */
    public void setExtInfo(String extInfo) {
        setExtraInfo(extInfo);
    }
}
