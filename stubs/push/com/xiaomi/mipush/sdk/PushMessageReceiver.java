// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.PushMessageReceiver): the app's
// receiver for action "com.xiaomi.mipush.RECEIVE_MESSAGE". The intent carries "message_type"
// (1 pass-through, 2 click, 3 arrived, 4 command) and the message under "key_message".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("key_message");
        switch (intent.getIntExtra("message_type", 0)) {
            case 1:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case 2:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case 3:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case 4:
                MiPushCommandMessage command = (MiPushCommandMessage) message;
                onCommandResult(context, command);
                if ("register".equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
