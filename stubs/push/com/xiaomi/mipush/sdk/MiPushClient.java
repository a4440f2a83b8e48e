// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient). No push server is
// reached: registerPush hands out a regId kept in this app's preferences and reports it to the
// app's PushMessageReceiver by broadcast; deliver() hands a message to that receiver the same way.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = "mi" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).putString("app_id", appId).apply();
        }
        deliver(context, 4, new MiPushCommandMessage("register", Collections.singletonList(regId), 0L, null));
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    /** messageType: 1 pass-through, 2 notification click, 3 notification arrived, 4 command. */
    public static void deliver(Context context, int messageType, Serializable message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message_type", messageType);
        intent.putExtra("key_message", message);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }
}
