/*
 * Bridges the pass-through and notification-click callbacks of this push channel to
 * PushMessageHandler. A pass-through message is only logged. A notification click is logged and
 * then handed, with its context, to handleMessage, which opens the target page. The handler
 * creates this receiver with itself as the argument and stores it in its miReceiver field.
 */
package com.mivaro.mobile.microshop.mine.push;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.xiaomi.XiaomiMessageCallback;

public class MiPushReceiver implements XiaomiMessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor; both click callbacks depend on it.
     */
    final PushMessageHandler handler;

    MiPushReceiver(PushMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPassThroughMessage(Context context, YXMessage yxMessage) {
        // Robust patch guard: a loaded patch that supports this method takes over the call and the
        // original body is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10031, new Class[]{Context.class, YXMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10031, new Class[]{Context.class, YXMessage.class}, Void.TYPE);
            return;
        }
        SuningLog.i("PushReceiver", "miPushReceiver onMessageReceive");
    }

    @Override
    public void onNotificationMessageClicked(Context context, YXMessage yxMessage) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10032, new Class[]{Context.class, YXMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10032, new Class[]{Context.class, YXMessage.class}, Void.TYPE);
            return;
        }
        SuningLog.i("PushReceiver", "miPushReceiver onNotificationClicked:" + yxMessage.toString());
        // Forwarding goes through the same handleMessage as the other receivers, so URL building
        // and activity choice live in one place.
        handler.handleMessage(context, yxMessage);
    }

}
