/*
 * Holds the chat module's process-wide settings as one instance kept in the inherited instance
 * field. These cover the environment picked from the app's manifest meta-data, a client key per
 * environment, the log switch, a shared cached user profile and user service, a service key and a
 * login listener. The first getInstance call builds it and runs initEnvironment; SuningBaseService
 * and ConfigUtils then read and write it through getInstance. Customer numbers come from the
 * cached profile first and the user service second.
 */
package com.mivaro.mobile.yunxin.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.netty.AddressManager;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 配置参数类
 */
public final class ChatConfig extends UrlConfig {

    public static ChangeQuickRedirect changeRedirect;
    public static long lastLoadTime;
    private boolean networkEnabled = true;
    private boolean debugEnabled = true;
    /**
     * Shared profile that SuningBaseService replaces whenever it resolves one; setUserCode edits
     * it in place.
     */
    private YxUserInfo userProfile;
    /**
     * Only set through setUserService; the no-argument getCustNum falls back to it.
     */
    private UserService userService;

    /**
     * Stays null until setServiceKey is called; nothing here derives it from the environment.
     */
    private String serviceKey;

    /**
     * Set by applyEnvironment on every environment change.
     */
    private String clientKey;

    private LoginListener loginListener;

    /**
     * Only the first instance registers itself and initializes the environment; instance
     * initializers such as backgroundUrlFormat run before this body, so they see the URLs from
     * before initEnvironment.
     */
    private ChatConfig(Context context) {
        if (instance == null) {
            instance = this;
            initEnvironment(context);
        }
    }

    /**
     * The booking-detail page of a booking code (%s) for a channel (%d), as the booking cards link
     * it (CardTemplateHelper); follows the environment.
     */
    public String backgroundUrlFormat = getAppointmentDetailsUrl() + "?bookCode=%s&isYunxin=1&channel=%d";

    /**
     * The first call builds the instance from the given context; later calls return it and ignore
     * their context.
     */
    public static ChatConfig getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeRedirect, true, 14282, new Class[]{Context.class}, ChatConfig.class);
        if (result.isSupported) {
            return (ChatConfig) result.result;
        }
        if (instance != null)
            return (ChatConfig) instance;
        else
            return new ChatConfig(context);
    }

    public void initEnvironment(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 14283, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String identifier = null;
        String clientIdentifier = null;
        // 获取配置信息
        ApplicationInfo info = null;
        // A lookup failure is only logged; info stays null and the defaults below apply.
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("YunxinChatConfig", "fun#networkCacheDirectory :" + e);
        }
        if (null != info && null != info.metaData) {
            identifier = info.metaData.getString("ENV_SERVICE");
            clientIdentifier = info.metaData.getString("ENV_CLIENT");
        }

        SuningLog.d("env init", " envService == " + identifier);
        SuningLog.d("env init", " envClient == " + clientIdentifier);

        // Matching ignores case, and a missing or unrecognized ENV_SERVICE value falls back to
        // PRD; each branch calls switchEnvironment before applyEnvironment, so the URL format is
        // rebuilt after the switch.
        if ("prd".equalsIgnoreCase(identifier)) {
            switchEnvironment(Environment2.PRD);
            applyEnvironment(Environment2.PRD);
        } else if ("pre".equalsIgnoreCase(identifier)) {
            switchEnvironment(Environment2.PRE);
            applyEnvironment(Environment2.PRE);
        } else if ("sit".equalsIgnoreCase(identifier)) {
            switchEnvironment(Environment2.SIT);
            applyEnvironment(Environment2.SIT);
        } else if ("prexg".equalsIgnoreCase(identifier)) {
            switchEnvironment(Environment2.PREXG);
            applyEnvironment(Environment2.PREXG);
        } else {
            switchEnvironment(Environment2.PRD);
            applyEnvironment(Environment2.PRD);
        }
        // Logging is turned on only for ENV_CLIENT "debug"; "release", a missing value or any
        // other value turns it off.
        if ("release".equalsIgnoreCase(clientIdentifier)) {
            SuningLog.logEnabled = false;
        } else if ("debug".equalsIgnoreCase(clientIdentifier)) {
            SuningLog.logEnabled = true;
        } else {
            SuningLog.logEnabled = false;
        }
        // Runs last, once the environment and logging are settled.
        AddressManager.resetAddresses();
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public YxUserInfo getUserProfile() {
        return userProfile;
    }

    public boolean isNetworkEnabled() {
        return this.networkEnabled;
    }

    public void setNetworkEnabled(boolean enable) {
        this.networkEnabled = enable;
    }

    public void setUserProfile(YxUserInfo userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Reads the profile of the shared instance from getInstance(context) rather than this object's
     * fields, then the passed user service; for example, with a null context the result is "-1",
     * and since "-1" is not empty the user service is never asked.
     */
    public String getCustNum(Context context, UserService userService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userService}, this, changeRedirect, false, 14284, new Class[]{Context.class, UserService.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String custNum = "-1";
        if (context != null) {
            YxUserInfo yxUserInfo = getInstance(context).getUserProfile();
            custNum = yxUserInfo == null ? "" : yxUserInfo.custNum;
        }
        if (TextUtils.isEmpty(custNum) && userService != null)
            custNum = userService.getCustNum();
        // A null from the profile or the service becomes "", so callers never get null.
        return custNum == null ? "" : custNum;
    }

    /** The signed-in user's customer number: from the cached profile, else the user service, else "". */
    public String getCustNum() {
        String custNum = userProfile == null ? "" : userProfile.custNum;
        if (TextUtils.isEmpty(custNum) && userService != null) {
            custNum = userService.getCustNum();
        }
        return custNum == null ? "" : custNum;
    }

    /**
     * Writes the code into the cached profile's yxNickName; with no cached profile the call does
     * nothing.
     */
    public void setUserCode(String userCode) {
        if (userProfile != null) {
            userProfile.yxNickName = userCode;
        }
    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void applyEnvironment(Environment2 env) {
        if (PatchProxy.proxy(new Object[]{env}, this, changeRedirect, false, 14286, new Class[]{UrlConfig.Environment2.class}, Void.TYPE).isSupported) {
            return;
        }
        // PRE gets its own client key; every other environment, including SIT and PREXG, gets the
        // PRD one.
        if (Environment2.PRE.equals(env)) {
            this.clientKey = "YOUR_PRE_CLIENT_KEY";
        } else {
            this.clientKey = "YOUR_PRD_CLIENT_KEY";
        }
        // Rebuilt here because the field initializer ran before initEnvironment switched
        // environments; without this line the format would keep the URL computed at construction.
        this.backgroundUrlFormat = getAppointmentDetailsUrl() + "?bookCode=%s&isYunxin=1&channel=%d";
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public interface LoginListener {
        void login();

        void thirdTokenInvalid();
    }

    /** The login listener as the host's chat config implements it. */
    public interface LoginListener2 extends LoginListener {
    }

    /* The pages the chat's default shortcut labels open (their action params). */

    public String getOnlineLabel() {
        return getLabelInfoUrl();
    }

    public String getRobotLabel() {
        return getRobotCommandUrl();
    }

    public String getEvaluateLabel() {
        return getConsumerEvaluateUrl();
    }

    public String getTransferLabel() {
        return getTransferChannelUrl();
    }
}
