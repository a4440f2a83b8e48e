/*
 * Gives a single shared helper that resolves the current user's data through the user service of a
 * SuningActivity. getCustNo prefers cached values and queries only when no cache holds a customer
 * number, replying through CustNoQueryAdapter. loadUserInfo always queries and replies through
 * UserInfoQueryAdapter. The memberIdListener field is shared state that MemberIdResultListener
 * reads when a member id result arrives.
 */
package com.mivaro.mobile.microshop.mine.service;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.bean.MemberIdBean;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 获取用户信息相关
 */

public class CustNumHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    //单例
    private static CustNumHelper instance;
    MemberIdListener memberIdListener;
    /**
     * Created once per helper. It holds the helper so it can reach memberIdListener when a result
     * arrives.
     */
    SuningNetTask.OnResultListener resultListener = new MemberIdResultListener(this);

    public static CustNumHelper getInstance() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10014, new Class[0], CustNumHelper.class);
        if (localPatchProxyResult.isSupported) {
            return (CustNumHelper) localPatchProxyResult.result;
        }
        // The instance is created on the first call and reused on every later call.
        if (instance == null) {
            synchronized (CustNumHelper.class) {
                instance = new CustNumHelper();
            }
        }
        return instance;
    }


    /**
     * 加载用户信息
     */
    public void loadUserInfo(SuningActivity activity, final UserInfoListener listener) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 10017, new Class[]{SuningActivity.class, UserInfoListener.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Passes false as the first argument, while getCustNo passes true. The listener receives
        // null when the query fails.
        activity.getUserService().queryUserInfo(false, new UserInfoQueryAdapter(this, listener));
    }

    /**
     * 加载客户编号
     */
    public void getCustNo(final SuningActivity activity, final CustNoListener listener) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 10018, new Class[]{SuningActivity.class, CustNoListener.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Resolution runs in this order: first the service's cached customer number, then the
        // cached UserInfo's custNum, then a queryUserInfo call. TextUtils.isEmpty treats null and
        // "" alike, so an empty cached value falls through to the next step. When a cached value
        // exists, the listener is called before getCustNo returns.
        String custNum = activity.getUserService().getCustNum();
        if (!TextUtils.isEmpty(custNum)) {
            listener.onBack(activity.getUserService().getCustNum());
        } else {
            UserInfo userInfo = activity.getUserService().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
                listener.onBack(activity.getUserService().getUserInfo().custNum);
            } else {
                activity.getUserService().queryUserInfo(true, new CustNoQueryAdapter(this, listener));
            }
        }

    }

    public interface CustNoListener {
        void onBack(String custNo);
    }

    public interface UserInfoListener {
        void onUserInfo(UserInfo userInfo);
    }

    public interface MemberIdListener {
        void onMemberId(MemberIdBean memberIdBean);
    }
}
