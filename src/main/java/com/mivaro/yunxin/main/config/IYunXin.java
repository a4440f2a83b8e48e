/*
 * Declares what an implementer supplies: user identity, third-party and push tokens, a secret key,
 * fixed app names and activity class names, boolean feature switches and notification icon ids. It
 * also declares callbacks for login, logout, routing, opening the home screen, token invalidation
 * and login-error logging. YunXinConfig in this package implements it.
 */
package com.mivaro.yunxin.main.config;

import android.content.Context;
import android.os.Bundle;

public interface IYunXin {

    String getAppCode();

    String getAppEnvClient();

    String getAppEnvService();

    boolean getConfigAccuratePush();

    String getConfigAppInitialActivity();

    String getConfigAppMainActivity();

    String getConfigAppModel();

    String getConfigAppName();

    String getConfigAppPackage();

    String getConfigAppVariant();

    boolean getConfigCancelQueueSwitch();

    boolean getConfigCheckNickSwitch();

    boolean getConfigCollectYunXinErrorSwitch();

    boolean getConfigNotifyRingSwitch();

    boolean getConfigNotifyVibrateSwitch();

    boolean getConfigNotifyWhenMessageSwitch();

    boolean getConfigOrderSelectSwitch();

    String getConfigPluginName();

    boolean getConfigProductShadowSwitch();

    boolean getConfigRobotSwitch();

    boolean getConfigSubscriptionSwitch();

    boolean getConfigSupportDynamicExpressionSwitch();

    boolean getConfigVideoVoiceSwitch();

    String getNickName();

    int getNotifyLargeIcon();

    int getNotifySmallIcon();

    String getPushToken();

    /**
     * YunXinConfig returns whatever int was last given to its setPushType, or 0 if none was given.
     */
    int getPushTokenType();

    String getSecretKey();

    String getThirdToken();

    String getUserIcon();

    String getUserId();

    String getUserName();

    boolean getWebViewSwitch();

    void login();

    void logout();

    void route(int type, String key, String value, Bundle bundle);

    void startHomeActivity();

    /**
     * YunXinConfig answers this by requesting a new token, at most three times.
     */
    void thirdTokenInvalid();

    void yunXinLoginErrorLog(Context context, String tag, String code, String message, String detail);
}
