/*
 * Requests a range of a group's messages, holding ids, time, app code and three sequence bounds as
 * Gson-exposed strings. chatType defaults to 2 and deviceType to 3, while msgType and msgCentent
 * have no setter and stay null. Callers set the start, end and minimum view sequences
 * independently, and the class never compares them, so keeping them in order is up to the caller.
 * toString may be answered by a Robust patch and otherwise prints all twelve fields.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PullGroupMsgListBody implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    private String msgID;//消息id
    @Expose
    private String userId;//用户id
    @Expose
    private String msgType;//消息类型
    @Expose
    private String chatType = "2";//聊天类型 2 群聊
    @Expose
    private String groupId;//群id
    @Expose
    private String deviceType = "3";// deviceType=3 Android设备类型
    @Expose
    private String time;//毫秒数
    @Expose
    private String userAppCode;
    @Expose
    private String msgCentent;
    @Expose
    private String startMsgSeq;//群消息开始索引
    @Expose
    private String endMsgSeq;//群消息结束索引
    @Expose
    private String minViewSeq;//当前群中最小的消息索引号

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    /**
     * Stored as text, so the range is numeric only by convention; no parsing or bounds check
     * happens here.
     */
    public void setStartMsgSeq(String startMsgSeq) {
        this.startMsgSeq = startMsgSeq;
    }

    public void setEndMsgSeq(String endMsgSeq) {
        this.endMsgSeq = endMsgSeq;
    }

    /**
     * Independent of the start and end bounds; no relation between the three is enforced when they
     * are set.
     */
    public void setMinViewSeq(String minViewSeq) {
        this.minViewSeq = minViewSeq;
    }

    @Override
    public String toString() {
        // A supported patch result short-circuits the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PullGroupMsgListBody{" +
                "msgID='" + msgID + '\'' +
                ", userId='" + userId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", time='" + time + '\'' +
                ", userAppCode='" + userAppCode + '\'' +
                ", msgCentent='" + msgCentent + '\'' +
                ", startMsgSeq='" + startMsgSeq + '\'' +
                ", endMsgSeq='" + endMsgSeq + '\'' +
                ", minViewSeq='" + minViewSeq + '\'' +
                '}';
    }
}
