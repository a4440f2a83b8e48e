// Stand-in for Huawei HMS push (com.huawei.hms.support.api.push.PushReceiver): the app's receiver
// for the token, pass-through message, notification click and connection state broadcasts.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    /** Sends one of the actions above to the app's receiver, with its value under key. */
    public static void send(Context context, String action, String key, java.io.Serializable value) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, extras.getBoolean("push_state"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean connected) {
    }
}
