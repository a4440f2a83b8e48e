/*
 * Implements the push library's NotificationListener so that tapped notifications reach the shared
 * PushMessageHandler. buildNotification returns null and showMessage only writes a log line.
 * handleClick logs the message and passes it, with its context, to the handler, which decides
 * where the app navigates. PushMessageHandler creates this receiver in a field initializer and
 * passes itself in as the handler.
 */
package com.mivaro.mobile.microshop.mine.push;

import android.app.Notification;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.callback.NotificationListener;

public class CustomPushReceiver implements NotificationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The owning handler; handleClick delegates to its package-private handleMessage.
     */
    final PushMessageHandler handler;

    CustomPushReceiver(PushMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public Notification buildNotification(Context context, YXMessage yxMessage) {
        return null;
    }

    @Override
    public void showMessage(Context context, YXMessage yxMessage) {
        // If a Robust patch redirect is installed and PatchProxy reports that it supports this
        // method, the patched version runs and the body below is skipped. The same guard opens the
        // other patchable methods in these files.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10029, new Class[]{Context.class, YXMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10029, new Class[]{Context.class, YXMessage.class}, Void.TYPE);
            return;
        }
        SuningLog.i("PushReceiver", "customPushReceiver onMessageReceive");
    }

    @Override
    public void handleClick(Context context, YXMessage yxMessage) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10030, new Class[]{Context.class, YXMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10030, new Class[]{Context.class, YXMessage.class}, Void.TYPE);
            return;
        }
        SuningLog.i("PushReceiver", "customPushReceiver onActionReceive:" + yxMessage.toString());
        // Only clicks are routed on; a message that merely arrives goes no further than the log in
        // showMessage.
        handler.handleMessage(context, yxMessage);
    }
}
