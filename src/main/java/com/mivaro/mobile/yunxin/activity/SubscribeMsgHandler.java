/*
 * Handles subscription-screen messages on its Looper thread, and only while the host exists and is
 * not finishing. 32882 marks the first load done, hides the loading view and shows the empty
 * state. 524401 does the same first two steps and binds the list carried in msg.obj. 32886 passes
 * a received-message event on to onNewPushMsg.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;

import java.util.List;

public class SubscribeMsgHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgActivity activity;

    SubscribeMsgHandler(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13576, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.host == null || activity.host.isFinishing())
            return;
        if (msg.what == 32882) {
            activity.firstLoad = true;
            // Both load codes set firstLoad before touching the views, in opposite orders, so
            // neither depends on the other step.
            activity.hideInnerLoadView();
            activity.updateEmptyState();
        } else if (msg.what == 524401) {
            activity.hideInnerLoadView();
            activity.firstLoad = true;
            // msg.obj must be a list of PushMsgEntity; the generic cast is unchecked, so a wrong
            // element type fails only when an element is read.
            activity.bindMsgList((List<PushMsgEntity>) msg.obj);
        } else if (msg.what == 32886) {
            // SubscribeMsgServiceListener builds this message with the event as obj.
            activity.onNewPushMsg((ReceiveMsgEvent) msg.obj);
        }
    }
}
