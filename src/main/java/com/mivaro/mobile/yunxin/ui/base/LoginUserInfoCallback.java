/*
 * Finishes a user-info query made for the chat login. On a non-null result it fills in a missing
 * customer number, converts the service's UserInfo into a YxUserInfo, stores it as the ChatConfig
 * user profile and passes it to the waiting MessageHandler. A null result and a failed query both
 * log and then answer the handler through activity.notifyUserInfo with the value of
 * activity.onImageFailed(), so each of the three outcomes reaches the caller.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class LoginUserInfoCallback implements UserService.QueryUserInfoCallback{
        public static ChangeQuickRedirect changeQuickRedirect;
        final SuningBaseActivity activity;
        final UserService userService;
        final MessageHandler callback;

        LoginUserInfoCallback(SuningBaseActivity activity, UserService userService, MessageHandler callback){
            this.activity = activity;
            this.userService = userService;
            this.callback = callback;
        }

        @Override
        public void onQuerySuccess(UserInfo userInfo) {
            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 16671, new Class[]{UserInfo.class}, void.class).isSupported) {
                return;
            }
            SuningLog.i("SuningBaseActivity", "_fun#queryUserInfo : success,user info = " + userInfo);
            if(null != userInfo){
                // A customer number missing from the response is filled from the user service's
                // getCustNum before conversion, so the profile is built from the stored value and
                // not from an empty one.
                if(TextUtils.isEmpty(userInfo.custNum)){
                    SuningLog.i("SuningBaseActivity", "_fun#queryUserInfo : get preferences cust num");
                    userInfo.custNum = userService.getCustNum();
                }

                YxUserInfo yxUserInfo = new YxUserInfo();
                yxUserInfo.fillFromUserInfo(userInfo);
                // The profile is stored in ChatConfig before the handler is notified, so code run
                // from onPacket can already read it.
                ChatConfig.getInstance(activity.activity).setUserProfile(yxUserInfo);
                callback.onPacket(yxUserInfo);
            }else{
                // A successful call that returns no user info is logged as a login failure with a
                // dash-joined error code, and is then reported to the handler the same way as a
                // failed query.
                StatisticsUtils.getInstance(activity.activity).logFailureWithClass(activity.activity, "云信登录", "", StatisticsUtils.joinWithDash("appyxuser", "2102"), "用户信息为空", getClass());
                activity.notifyUserInfo(callback, activity.onImageFailed());
            }
        }

        @Override
        public void onQueryFail(int i, String s) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 16672,
                    new Class[]{int.class, String.class}, void.class).isSupported) {
                return;
            }
            SuningLog.w("SuningBaseActivity", "_fun#queryUserInfo : failed , s = " + s);
            // The error code i is not used; only the message s is logged.
            activity.notifyUserInfo(callback, activity.onImageFailed());
        }
    }
