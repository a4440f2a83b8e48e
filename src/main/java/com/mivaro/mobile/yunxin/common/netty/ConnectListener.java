/*
 * Receives the outcome of one connect attempt started by NettyConnection.connect and feeds it back
 * into that connection. On success it stores the channel and records the address as the last one
 * that worked. On failure it closes the channel, asks the connection to try the next address, and
 * writes a statistics record. On cancellation it marks the connection CLOSED without notifying
 * anyone. It writes NettyConnection's package-private fields directly, so the two classes share
 * that state.
 */
package com.mivaro.mobile.yunxin.common.netty;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class ConnectListener implements ChannelFutureListener {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * The address this attempt targeted; it is passed back to connectToBackupHost so the failover
     * walk can move past it.
     */
    final KeyValueEntity address;
    final NettyConnection connection;

    ConnectListener(NettyConnection connection, KeyValueEntity address) {
        this.connection = connection;
        this.address = address;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // Netty calls this once the connect future completes, whether it succeeded, failed or was
        // cancelled.
        handleConnectResult(future);
    }

    public void handleConnectResult(ChannelFuture channelFuture) throws Exception {
        if (!PatchProxy.proxy(new Object[]{channelFuture}, this, redirectTarget, false, 14724, new Class[]{ChannelFuture.class}, Void.TYPE).isSupported) {
            if (channelFuture == null) {
                SuningLog.e(NettyConnection.class.getSimpleName(), "Connect failed:channel future is null");
                this.connection.connectToBackupHost(this.address);
            } else if (channelFuture.isSuccess()) {
                // Storing the channel here is what enables send and isConnectedAndWritable.
                // ESTABLISHED is set separately, by ConnectionHandler.channelActive.
                this.connection.channel = channelFuture.channel();
                SuningLog.i(NettyConnection.class.getSimpleName(), "Connect successful :channelFuture host = " + this.connection.channel.remoteAddress().toString());
                this.connection.lastSuccessAddress = this.address;
            } else if (channelFuture.isCancelled()) {
                SuningLog.i(NettyConnection.class.getSimpleName(), "Connect cancelled:channel future is cancelled");
                // NettyConnection.close cancels the pending future, so an intentional close lands
                // here and changes state without dispatching an event.
                this.connection.setConnectionState(ConnectionState.CLOSED, false);
            } else {
                SuningLog.e(NettyConnection.class.getSimpleName(), "Connect failed:channel future is failed");
                channelFuture.cause().printStackTrace();
                // The failed channel is closed before the retry so it does not linger; the retry
                // reuses the same bootstrap.
                channelFuture.channel().close();
                this.connection.connectToBackupHost(this.address);
                // The statistics record needs a Context, and that only comes from the local user
                // info.
                if (channelFuture != null && channelFuture.cause() != null && YXBaseChatService.getLocalUserInfo() != null) {
                    Context mContext = YXBaseChatService.getLocalUserInfo().getContext();
                    StatisticsUtils.getInstance(mContext).logFailure(mContext, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "21005"), "连接异常:连接错误,connected error message" + channelFuture.cause().getMessage());
                }
            }
        }
    }
}
