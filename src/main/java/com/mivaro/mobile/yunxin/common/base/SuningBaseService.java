/*
 * Resolves the signed-in user's chat profile and hands it to a MessageHandler, trying sources in
 * order: the profile already cached in ChatConfig, the user service's in-memory UserInfo, an
 * asynchronous user-info query when logged in, and finally a profile read from the local database
 * by customer number. Each profile found is stored as ChatConfig's shared profile before the
 * handler's onPacket receives it. When no source yields one, the handler's shouldIntercept is
 * called instead. A missing user service or missing queried info is also reported to
 * StatisticsUtils, each under its own code.
 */
package com.mivaro.mobile.yunxin.common.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseService;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 基础服务扩展
 */

public class SuningBaseService extends SuningDLBaseService {

    /**
     * Redirect passed to PatchProxy.proxy at the top of each method here, each call with its own
     * method number; when the returned result reports isSupported, the method returns that result
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private static final String TAG = "SuningBaseService";

    public boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 14114, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when a user service exists and reports a login; a missing service counts as
        // logged out.
        UserService mUserService = getUserService();
        return mUserService != null && mUserService.isLogin();
    }

    public void fetchUserInfo(final MessageHandler listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeRedirect, false, 14115, new Class[]{MessageHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#getUserInfo");

        // With no handler there is nobody to deliver to, so nothing is fetched or cached.
        if (listener == null) {
            SuningLog.w(TAG, "_fun#getUserInfo : listener is empty");
            return;
        }

        // The cached profile is reused only if it carries a customer number and is not flagged
        // local; a local profile leads to a fresh lookup below that may replace it.
        if (ChatConfig.getInstance(that).getUserProfile() != null && ChatConfig.getInstance(that).getUserProfile().hasCustNum() && !ChatConfig.getInstance(that).getUserProfile().local) {
            listener.onPacket(ChatConfig.getInstance(that).getUserProfile());
            return;
        }

        final UserService userService = getUserService();
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                // An empty customer number is filled from the user service's own value before
                // conversion, so the stored profile carries it whenever the service has one.
                if (TextUtils.isEmpty(userInfo.custNum)) {
                    SuningLog.i(TAG, "_fun#queryUserInfo : get preferences cust num");
                    userInfo.custNum = userService.getCustNum();
                }
                YxUserInfo yxUserInfo = new YxUserInfo();
                yxUserInfo.fillFromUserInfo(userInfo);
                // Stored before the handler runs, so anything the handler reads from ChatConfig
                // already sees this profile.
                ChatConfig.getInstance(that).setUserProfile(yxUserInfo);
                listener.onPacket(yxUserInfo);
            } else if (userService.isLogin()) {
                queryUserInfo(userService, listener);
            } else {
                // Logged out: fall back to the database copy; a null result there makes
                // notifyUserInfo call shouldIntercept.
                SuningLog.w(TAG, "_fun#getUserInfo : get user info failed with unLogin");
                notifyUserInfo(listener, getLocalUserInfo());
            }
        } else {
            SuningLog.w(TAG, "_fun#getUserInfo : user service is null");
            StatisticsUtils.getInstance(that).logFailureWithClass(that, "云信登录", "",
                    StatisticsUtils.joinWithDash("appyxuser", "2103"),
                    "用户服务为空", getClass());
            // Nothing is cached in this case; the handler is only told to intercept.
            listener.shouldIntercept();
        }
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo(final UserService userService, final MessageHandler listener) {

        if (PatchProxy.proxy(new Object[]{userService, listener}, this, changeRedirect, false, 14116, new Class[]{UserService.class, MessageHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each callback path ends in one handler call: info on success is stored and delivered, a
        // null info is reported under code 2102 and takes the local fallback, and any failure
        // takes the same fallback with errorCode and msg left unused.
        userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {

                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeRedirect, false, 14119, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i(TAG, "_fun#queryUserInfo : success," + "user info = " + userInfo);
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.custNum)) {
                        SuningLog.i(TAG, "_fun#queryUserInfo : get preferences cust num");
                        userInfo.custNum = userService.getCustNum();
                    }
                    YxUserInfo yxUserInfo = new YxUserInfo();
                    yxUserInfo.fillFromUserInfo(userInfo);

                    ChatConfig.getInstance(that).setUserProfile(yxUserInfo);
                    listener.onPacket(yxUserInfo);

                } else {
                    StatisticsUtils.getInstance(that).logFailureWithClass(that, "云信登录", "",
                            StatisticsUtils.joinWithDash("appyxuser", "2102"),
                            "用户信息为空", getClass());
                    notifyUserInfo(listener, getLocalUserInfo());
                }
            }

            @Override
            public void onQueryFail(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeRedirect, false, 14120, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                SuningLog.w(TAG, "_fun#queryUserInfo : failed");
                notifyUserInfo(listener, getLocalUserInfo());
            }
        });
    }

    private void notifyUserInfo(MessageHandler listener, YxUserInfo userInfo) {

        if (PatchProxy.proxy(new Object[]{listener, userInfo}, this, changeRedirect, false, 14117, new Class[]{MessageHandler.class, YxUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null profile leaves the cached ChatConfig profile as it was instead of clearing it.
        if (userInfo != null) {

            ChatConfig.getInstance(that).setUserProfile(userInfo);
        }

        // Both the handler and the profile may be null here; a null profile turns into
        // shouldIntercept.
        if (listener != null) {
            if (userInfo != null) {
                listener.onPacket(userInfo);
            } else {
                listener.shouldIntercept();
            }
        }
    }

    private YxUserInfo getLocalUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 14118, new Class[0], YxUserInfo.class);
        if (result.isSupported) {
            return (YxUserInfo) result.result;
        }

        SuningLog.w(TAG, "_fun#getUserInfoFromLocalByCustNum");
        // Returns null when there is no user service or its customer number is empty; otherwise
        // whatever DataBaseManager finds for that number, which may itself be null.
        if (getUserService() != null && !TextUtils.isEmpty(getUserService().getCustNum())) {
            return DataBaseManager.queryUserInfo(that, getUserService().getCustNum());
        } else {
            return null;
        }
    }
}
