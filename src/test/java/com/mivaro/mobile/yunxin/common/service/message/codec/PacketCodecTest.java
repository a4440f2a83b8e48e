package com.mivaro.mobile.yunxin.common.service.message.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.yunxin.common.service.chat.protocol.packet.Header;
import com.mivaro.mobile.yunxin.common.service.message.body.ConnectBody;
import com.mivaro.mobile.yunxin.common.service.message.body.MsgBody;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;

/** The packet codec as the connection's pipeline (PipelineInitializer) stacks it. */
public class PacketCodecTest {
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private EmbeddedChannel pipeline() {
        return new EmbeddedChannel(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                new LengthFieldPrepender(4), new PacketEncoder(gson), new PacketDecoder(gson));
    }

    @SuppressWarnings("unchecked")
    private Packet<Map<String, ?>> roundTrip(Packet<?> packet) {
        EmbeddedChannel out = pipeline();
        out.writeOutbound(packet);
        ByteBuf wire = Unpooled.buffer();
        for (Object part; (part = out.readOutbound()) != null; ) {
            wire.writeBytes((ByteBuf) part);
            ((ByteBuf) part).release();
        }
        EmbeddedChannel in = pipeline();
        // one frame arriving in two pieces is still one packet
        in.writeInbound(wire.readRetainedSlice(5));
        assertNull(in.readInbound());
        in.writeInbound(wire);
        return (Packet<Map<String, ?>>) in.readInbound();
    }

    @Test
    public void connectRequestKeepsHeadAndExposedBody() {
        Header2 h = new Header2();
        h.setFappCodeBody("0006");
        h.setId("id-1");
        h.setType("1");
        h.setFrom("u1");
        h.setExtraB("u1");
        h.setExtraC("s1");
        h.setDate("2026-12-17 01:00:00 123");
        ConnectBody body = new ConnectBody();
        body.setUserID("u1");
        body.setSessionID("s1");
        Packet<ConnectBody> packet = new Packet<>();
        packet.setBody(body);
        packet.setHead(h);

        Packet<Map<String, ?>> read = roundTrip(packet);
        assertEquals("0006", read.getHead().getCommand());
        assertEquals("id-1", read.getHead().getId());
        assertEquals("u1", read.getHead().getUserId());
        assertEquals("s1", read.getHead().getSessionId());
        assertEquals("2026-12-17 01:00:00 123", read.getHead().getDate());
        assertEquals("s1", read.getBody().get("sessionID"));
        assertEquals("3", read.getBody().get("deviceType"));
    }

    @Test
    public void requestHeaderReadsBackAsBusinessHeader() {
        Header header = new Header();
        header.setProtocol("0001");
        header.setMsgId("m1");
        header.setFromId("a");
        header.setToId("b");
        header.setSendTime("2026-12-17 01:00:00 000");
        MsgBody body = new MsgBody();
        Packet<Map<String, ?>> read = roundTrip(new Packet<>(header, body));
        assertEquals("0001", read.getHead().getCommand());
        assertEquals("m1", read.getHeader().getMsgId());
        assertEquals("a", read.getHead().getFrom());
        assertEquals("b", read.getHead().getTo());
        assertEquals("2026-12-17 01:00:00 000", read.getHead().getTime());
    }

    @Test
    public void heartbeatWithoutBodyHasNullBody() {
        Header2 h = new Header2();
        h.setFappCodeBody("0030");
        h.setId("hb");
        Packet<Map<String, ?>> read = roundTrip(new Packet<Map<String, ?>>(h, null));
        assertEquals("0030", read.getHead().getCommand());
        assertNull(read.getBody());
    }

    @Test
    public void corruptFramesAreRejected() {
        String[] bad = {"not json", "[1,2]", "{\"body\":{}}", "{\"head\":{\"cmd\":\"0001\"},\"body\":[1]}"};
        for (String json : bad) {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ByteBuf frame = Unpooled.buffer().writeInt(bytes.length).writeBytes(bytes);
            try {
                pipeline().writeInbound(frame);
                fail("accepted " + json);
            } catch (DecoderException expected) {
                assertTrue(json, expected.getMessage() != null);
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void packetWithoutHeadIsNotWritten() {
        PacketEncoder.toJson(gson, new Packet<>());
    }
}
