/*
 * Builds the handler chain for every channel a NettyConnection opens. Incoming bytes are split
 * into frames using a 4-byte length prefix, decoded into packets with Gson, watched for idleness,
 * and finally passed to the connection's ConnectionHandler. Outgoing packets are encoded with Gson
 * and then given a 4-byte length prefix. The order of addLast calls decides this flow, because
 * inbound handlers run from head to tail and outbound handlers from tail to head.
 */
package com.mivaro.mobile.yunxin.common.netty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.message.codec.PacketDecoder;
import com.mivaro.mobile.yunxin.common.service.message.codec.PacketEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;

public class PipelineInitializer extends ChannelInitializer<Channel> {
    public static ChangeQuickRedirect redirectTarget;
    final NettyConnection connection;

    PipelineInitializer(NettyConnection connection) {
        this.connection = connection;
    }

    @Override
    public void initChannel(Channel channel) throws Exception {
        if (!PatchProxy.proxy(new Object[]{channel}, this, redirectTarget, false, 14723, new Class[]{Channel.class}, Void.TYPE).isSupported) {
            ChannelPipeline pipeline = channel.pipeline();
            // The arguments are: maximum frame Integer.MAX_VALUE, length field at offset 0, 4
            // bytes long, adjustment 0, and 4 bytes stripped. So the bytes 00 00 00 05 followed by
            // five body bytes produce a 5-byte frame with no prefix.
            pipeline.addLast("bytes-en", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
            // On the way out, PacketEncoder's output reaches this handler next, which prepends the
            // 4-byte body length.
            pipeline.addLast("bytes-de", new LengthFieldPrepender(4));
            // Only fields marked with @Expose are serialized, and one Gson instance is shared by
            // the encoder and decoder of this channel.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            pipeline.addLast("packet-en", new PacketEncoder(gson));
            pipeline.addLast("packet-de", new PacketDecoder(gson));
            // 120 seconds reader idle, 120 seconds writer idle, and all-idle disabled (0).
            pipeline.addLast("idel-handler", new IdleStateHandler(120, 120, 0));
            // Placed last so that it receives fully decoded packets and the idle events from the
            // handler above.
            pipeline.addLast("handler", this.connection.new ConnectionHandler());
        }
    }
}
