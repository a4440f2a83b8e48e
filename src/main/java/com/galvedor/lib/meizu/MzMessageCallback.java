package com.galvedor.lib.meizu;

import android.content.Context;

import com.galvedor.lib.bean.YXMessage;

/**
 * Set through GalveDorManager.meizuMessageReceiver. Each message is the result of
 * YXMessageUtils.fromMeiZuMessage on the raw string.
 */
public interface MzMessageCallback {

    void onMessage(Context context, YXMessage message);

    void onNotificationClicked(Context context, YXMessage message);
}
