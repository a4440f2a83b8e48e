/*
 * Each callback first drops the event if the context or the SDK object is null. It then turns the
 * MiPushMessage into a YXMessage with YXMessageUtils.fromMiPushMessage. The result goes to the
 * static receivers on GalveDorManager. Those fields are read on every call, so events that arrive
 * while they are null are converted and then discarded. Registration takes the regId from the
 * first command argument.
 */
package com.galvedor.lib.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.Logger;
import com.galvedor.lib.network.YXMessageUtils;

import java.util.List;

/**
 * Passes Xiaomi pass-through messages and notification clicks to GalveDorManager.miMessageReceiver,
 * and registration results to miRegisterReceiver. A null context or message is logged and the
 * event is dropped.
 */
public class GalveDorMiReceiver extends PushMessageReceiver {
    private static final String TAG = GalveDorMiReceiver.class.getSimpleName();

    /**
     * Left empty; registration outcomes are handled only in onReceiveRegisterResult.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage command) {
    }

    /**
     * 服务端透传消息回调
     *
     * @param context 上下文
     * @param message 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // These guards return before any conversion or callback, so a null input only produces an
        // error log.
        if (context == null) {
            Logger.error(TAG, "[onReceivePassThroughMessage] 传入 Context 为空");
            return;
        }
        if (message == null) {
            Logger.error(TAG, "[onReceivePassThroughMessage] 传入 MiPushMessage 为空");
            return;
        }
        Logger.debug(TAG, "[onReceivePassThroughMessage] 服务端透传消息到达处理");
        // 将 Json 数据转化为 YXMessage
        YXMessage yxMessage = YXMessageUtils.fromMiPushMessage(message);
        // The conversion above has already run, so with no receiver set the message is discarded.
        if (GalveDorManager.miMessageReceiver != null) {
            // 回调消息
            GalveDorManager.miMessageReceiver.onPassThroughMessage(context, yxMessage);
        }
    }

    /**
     * 服务端通知栏消息点击事件
     *
     * @param context 上下文
     * @param message 通知栏消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Same guard order as the pass-through path: context, then message.
        if (context == null) {
            Logger.error(TAG, "[onNotificationMessageClicked] 传入 Context 为空");
            return;
        }
        if (message == null) {
            Logger.error(TAG, "[onNotificationMessageClicked] 传入 MiPushMessage 为空");
            return;
        }
        Logger.debug(TAG, "[onNotificationMessageClicked] 通知栏消息点击事件处理");
        // 将 Json 数据转化为 YXMessage
        YXMessage yxMessage = YXMessageUtils.fromMiPushMessage(message);
        // Clicks go to a separate callback method, so a receiver can tell them apart from
        // pass-through messages.
        if (GalveDorManager.miMessageReceiver != null) {
            // 回调消息
            GalveDorManager.miMessageReceiver.onNotificationMessageClicked(context, yxMessage);
        }
    }

    /**
     * 服务端通知栏消息
     *
     * @param context 上下文
     * @param message 通知栏消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival is logged only and not forwarded to any receiver.
        if (context == null) {
            Logger.error(TAG, "[onNotificationMessageArrived] 传入 Context 为空");
            return;
        }
        if (message == null) {
            Logger.error(TAG, "[onNotificationMessageArrived] 传入 MiPushMessage 为空");
            return;
        }
        Logger.debug(TAG, "[onNotificationMessageArrived] 通知栏消息 = " + message.toString());
    }

    /**
     * 服务端注册回调
     *
     * @param context 上下文
     * @param result  注册返回值
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage result) {
        // A null context or result returns before either register callback is called, so the
        // receiver gets neither success nor failure.
        if (context == null) {
            Logger.error(TAG, "[onReceiveRegisterResult] 传入 Context 为空");
            return;
        }
        if (result == null) {
            Logger.error(TAG, "[onReceiveRegisterResult] 传入 MiPushMessage 为空");
            return;
        }
        // 返回码 0 表示注册成功
        if ("register".equals(result.getCommand())
                && result.getResultCode() == 0L) {
            // The regId is the first argument. For example, ["abc"] gives "abc", while a null or
            // empty list gives null.
            List<String> arguments = result.getCommandArguments();
            String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
            // An empty or null regId is reported as failure code "-1", so onSuccess never gets an
            // empty id.
            if (!TextUtils.isEmpty(regId)) {
                Logger.debug(TAG, "[onReceiveRegisterResult] 小米 RegId = " + regId);
                if (GalveDorManager.miRegisterReceiver != null) {
                    GalveDorManager.miRegisterReceiver.onSuccess(regId);
                }
            } else {
                if (GalveDorManager.miRegisterReceiver != null) {
                    GalveDorManager.miRegisterReceiver.onFailure(String.valueOf(-1), "小米 RegId 为空");
                }
            }
        } else {
            // Reached for a non-zero code or for any command other than "register". The long
            // result code becomes the string code, so 5 becomes "5", and getReason is passed on as
            // the message.
            if (GalveDorManager.miRegisterReceiver != null) {
                GalveDorManager.miRegisterReceiver.onFailure(String.valueOf(result.getResultCode()), result.getReason());
            }
        }
    }
}
