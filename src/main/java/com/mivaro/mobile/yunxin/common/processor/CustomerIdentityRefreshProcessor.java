/*
 * Refreshes a customer's session details on the server and reports the outcome through
 * IdentityCallback rather than a Handler. refreshIdentity starts a SessionRefreshTask with a
 * customer id and a group id. IdentityResultListener then reads the package-level callback field
 * and calls either onSuccess with a SessionInfoEntity or onFailure with a code.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.task.SessionRefreshTask;

/**
 * 刷新客户会话信息
 */
public class CustomerIdentityRefreshProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private SuningNetTask.OnResultListener resultListener = new IdentityResultListener(this);
    private Context context;
    /**
     * Package access so IdentityResultListener can reach it; when it is null, results are only
     * logged.
     */
    IdentityCallback callback;

    public CustomerIdentityRefreshProcessor(Context context, IdentityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void refreshIdentity(String custId, String groupId) {
        if (PatchProxy.proxy(new Object[]{custId, groupId}, this, patchRedirect, false, 14579, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SessionRefreshTask task = new SessionRefreshTask(this.context);
        task.setCredentials(custId, groupId);
        task.setOnResultListener(resultListener);
        SuningLog.i("CustomerIdentityRefreshProcessor", "_fun#post:task = " + task);
        task.execute();
    }

    /**
     * onSuccess can receive null if a successful reply has no data, and onFailure receives 39321
     * on every failure path in IdentityResultListener.
     */
    public interface IdentityCallback {

        void onSuccess(SessionInfoEntity entity);

        void onFailure(int code);

    }

}
