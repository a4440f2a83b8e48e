/*
 * Android Handler that turns queued messages into dealMessage calls on its owner. What code 1001
 * calls dealMessage with false and 1002 with true. Any other code is ignored.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * msg handler
 */
public class SubscriptionMessageHandler extends Handler {
    final BaseMsgBusiness owner;

    SubscriptionMessageHandler(BaseMsgBusiness owner){
        this.owner = owner;
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirect, false, 15111, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int what = msg.what;
        if (1001 == what) {
            // msg.obj must be a String user id; any other object makes this cast throw.
            String userId = (String) msg.obj;
            owner.dealMessage(userId, false);
        } else if (1002 == what) {
            String userId = (String) msg.obj;
            owner.dealMessage(userId, true);
        }
    }
}
