/*
 * Checks the session id and group id, then starts a new QueryGroupInfoTask for each call, with one
 * listener shared by all calls. That listener hands the outcome to whichever
 * QueryGroupInfoCallback is stored when the response arrives. If no callback is set by then, the
 * outcome is lost.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;

/**
 * @Description 查询群聊信息的Processor
 */
public class QueryGroupInfoProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds this processor as owner, so it always reports to the current value of callback.
     */
    private SuningNetTask.OnResultListener resultListener = new QueryGroupInfoResultListener(this);
    private Context context;
    QueryGroupInfoCallback callback;

    public QueryGroupInfoProcessor(Context context) {
        this.context = context;
    }

    public void queryGroupInfo(String sessionId, String groupId) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId}, this, changeQuickRedirect, false, 16308,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // A null or empty id returns at once, with no task and no callback.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId)) {
            return;
        }
        QueryGroupInfoTask yxQueryGroupInfoTask = new QueryGroupInfoTask(context);
        yxQueryGroupInfoTask.setSessionIdAndGroupId(sessionId, groupId);
        yxQueryGroupInfoTask.setOnResultListener(resultListener);
        SuningLog.i("XYQueryGroupInfoProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.execute();
    }

    public void setCallback(QueryGroupInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * onSuccess gets a GroupDetailEntity. onFailure gets the message from a failed result, or null
     * when there was no result.
     */
    public interface QueryGroupInfoCallback {
        void onSuccess(GroupDetailEntity channelInfo);

        void onFailure(String errorMessage);
    }

}
