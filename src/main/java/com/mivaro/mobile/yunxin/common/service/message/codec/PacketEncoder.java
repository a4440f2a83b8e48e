package com.mivaro.mobile.yunxin.common.service.message.codec;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a packet as the UTF-8 JSON {"head":{...},"body":{...}}; the length prefix is added by the
 * LengthFieldPrepender before it. Only @Expose fields are written (the Gson the pipeline passes).
 */
@SuppressWarnings("rawtypes")
public class PacketEncoder extends MessageToByteEncoder<Packet> {
    private final Gson gson;

    public PacketEncoder(Gson gson) {
        super(Packet.class);
        this.gson = gson;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet packet, ByteBuf out) throws Exception {
        out.writeBytes(toJson(gson, packet).getBytes(StandardCharsets.UTF_8));
    }

    public static String toJson(Gson gson, Packet<?> packet) {
        if (packet.getHead() == null) {
            throw new IllegalArgumentException("packet without head");
        }
        JsonObject frame = new JsonObject();
        frame.add("head", gson.toJsonTree(packet.getHead()));
        if (packet.getBody() != null) {
            frame.add("body", gson.toJsonTree(packet.getBody()));
        }
        return gson.toJson(frame);
    }
}
