package com.mivaro.mobile.yunxin.common.service.message.codec;

import com.google.gson.annotations.Expose;
import com.mivaro.mobile.yunxin.common.service.chat.protocol.packet.Header;

/**
 * One chat packet: a head and a body. On the wire a packet is one frame, a 4-byte length and then
 * the UTF-8 JSON {"head":{...},"body":{...}} (PacketEncoder, PacketDecoder). Received packets carry
 * the body as a Map.
 */
public class Packet<T> {
    @Expose
    private Header2 head;
    @Expose
    private T body;
    private transient boolean sent;

    public Packet() {
    }

    public Packet(Header head, T body) {
        setHead(head);
        this.body = body;
    }

    public Header2 getHead() {
        return head;
    }

    public Header getHeader() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head == null || head instanceof Header2 ? (Header2) head : new Header2(head);
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public String toString() {
        return "Packet{head=" + head + ", body=" + body + "}";
    }
}
