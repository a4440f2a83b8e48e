/*
 * Owns a single Netty TCP client connection and tracks its state. init builds a bootstrap with a
 * four-thread NIO group and a PipelineInitializer. connect starts an asynchronous attempt whose
 * ConnectListener either stores the channel or calls connectToBackupHost. That method retries the
 * last working address first, then walks the AddressManager list until it runs out and sets
 * EXCEPTION. The inner ConnectionHandler sits last in each channel's pipeline; it turns channel
 * events into state changes and passes decoded packets to the one registered packet listener.
 * State changes made with notify set are broadcast through StatusEventDispatcher.
 */
package com.mivaro.mobile.yunxin.common.netty;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.dispatch.StatusEventDispatcher;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.message.listener.MapPacketListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.net.InetSocketAddress;
import java.util.Map;

public class NettyConnection {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Set by ConnectListener on a successful connect and null before that; send and
     * isConnectedAndWritable both test it.
     */
    Channel channel;
    /**
     * Kept so that close can cancel an attempt that is still pending.
     */
    private ChannelFuture connectFuture;
    private ConnectionState connectionState = ConnectionState.INITIALIZED;
    private Bootstrap bootstrap = null;
    /**
     * Written by ConnectListener on success, and cleared by connectToBackupHost when that same
     * address fails.
     */
    KeyValueEntity<String, Integer> lastSuccessAddress = null;
    /**
     * Only one listener is held at a time; packets that arrive while it is null are logged and
     * dropped.
     */
    private MapPacketListener packetListener;
    private NioEventLoopGroup workerGroup;

    public NettyConnection() {
        init();
    }

