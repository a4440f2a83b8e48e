package com.galvedor.lib.xiaomi;

import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * Set through GalveDorManager.miMessageReceiver. Each message is the result of
 * YXMessageUtils.fromMiPushMessage.
 */
public interface XiaomiMessageCallback {

    void onPassThroughMessage(Context context, YXMessage message);

    void onNotificationMessageClicked(Context context, YXMessage message);
}
