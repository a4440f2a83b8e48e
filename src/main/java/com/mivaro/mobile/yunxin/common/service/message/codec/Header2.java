package com.mivaro.mobile.yunxin.common.service.message.codec;

import com.mivaro.mobile.yunxin.common.service.chat.protocol.packet.Header;

/**
 * The packet head as the businesses build and read it: the same wire fields as Header under the
 * names the business code uses. Decoded packets always carry a Header2.
 */
public class Header2 extends Header {

    public Header2() {
    }

    public Header2(Header other) {
        super(other);
    }

    /** Business code the packet is routed by. */
    public String getCommand() {
        return command;
    }

    public void setFappCodeBody(String code) {
        this.command = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return date;
    }

    public String getMsgTime() {
        return date;
    }

    /** The client version the packet is sent with. */
    public void setPriorityExtra(String version) {
        this.clientVersion = version;
    }

    public void setPriority(String party) {
        this.party = party;
    }

    /** App code of the sender. */
    public void setExtraA(String fromApp) {
        this.fromApp = fromApp;
    }

    public void setFappCodeHead(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getUserAppCode() {
        return fromApp;
    }

    /** Identity of the connecting user and its login session (connect request). */
    public void setExtraB(String userId) {
        this.userId = userId;
    }

    public void setExtraC(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTappCodeHead() {
        return toApp;
    }

    public void setTappCodeHead(String toApp) {
        this.toApp = toApp;
    }

    /** Sub address of the sender (group id, channel). */
    public String getFappCodeTail() {
        return fromSub;
    }

    public void setFappCodeTail(String fromSub) {
        this.fromSub = fromSub;
    }

    public void setTappCodeSuffix(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
