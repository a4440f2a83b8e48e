// Stand-in for the QQ open SDK's Tencent (not served). No QQ app is reachable here, so a share
// reports an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
        }
    }

    // Sign-in (login part): asks the QQ app for a token, which comes back to the activity's
    // onActivityResult (request 11101, see onActivityResultData); without a QQ app it fails at once.
    public void login(Activity activity, String scope, IUiListener listener) {
        android.content.Intent intent = new android.content.Intent("com.tencent.open.agent.AgentActivity")
                .setPackage("com.tencent.mobileqq").putExtra("client_id", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, 11101);
        } catch (android.content.ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
        }
    }

    // The result the QQ app sends back to requestCode 11101: the JSON of extra "key_response"
    // (access_token, openid...) completes the login; a cancelled result cancels it.
    public static boolean onActivityResultData(int requestCode, int resultCode, android.content.Intent data,
            IUiListener listener) {
        if (requestCode != 11101 || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new org.json.JSONObject(response));
        } catch (org.json.JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }

    // Frees what the QQ SDK holds for the current activity; this stand-in holds nothing.
    public void releaseResource() {
    }
}
