package com.galvedor.lib.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.network.DeviceInfo;
import com.galvedor.lib.network.Logger;

/**
 * Of these callbacks, only onToken passes anything to GalveDorManager.
 */
public class GalveDorHWReceiver extends PushReceiver {
    private static final String TAG = GalveDorHWReceiver.class.getSimpleName();

    /**
     * 服务端获取华为 Token
     *
     * @param context 上下文
     * @param token   华为 token
     * @param extras  额外信息
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Logger.info(TAG, "[onToken] 获取服务端华为 Token = " + token);
        Logger.info(TAG, "[onToken] 获取服务端华为 extras = " + extras);
        // 保存 Token
        DeviceInfo.saveHuaWeiTokenToPref(context, token);

        // The token is saved before this check, so it is kept even when no register receiver is
        // set. The success callback runs only if one exists.
        if (GalveDorManager.huaweiRegisterReceiver == null) {
            Logger.error(TAG, "[onToken] 传入 GalveDorManager.mHWPushRegisterResultReceiver 为空");
        } else {
            // 回调注册结果
            GalveDorManager.huaweiRegisterReceiver.onSuccess(token);
        }
    }

    /**
     * 服务端事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    /**
     * 服务端 Push 连接状态
     *
     * @param context   上下文
     * @param connected push是否连接的状态
     */
    @Override
    public void onPushState(Context context, boolean connected) {
        Logger.info(TAG, "[onPushState] Push连接状态为:" + connected);
    }

    /**
     * 透传消息
     *
     * @param context 上下文
     * @param msg     push下发的具体消息内容
     * @param bundle  附加数据
     * @return 是否已经处理了该推送消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Returning false reports the pass-through message as not handled; its bytes and bundle
        // are ignored.
        return false;
    }
}
