/*
 * Forwards a tap on one channel row to the adapter's message view, passing the tapped link and the
 * adapter's message entity so the view can issue the channel request.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class ChannelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ChannelListAdapter adapter;
    final RobotReply.RobotLink channel;

    ChannelClickListener(ChannelListAdapter adapter, RobotReply.RobotLink channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter's view may be null, in which case the tap does nothing.
        if (adapter.view != null) {
            adapter.view.sendChannelRequest(channel, adapter.msgEntity);
        }
    }
}
