// Stand-in for Huawei HMS push (com.huawei.hms.support.api.push.HuaweiPush). No push server is
// reached: getToken answers 0 (or 907135000 when the client is not connected) and sends a token
// kept in this app's preferences to the app's PushReceiver by broadcast.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<TokenResult>(new TokenResult(907135000));
            }
            Context context = client.getContext();
            SharedPreferences prefs = context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = "hw" + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            PushReceiver.send(context, PushReceiver.ACTION_TOKEN, "device_token", token);
            return new PendingResult<TokenResult>(new TokenResult(0));
        }
    }
}
