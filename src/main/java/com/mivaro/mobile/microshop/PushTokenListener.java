/*
 * Receives the push SDK's registration result. On success, the token and the current push platform
 * from GalveDorManager are stored in the YunXinConfig singleton, and then the application finishes
 * push setup with the same token. A failure is only logged with its code and message.
 */
package com.mivaro.mobile.microshop;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.yunxin.main.config.YunXinConfig;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.callback.RegisterListener;

public class PushTokenListener implements RegisterListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;

    PushTokenListener(SuningApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 7076,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.i("SuningApplication", "initPushSDK sucess,getToekn:" + token);
        // Because the config is written first, anything initPushWithToken reads from YunXinConfig
        // already holds this token and platform.
        YunXinConfig.getInstance().setPushToken(token);
        YunXinConfig.getInstance().setPushType(GalveDorManager.getPushPlatform());
        application.initPushWithToken(token);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 7077,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.e("SuningApplication", "initPushSDK Failure" + code + "\n" + msg);
    }
}
