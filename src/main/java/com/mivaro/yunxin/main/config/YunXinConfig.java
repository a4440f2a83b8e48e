/*
 * Keeps one process-wide object that both answers the IYunXin queries and is registered with
 * ChatConfig as its login listener. Identity values such as user id, third-party token, push token
 * and type, nickname and icon are held in fields that setters fill and getters read back, while
 * most app settings are fixed return values. The secret key and channel id are chosen by testing
 * EnvironmentUrls.environment against "prd". initYunxin stores the context that login,
 * setThirdToken and the token refresh use later. thirdTokenInvalid drives a bounded refresh that
 * fetches a token for the stored user id, stores it and logs in again.
 */
package com.mivaro.yunxin.main.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.TuikeSocialInfo;
import com.mivaro.mobile.microshop.report.task.TokenTask;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;

public class YunXinConfig implements ChatConfig.LoginListener2, IYunXin {
    /**
     * getChannerID returns the first id when the environment is exactly "prd" and the second one
     * otherwise.
     */
    public static final String CHANNEL_ID_PRD = "485114";
    public static final String CHANNEL_ID_PRE = "59342";
    /**
     * thirdTokenInvalid checks the literal 3 rather than reading this constant, so the two must be
     * changed together.
     */
    public static final int REFRESH_MAX_TIME = 3;
    /**
     * getSecretKey chooses between these two keys using the same environment test as the channel
     * ids.
     */
    public static final String SECRET_KEY_PRD = "YOUR_SECRET_KEY_PRD";
    public static final String SECRET_KEY_PRE = "YOUR_SECRET_KEY_PRE";
    public static final String TAG = "YunXinConfig";
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result, or simply returns, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by initYunxin; login, setThirdToken and the refresh callback all pass it on, so it is
     * null until initYunxin has run.
     */
    Context mContext;
    private String mPushToken;
    private int mPushType;
    private String nickName;
    private String thirdToken;
    private String userIcon;
    private String userId;
    /**
     * Counts the refreshes started by thirdTokenInvalid over the life of this object.
     */
    private int mRefreshTime = 0;
    /**
     * Created eagerly when the class loads, so getInstance normally finds it already set.
     */
    private static YunXinConfig instance = new YunXinConfig();

    private YunXinConfig() {
    }

