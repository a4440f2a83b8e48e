package com.mivaro.mobile.yunxin.common.service.message.codec;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.MessageToMessageDecoder;

/**
 * Reads one frame (the length prefix is already stripped) into a Packet whose body is a Map.
 * A frame that is not a JSON object with a "head" object, or whose "body" is not an object, is
 * corrupt: the decoder throws, and the connection goes to EXCEPTION.
 */
public class PacketDecoder extends MessageToMessageDecoder<ByteBuf> {
    private static final Type BODY_TYPE = new TypeToken<Map<String, Object>>() {}.getType();
    private final Gson gson;

    public PacketDecoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        out.add(fromJson(gson, in.toString(StandardCharsets.UTF_8)));
    }

    public static Packet<Map<String, ?>> fromJson(Gson gson, String json) {
        JsonElement frame;
        try {
            frame = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new CorruptedFrameException("frame is not JSON: " + e.getMessage());
        }
        if (!frame.isJsonObject()) {
            throw new CorruptedFrameException("frame is not a JSON object");
        }
        JsonObject object = frame.getAsJsonObject();
        JsonElement head = object.get("head");
        if (head == null || !head.isJsonObject()) {
            throw new CorruptedFrameException("frame without head");
        }
        JsonElement body = object.get("body");
        if (body != null && !body.isJsonNull() && !body.isJsonObject()) {
            throw new CorruptedFrameException("body is not an object");
        }
        Packet<Map<String, ?>> packet = new Packet<>();
        packet.setHead(gson.fromJson(head, Header2.class));
        if (body != null && body.isJsonObject()) {
            Map<String, ?> map = gson.fromJson(body, BODY_TYPE);
            packet.setBody(map);
        }
        return packet;
    }
}