    public void init() {
        // Failures during setup are logged rather than thrown, and the state is reset to
        // INITIALIZED either way, so the state alone does not show whether setup worked.
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 14714, new Class[0], Void.TYPE).isSupported) {
            try {
                SuningLog.i(NettyConnection.class.getSimpleName(), "_fun#init");
                this.bootstrap = new Bootstrap();
                // An unreachable host fails the future after ten seconds (10000 ms), which starts
                // the backup walk.
                this.bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);
                // TCP_NODELAY sends small packets without batching them; SO_KEEPALIVE turns on the
                // operating system's keepalive probes.
                this.bootstrap.option(ChannelOption.TCP_NODELAY, true);
                this.bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
                // Four event loop threads are shared by every channel this bootstrap creates, and
                // each channel stays on one of them.
                this.workerGroup = new NioEventLoopGroup(4);
                // The handler runs once for each new channel, so every connect attempt gets a
                // fresh pipeline.
                this.bootstrap.group(this.workerGroup).channel(NioSocketChannel.class).handler(new PipelineInitializer(this));
            } catch (Exception e) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "_fun#init:exception = " + e);
            } catch (Error error) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "_fun#init: error = " + error);
            }
            this.connectionState = ConnectionState.INITIALIZED;
        }
    }

    public void connect(KeyValueEntity<String, Integer> hostAddress) {
        if (!PatchProxy.proxy(new Object[]{hostAddress}, this, redirectTarget, false, 14715, new Class[]{KeyValueEntity.class}, Void.TYPE).isSupported) {
            // With a null address, nothing connects: the state becomes EXCEPTION with
            // notification, and a statistics record is written if user info is available.
            if (hostAddress == null) {
                setConnectionState(ConnectionState.EXCEPTION, true);
                if (YXBaseChatService.getLocalUserInfo() != null) {
                    Context mContext = YXBaseChatService.getLocalUserInfo().getContext();
                    StatisticsUtils.getInstance(mContext).logFailure(mContext, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "21004"), "连接异常:无效连接地址,hostAddress is null");
                    return;
                }
                return;
            }
            SuningLog.w(NettyConnection.class.getSimpleName(), "_fun#connect:new connect host = " + hostAddress.getKey() + " port = " + String.valueOf(hostAddress.getValue()));
            // close shuts the worker group down. A later connect rebuilds the bootstrap and group
            // through init instead of submitting work to a dead group.
            if (this.workerGroup != null && this.workerGroup.isShuttingDown()) {
                init();
            }
            // Set directly, without notification, so listeners do not hear about CONNECTING; only
            // isConnecting reflects it.
            this.connectionState = ConnectionState.CONNECTING;
            try {
                // The InetSocketAddress constructor resolves the host name on the calling thread,
                // and connect then returns at once. An out-of-range port, such as 70000, throws
                // here and goes to the catch block rather than the listener.
                this.connectFuture = this.bootstrap.connect(new InetSocketAddress(hostAddress.getKey(), hostAddress.getValue().intValue()));
                // Netty still calls a listener that is added after the future has already
                // completed, so a fast result is not missed.
                this.connectFuture.addListener(new ConnectListener(this, hostAddress));
            } catch (Exception ex) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "_fun#connect:" + ex);
                setConnectionState(ConnectionState.EXCEPTION, true);
                if (YXBaseChatService.getLocalUserInfo() != null) {
                    Context mContext = YXBaseChatService.getLocalUserInfo().getContext();
                    StatisticsUtils.getInstance(mContext).logFailure(mContext, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "21005"), "连接异常:建连错误,Init exception:" + (ex == null ? "" : ex.getMessage()));
                }
            }
        }
    }

    /**
     * Each failed attempt that reaches this method triggers exactly one new connect or the final
     * EXCEPTION. For example, if lastSuccessAddress is A and B fails, A is tried. If A then fails,
     * it is cleared and the entry after A in the list is tried.
     */
    void connectToBackupHost(KeyValueEntity<String, Integer> connectFailedAddress) {
        if (!PatchProxy.proxy(new Object[]{connectFailedAddress}, this, redirectTarget, false, 14716, new Class[]{KeyValueEntity.class}, Void.TYPE).isSupported) {
            SuningLog.i(NettyConnection.class.getSimpleName(), "_fun#doConnectOtherHostWhenFailed : connectFailedAddress =  " + connectFailedAddress);
            SuningLog.i(NettyConnection.class.getSimpleName(), "_fun#doConnectOtherHostWhenFailed : lastSuccessHostAddress =  " + this.lastSuccessAddress);
            // Retry the last working address first, unless it is the one that just failed
            if (this.lastSuccessAddress != null && this.lastSuccessAddress.equals(connectFailedAddress)) {
                this.lastSuccessAddress = null;
            }
            if (this.lastSuccessAddress != null) {
                connect(this.lastSuccessAddress);
                return;
            }
            KeyValueEntity<String, Integer> bakAddress = AddressManager.getBackupAddress(connectFailedAddress);
            SuningLog.i(NettyConnection.class.getSimpleName(), "_fun#doConnectOtherHostWhenFailed : get bakAddress =  " + bakAddress);
            if (bakAddress != null) {
                connect(bakAddress);
            } else {
                // The list is exhausted and no working address is left to retry, so the walk stops
                // here and listeners are told.
                setConnectionState(ConnectionState.EXCEPTION, true);
            }
        }
    }

    /**
     * Cancelling the pending future makes ConnectListener set CLOSED silently. Closing an active
     * channel fires channelInactive, which sets CLOSED with notification. The worker group is then
     * shut down, and the next connect reinitializes it.
     */
    public void close() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 14718, new Class[0], Void.TYPE).isSupported) {
            SuningLog.i(NettyConnection.class.getSimpleName(), "_fun#close");
            if (this.connectFuture != null) {
                this.connectFuture.cancel(true);
            }
            if (this.channel != null) {
                this.channel.close();
            }
            if (this.workerGroup != null) {
                this.workerGroup.shutdownGracefully();
            }
        }
    }

    /**
     * Returns false for a null packet or for a channel that is missing, inactive, or not writable
     * (Netty reports not writable once the outbound buffer is above its high watermark).
     * writeAndFlush is asynchronous, so true means the packet was queued, not that it was
     * delivered.
     */
    public boolean send(Packet<?> packet) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packet}, this, redirectTarget, false, 14719, new Class[]{Packet.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (packet == null) {
            SuningLog.e(NettyConnection.class.getSimpleName(), "Send invaild packet!");
            return false;
        } else if (this.channel == null || !this.channel.isActive() || !this.channel.isWritable()) {
            return false;
        } else {
            this.channel.writeAndFlush(packet);
            return true;
        }
    }

    /**
     * Checks only the recorded state. After an IDLE event this returns false even though the
     * channel may still be active and send may still succeed.
     */
    public boolean isEstablished() {
        return this.connectionState == ConnectionState.ESTABLISHED;
    }

    public boolean isConnectedAndWritable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirectTarget, false, 14720, new Class[0], Boolean.TYPE);
        // Uses the same channel test that send applies.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : this.channel != null && this.channel.isActive() && this.channel.isWritable();
    }

    public boolean isConnecting() {
        return this.connectionState == ConnectionState.CONNECTING;
    }

    public ConnectionState getConnectionState() {
        return this.connectionState;
    }

    public void setConnectionState(ConnectionState state, boolean needToNotify) {
        // Does nothing when the state is unchanged, so a repeated value is not dispatched twice.
        // For example, exceptionCaught sets EXCEPTION and then closes the channel, which triggers
        // channelInactive, so listeners see EXCEPTION followed by CLOSED.
        if (!PatchProxy.proxy(new Object[]{state, new Byte(needToNotify ? (byte) 1 : 0)}, this, redirectTarget, false, 14722, new Class[]{ConnectionState.class, Boolean.TYPE}, Void.TYPE).isSupported && this.connectionState != state) {
            SuningLog.i(NettyConnection.class.getSimpleName(), "Connect status : set status = " + state);
            this.connectionState = state;
            if (needToNotify) {
                StatusEventDispatcher.getInstance().dispatchStatus(this.connectionState);
            }
        }
    }

    public void setPacketListener(MapPacketListener listener) {
        // A null listener is ignored; to clear it, use removePacketListener.
        if (listener != null && this.packetListener != listener) {
            this.packetListener = listener;
        }
    }

    public void removePacketListener(MapPacketListener listener) {
        // Clears only when the caller owns the current listener, so an outdated owner cannot
        // remove a newer one.
        if (this.packetListener == listener) {
            this.packetListener = null;
        }
    }

    public KeyValueEntity<String, Integer> getLastSuccessAddress() {
        return this.lastSuccessAddress;
    }

    /**
     * An inner class bound to its NettyConnection; PipelineInitializer creates a new instance for
     * each channel.
     */
    public class ConnectionHandler extends ChannelInboundHandlerAdapter {
        public static ChangeQuickRedirect redirectTarget;

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            if (!PatchProxy.proxy(new Object[]{ctx}, this, redirectTarget, false, 14725, new Class[]{ChannelHandlerContext.class}, Void.TYPE).isSupported) {
                SuningLog.i(NettyConnection.class.getSimpleName(), "Channel connect success");
                // This, not ConnectListener, is where ESTABLISHED is set and announced.
                NettyConnection.this.setConnectionState(ConnectionState.ESTABLISHED, true);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (!PatchProxy.proxy(new Object[]{ctx}, this, redirectTarget, false, 14726, new Class[]{ChannelHandlerContext.class}, Void.TYPE).isSupported) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "Channel closed");
                NettyConnection.this.setConnectionState(ConnectionState.CLOSED, true);
                ctx.close();
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!PatchProxy.proxy(new Object[]{ctx, msg}, this, redirectTarget, false, 14727, new Class[]{ChannelHandlerContext.class, Object.class}, Void.TYPE).isSupported) {
                SuningLog.i(NettyConnection.class.getSimpleName(), "Channel read new message");
                // By this point PacketDecoder, earlier in the pipeline, has already turned the
                // bytes into a Packet; any other object type is dropped with a warning.
                if (msg instanceof Packet) {
                    Packet<Map<String, ?>> packet = (Packet) msg;
                    if (NettyConnection.this.packetListener != null) {
                        NettyConnection.this.packetListener.onPacketReceived(packet);
                    } else {
                        SuningLog.w(NettyConnection.class.getSimpleName(), "Channel read new message but the listener is null");
                    }
                } else {
                    SuningLog.w(NettyConnection.class.getSimpleName(), "Channel read new message but the format not right");
                }
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // The IdleStateHandler configured in PipelineInitializer raises these events after 120
            // seconds with no read or no write. Either one sets IDLE, but the channel is not
            // closed here.
            if (!PatchProxy.proxy(new Object[]{ctx, evt}, this, redirectTarget, false, 14728, new Class[]{ChannelHandlerContext.class, Object.class}, Void.TYPE).isSupported && IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
                IdleStateEvent event = (IdleStateEvent) evt;
                if (IdleState.READER_IDLE == event.state() || IdleState.WRITER_IDLE == event.state()) {
                    SuningLog.w(NettyConnection.class.getSimpleName(), "Channel change to idel state");
                    NettyConnection.this.setConnectionState(ConnectionState.IDLE, true);
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            if (!PatchProxy.proxy(new Object[]{ctx, cause}, this, redirectTarget, false, 14729, new Class[]{ChannelHandlerContext.class, Throwable.class}, Void.TYPE).isSupported) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "Channel happend exception : " + cause);
                NettyConnection.this.setConnectionState(ConnectionState.EXCEPTION, true);
                // Closing the channel fires channelInactive, so the EXCEPTION state is followed by
                // CLOSED.
                ctx.close();
                if (YXBaseChatService.getLocalUserInfo() != null) {
                    Context mContext = YXBaseChatService.getLocalUserInfo().getContext();
                    if (cause != null) {
                        String result = cause.getMessage();
                        // Empty messages, and messages starting with that abort text, produce no
                        // statistics record.
                        if (!TextUtils.isEmpty(result) && !result.startsWith("Software caused connection abort")) {
                            StatisticsUtils.getInstance(mContext).logFailure(mContext, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "21005"), "连接异常:关闭错误,exceptionCaught:" + result);
                        }
                    }
                }
            }
        }
    }
}
