// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent). No push server is reached:
// register() hands out a device token kept in this app's preferences, enable/disable keep a flag,
// and deliver()/click() hand a message to the handlers the app set, the way the SDK's service does.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final SharedPreferences prefs;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void register(IUmengRegisterCallback callback) {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + "umeng";
            prefs.edit().putString("device_token", token).putBoolean("enabled", true).apply();
        }
        callback.onSuccess(token);
    }

    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, IUmengCallback callback) {
        if (getRegistrationId().length() == 0) {
            callback.onFailure("-1", "not registered");
            return;
        }
        prefs.edit().putBoolean("enabled", enabled).apply();
        callback.onSuccess();
    }

    private boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A message arrives: dropped while push is disabled, else handed to the message handler. */
    public void deliver(UMessage message) {
        if (isEnabled()) {
            messageHandler.handleMessage(context, message);
        }
    }

    /** The user clicks the notification of a message. */
    public void click(UMessage message) {
        clickHandler.handleMessage(context, message);
    }
}
