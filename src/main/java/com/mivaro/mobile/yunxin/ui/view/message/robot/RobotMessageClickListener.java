/*
 * Click handler that forwards the link it was built with, plus the message view's message entity,
 * to that view's sendChannelRequest.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class RobotMessageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectSlot;
    final SxyRobotMessageView messageView;
    final RobotReply.RobotLink item;

    RobotMessageClickListener(SxyRobotMessageView messageView, RobotReply.RobotLink item) {
        this.messageView = messageView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirectSlot, false, 17675, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // msgEntity is read when the tap happens, not when the listener is built, so the view's
        // message at that moment is what gets sent.
        messageView.sendChannelRequest(item, messageView.msgEntity);
    }
}
