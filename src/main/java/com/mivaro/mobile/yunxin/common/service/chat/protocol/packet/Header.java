package com.mivaro.mobile.yunxin.common.service.chat.protocol.packet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Head of a chat packet. On the wire it is the "head" object of the packet's JSON frame:
 * "cmd" is the business code a packet is routed by (0006 connect, 0030 heartbeat, 0001 send ...),
 * "type" is "1" for a request and "2" for a response, "id" pairs a response with its request.
 * The request-side names (protocol, msgId, fromId, sendTime ...) and the business-side names of
 * Header2 (command, id, from, date ...) are two names for the same fields.
 */
public class Header {
    @Expose @SerializedName("cmd")
    protected String command;
    @Expose @SerializedName("type")
    protected String type;
    @Expose @SerializedName("id")
    protected String id;
    @Expose @SerializedName("from")
    protected String from;
    @Expose @SerializedName("to")
    protected String to;
    @Expose @SerializedName("app")
    protected String appCode;
    @Expose @SerializedName("party")
    protected String party;
    @Expose @SerializedName("trans")
    protected String transFlag;
    @Expose @SerializedName("date")
    protected String date;
    @Expose @SerializedName("ver")
    protected String clientVersion;
    @Expose @SerializedName("fapp")
    protected String fromApp;
    @Expose @SerializedName("tapp")
    protected String toApp;
    @Expose @SerializedName("fsub")
    protected String fromSub;
    @Expose @SerializedName("pver")
    protected String protocolVersion;
    @Expose @SerializedName("uid")
    protected String userId;
    @Expose @SerializedName("sid")
    protected String sessionId;

    public Header() {
    }

    protected Header(Header other) {
        command = other.command;
        type = other.type;
        id = other.id;
        from = other.from;
        to = other.to;
        appCode = other.appCode;
        party = other.party;
        transFlag = other.transFlag;
        date = other.date;
        clientVersion = other.clientVersion;
        fromApp = other.fromApp;
        toApp = other.toApp;
        fromSub = other.fromSub;
        protocolVersion = other.protocolVersion;
        userId = other.userId;
        sessionId = other.sessionId;
    }

    public String getProtocol() {
        return command;
    }

    public void setProtocol(String protocol) {
        this.command = protocol;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getFromId() {
        return from;
    }

    public void setFromId(String fromId) {
        this.from = fromId;
    }

    public String getToId() {
        return to;
    }

    public void setToId(String toId) {
        this.to = toId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getMsgId() {
        return id;
    }

    public void setMsgId(String msgId) {
        this.id = msgId;
    }

    public String getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(String transFlag) {
        this.transFlag = transFlag;
    }

    public String getSendTime() {
        return date;
    }

    public void setSendTime(String sendTime) {
        this.date = sendTime;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public String toString() {
        return "Header{cmd=" + command + ", type=" + type + ", id=" + id + ", from=" + from + ", to=" + to
                + ", app=" + appCode + ", date=" + date + "}";
    }
}
