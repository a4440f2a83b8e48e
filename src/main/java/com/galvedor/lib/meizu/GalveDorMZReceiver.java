package com.galvedor.lib.meizu;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.Logger;
import com.galvedor.lib.network.YXMessageUtils;

/**
 * Passes pass-through messages and notification clicks to GalveDorManager.meizuMessageReceiver, and
 * registration results to meizuRegisterReceiver. A null context or payload is logged and the event
 * is dropped.
 */
public class GalveDorMZReceiver extends MzPushMessageReceiver {
    private static final String TAG = GalveDorMZReceiver.class.getSimpleName();

    /**
     * 用户收到透传消息时调用此方法
     *
     * @param context 上下文
     * @param s       收到的 push 消息
     */
    @Override
    public void onMessage(Context context, String s) {
        if (context == null) {
            Logger.error(TAG, "[onMessage] 传入 Context 为空");
            return;
        }
        if (s == null) {
            Logger.error(TAG, "[onMessage] 传入 message 为空");
            return;
        }
        Logger.info(TAG, "[onMessage] 服务端透传消息到达处理");
        // 将 Json 数据转化为 YXMessage
        YXMessage message = YXMessageUtils.fromMeiZuMessage(s);
        // When no message callback is set, the converted message is dropped without a log.
        if (GalveDorManager.meizuMessageReceiver != null) {
            // 回调消息
            GalveDorManager.meizuMessageReceiver.onMessage(context, message);
        }
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    /**
     * 通知栏消息
     *
     * @param context 上下文
     * @param title   消息标题
     * @param content 消息内容
     * @param s       收到的 push 消息
     */
    @Override
    public void onNotificationArrived(Context context, String title, String content, String s) {
        if (context == null) {
            Logger.error(TAG, "[onNotificationArrived] 传入 Context 为空");
            return;
        }
        if (s == null) {
            Logger.error(TAG, "[onNotificationArrived] 传入 MiPushMessage 为空");
            return;
        }
        // An arriving notification is only logged; no callback is made.
        Logger.info(TAG, "[onNotificationArrived] 通知栏消息 = " + s);
    }

    /**
     * 用户点击了通知
     *
     * @param context 上下文
     * @param title   消息标题
     * @param content 消息内容
     * @param s       收到的 push 消息
     */
    @Override
    public void onNotificationClicked(Context context, String title, String content, String s) {
        if (context == null) {
            Logger.error(TAG, "[onNotificationClicked] 传入 Context 为空");
            return;
        }
        if (s == null) {
            Logger.error(TAG, "[onNotificationClicked] 传入 message 为空");
            return;
        }
        Logger.info(TAG, "[onNotificationClicked] 通知栏消息点击事件处理");
        // 将 Json 数据转化为 YXMessage
        YXMessage message = YXMessageUtils.fromMeiZuMessage(s);
        if (GalveDorManager.meizuMessageReceiver != null) {
            // 回调消息
            GalveDorManager.meizuMessageReceiver.onNotificationClicked(context, message);
        }
    }

    /**
     * onRegister, onUnRegister and the status callbacks are left empty. Registration results are
     * handled only in onRegisterStatus.
     */
    @Override
    public void onRegister(Context context, String s) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    /**
     * 设置魅族推送信息回调
     *
     * @param context           上下文
     * @param pushSwitchStatus  设置魅族推送状态
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (context == null) {
            Logger.error(TAG, "[onPushStatus] 传入 Context 为空");
            return;
        }
        if (pushSwitchStatus == null) {
            Logger.error(TAG, "[onPushStatus] 传入 PushSwitchStatus 为空");
            return;
        }
        // The code is compared as a string, and only "200" counts as success. Both branches log at
        // error level.
        if ("200".equals(pushSwitchStatus.getCode())) {
            Logger.error(TAG, "[onPushStatus] 设置魅族推送成功：" +
                    "通知开关" + pushSwitchStatus.isSwitchNotificationMessage() + "透传开关：" + pushSwitchStatus.isSwitchThroughMessage());
        } else {
            Logger.error(TAG, "[onPushStatus] 设置魅族推送失败：" + pushSwitchStatus.getCode() + "错误信息：" + pushSwitchStatus.getMessage());
        }
    }

    /**
     * 注册魅族推送回调
     *
     * @param context        上下文
     * @param registerStatus 注册返回值
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (context == null) {
            Logger.error(TAG, "[onRegisterStatus] 传入 Context 为空");
            return;
        }
        if (registerStatus == null) {
            Logger.error(TAG, "[onRegisterStatus] 传入 RegisterStatus 为空");
            return;
        }
        // 返回码 200 表示注册成功
        if ("200".equals(registerStatus.getCode())) {
            // A "200" with an empty push ID is reported as a failure with code "-1". So the
            // register receiver never gets an empty token through onSuccess.
            if (TextUtils.isEmpty(registerStatus.getPushId())) {
                Logger.error(TAG, "[onRegisterStatus] 魅族 Token 为空");
                if (GalveDorManager.meizuRegisterReceiver != null) {
                    GalveDorManager.meizuRegisterReceiver.onFailure(String.valueOf(-1), "魅族 Token 为空");
                }
            } else {
                if (GalveDorManager.meizuRegisterReceiver != null) {
                    GalveDorManager.meizuRegisterReceiver.onSuccess(registerStatus.getPushId());
                }
            }
        } else {
            Logger.error(TAG, "[onRegisterStatus] 注册魅族推送失败，错误码：" + registerStatus.getCode() + "错误信息：" + registerStatus.getMessage());
            if (GalveDorManager.meizuRegisterReceiver != null) {
                // On failure, the server's code and message are passed on unchanged.
                GalveDorManager.meizuRegisterReceiver.onFailure(registerStatus.getCode(), registerStatus.getMessage());
            }
        }
    }
}
