// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.MzPushMessageReceiver): the app's
// receiver for action "com.meizu.flyme.push.intent.MESSAGE". The intent's "method" extra says
// what arrived: "register_status", "message", "notification_arrived", "notification_clicked".
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("register_status".equals(method)) {
            RegisterStatus status = (RegisterStatus) intent.getSerializableExtra("status");
            onRegisterStatus(context, status);
            onRegister(context, status.getPushId());
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("content"));
        } else if ("notification_arrived".equals(method)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("self_define"));
        } else if ("notification_clicked".equals(method)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("self_define"));
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public void onMessage(Context context, String message) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public void onNotificationArrived(Context context, String title, String content, String selfDefineContent) {
    }

    public void onNotificationClicked(Context context, String title, String content, String selfDefineContent) {
    }
}
