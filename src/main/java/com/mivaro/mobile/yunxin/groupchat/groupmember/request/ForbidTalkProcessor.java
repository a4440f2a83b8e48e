/*
 * Sends a request that sets a member's forbid-talk flag in a group and reports the outcome through
 * a ForbidTalkCallback. forbidTalk builds a new ForbidTalkTask for each call and attaches the
 * single ForbidTalkResultListener that belongs to this processor. That listener reads the callback
 * field when the server replies, so setCallback has to be called before the reply arrives or the
 * result is dropped.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ForbidTalkProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Built with this processor so the listener sees whatever callback is set at reply time, not
     * at request time.
     */
    private SuningNetTask.OnResultListener resultListener = new ForbidTalkResultListener(this);
    ForbidTalkCallback callback;

    public ForbidTalkProcessor(Context context) {
        this.context = context;
    }

    public void forbidTalk(String sessionId, String groupSessionId,
                          String forbiddenUserId,String isForbiddenTalk,String appId) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupSessionId, forbiddenUserId, isForbiddenTalk, appId}, this, changeQuickRedirect, false, 16396, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null or empty argument ends the call with no request and no callback, so the caller
        // gets no notice.
        if (TextUtils.isEmpty(sessionId)
            || TextUtils.isEmpty(groupSessionId)
            || TextUtils.isEmpty(forbiddenUserId)
            || TextUtils.isEmpty(isForbiddenTalk)
            || TextUtils.isEmpty(appId)) {
            return;
        }

        ForbidTalkTask forbidTalkTask = new ForbidTalkTask(context);
        // The group session id is sent as the group id and the forbidden user id as the member id.
        forbidTalkTask.setParams(sessionId, groupSessionId, forbiddenUserId,isForbiddenTalk,appId);
        forbidTalkTask.setOnResultListener(resultListener);
        SuningLog.i("YXForbiddenTalkUserProcessor", "_fun#post:yxQueryGroupInfoTask = " + forbidTalkTask);
        forbidTalkTask.execute();
    }

    public void setCallback(ForbidTalkCallback callback) {
        this.callback = callback;
    }

    public interface ForbidTalkCallback {
        void onResult(boolean isSuccess);

        void onError(String errString);
    }
}
