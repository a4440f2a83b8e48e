/*
 * App hooks for showing custom messages, handling notification clicks and building notifications;
 * a null from buildNotification keeps the default notification.
 */
package com.galvedor.lib.callback;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

public interface NotificationListener {
    void showMessage(Context context, YXMessage message);

    void handleClick(Context context, YXMessage message);

    Notification buildNotification(Context context, YXMessage message);
}
