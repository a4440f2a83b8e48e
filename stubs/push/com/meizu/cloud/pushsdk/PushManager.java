// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.PushManager). No push server is
// reached: register hands out a push id kept in this app's preferences and reports it to the
// app's MzPushMessageReceiver by broadcast.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.UUID;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        String pushId = "mz" + UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putString("push_id", pushId).apply();
        Intent intent = new Intent(MzPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "register_status");
        intent.putExtra("status", new RegisterStatus("200", "", pushId));
        context.sendBroadcast(intent);
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("push_id", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mzpush_standin", Context.MODE_PRIVATE);
    }
}