    /**
     * Synchronized so that two threads can't both see a null instance and build separate objects.
     */
    public static final synchronized YunXinConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21743, new Class[0], YunXinConfig.class);
        if (proxy.isSupported) {
            return (YunXinConfig) proxy.result;
        }
        if (instance == null) {
            instance = new YunXinConfig();
        }
        return instance;
    }

    public void initYunxin(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 21744, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is stored before the listener is registered, so anything that triggers on
        // this object already has it.
        this.mContext = mContext;
        ChatConfig.getInstance(this.mContext).setLoginListener(this);
    }

    @Override
    public String getThirdToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21745, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Logs only the method name, which keeps the token out of the log; getUserId, by contrast,
        // logs the value.
        SuningLog.i(TAG, "getThirdToken");
        return this.thirdToken;
    }

    @Override
    public String getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21746, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SuningLog.i(TAG, "getUserId:" + this.userId);
        return this.userId;
    }

    @Override
    public String getUserIcon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21747, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SuningLog.i(TAG, "getUserIcon:" + this.userIcon);
        return this.userIcon;
    }

    @Override
    public String getPushToken() {
        return this.mPushToken;
    }

    @Override
    public int getPushTokenType() {
        return this.mPushType;
    }

    /**
     * Returns the nickname from setUserInfo, the same field that getNickName reads.
     */
    @Override
    public String getUserName() {
        return this.nickName;
    }

    @Override
    public String getNickName() {
        return this.nickName;
    }

    @Override
    public String getSecretKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21748, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Exact, case-sensitive match: "prd" picks the production key, while "PRD", "pre" or null
        // all give the other key.
        return "prd".equals(EnvironmentUrls.environment) ? SECRET_KEY_PRD : SECRET_KEY_PRE;
    }

    @Override
    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "config login");
        // Hands the context stored by initYunxin to YunXinUtils.login.
        YunXinUtils.login(this.mContext);
    }

    @Override
    public void logout() {
    }

    @Override
    public void thirdTokenInvalid() {
        // Caps refreshes: calls one to three raise mRefreshTime from 0 to 3 and each starts a
        // request; from the fourth call on, the method returns at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21750, new Class[0], Void.TYPE).isSupported || this.mRefreshTime >= 3) {
            return;
        }
        // The count rises before the request is made. A refresh skipped for an empty user id, or
        // one that ends in a failed result, still uses up one of the three.
        this.mRefreshTime++;
        getTalkToen(this.userId);
    }

    @Override
    public void startHomeActivity() {
    }

    public void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 21751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "setUserId:" + userId);
        this.userId = userId;
    }

    public void setThirdToken(String thirdToken) {
        if (PatchProxy.proxy(new Object[]{thirdToken}, this, changeQuickRedirect, false, 21752, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "setThirdToken");
        this.thirdToken = thirdToken;
        // Also gives the token to ChatConfig as its service key, so the field and ChatConfig hold
        // the same token after each call.
        ChatConfig.getInstance(this.mContext).setServiceKey(thirdToken);
    }

    public void setPushToken(String mPushToken) {
        if (PatchProxy.proxy(new Object[]{mPushToken}, this, changeQuickRedirect, false, 21753, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "setPushToken:" + mPushToken);
        this.mPushToken = mPushToken;
    }

    public void setPushType(int mPushType) {
        if (PatchProxy.proxy(new Object[]{new Integer(mPushType)}, this, changeQuickRedirect, false, 21754, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "setPushType:" + mPushType);
        this.mPushType = mPushType;
    }

    public void setUserInfo(TuikeSocialInfo tuikeSocialInfo) {
        if (PatchProxy.proxy(new Object[]{tuikeSocialInfo}, this, changeQuickRedirect, false, 21755, new Class[]{TuikeSocialInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the head picture and nickname are copied from the info object, but the whole object
        // is logged through toString.
        SuningLog.i(TAG, "setUserInfo:" + tuikeSocialInfo.toString());
        this.userIcon = tuikeSocialInfo.getHeadPic();
        this.nickName = tuikeSocialInfo.getNickName();
    }

    /**
     * From here on the overrides return fixed values, so changing a feature or app setting means
     * editing its return value.
     */
    @Override
    public boolean getConfigAccuratePush() {
        return true;
    }

    @Override
    public String getAppCode() {
        return "SNLM";
    }

    @Override
    public String getAppEnvClient() {
        // Fixed at "debug", with getAppEnvService fixed at "prd", whatever
        // EnvironmentUrls.environment holds; getSecretKey and getChannerID, by contrast, follow
        // the environment.
        return "debug";
    }

    @Override
    public String getAppEnvService() {
        return "prd";
    }

    @Override
    public boolean getConfigCancelQueueSwitch() {
        return true;
    }

    @Override
    public boolean getConfigCheckNickSwitch() {
        return false;
    }

    @Override
    public boolean getConfigCollectYunXinErrorSwitch() {
        return false;
    }

    @Override
    public boolean getConfigNotifyRingSwitch() {
        return true;
    }

    @Override
    public boolean getConfigNotifyVibrateSwitch() {
        return true;
    }

    @Override
    public boolean getConfigNotifyWhenMessageSwitch() {
        return true;
    }

    @Override
    public boolean getConfigOrderSelectSwitch() {
        return false;
    }

    @Override
    public String getConfigPluginName() {
        return "libcom_suning_ebuy_yunxin.apk";
    }

    @Override
    public boolean getConfigProductShadowSwitch() {
        return false;
    }

    @Override
    public boolean getConfigRobotSwitch() {
        return false;
    }

    @Override
    public boolean getConfigSubscriptionSwitch() {
        return false;
    }

    @Override
    public boolean getConfigSupportDynamicExpressionSwitch() {
        return true;
    }

    @Override
    public boolean getConfigVideoVoiceSwitch() {
        return false;
    }

    @Override
    public int getNotifyLargeIcon() {
        return 0;
    }

    @Override
    public int getNotifySmallIcon() {
        return 0;
    }

    @Override
    public boolean getWebViewSwitch() {
        return false;
    }

    @Override
    public void yunXinLoginErrorLog(Context context, String tag, String code, String message, String detail) {
    }

    @Override
    public void route(int type, String key, String value, Bundle bundle) {
    }

    @Override
    public String getConfigAppInitialActivity() {
        return "com.mivaro.mobile.microshop.base.initial.InitialActivity";
    }

    @Override
    public String getConfigAppMainActivity() {
        return "com.mivaro.mobile.microshop.base.MainActivity";
    }

    @Override
    public String getConfigAppModel() {
        return "snlm-mobile";
    }

    @Override
    public String getConfigAppName() {
        return "示例商城助手";
    }

    @Override
    public String getConfigAppPackage() {
        return "com.mivaro.mobile.microshop";
    }

    @Override
    public String getConfigAppVariant() {
        return "snlm-gcm";
    }

    public String getChannerID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21756, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the same exact "prd" test as getSecretKey; any other environment value yields the
        // second channel id.
        return "prd".equals(EnvironmentUrls.environment) ? CHANNEL_ID_PRD : CHANNEL_ID_PRE;
    }

    // Requests a fresh chat token for the user and logs in again once it arrives
    private void getTalkToen(String str) {
        // TextUtils.isEmpty treats null and "" alike, so no request is made without a user id.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21757, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        TokenTask tokenTask = new TokenTask();
        tokenTask.setToken(str);
        tokenTask.setLoadingType(0);
        tokenTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // Only a successful result whose data is a non-null String is used; any other
                // result ends here, and this listener makes no retry of its own.
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 21758, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || !suningNetResult.isSuccess() || suningNetResult.getData() == null || !(suningNetResult.getData() instanceof String)) {
                    return;
                }
                String token = (String) suningNetResult.getData();
                // Stores the token and passes it to ChatConfig before logging in, so login runs
                // with the new service key already in place.
                YunXinConfig.this.setThirdToken(token);
                YunXinUtils.login(YunXinConfig.this.mContext);
            }
        });
        tokenTask.execute();
    }
}
