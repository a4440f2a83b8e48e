/*
 * Requests the full member list of a group and reports it through a QueryAllMemberCallback as a
 * GroupDetailEntity. queryAllMembers creates a new QueryAllGroupMemberTask for each call and
 * passes it the current connection session id, the group session id and a version string. It
 * attaches the single QueryAllMemberResultListener that belongs to this processor, which reads the
 * callback on reply, so setCallback has to come first.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;

public class QueryAllMemberProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SuningNetTask.OnResultListener resultListener = new QueryAllMemberResultListener(this);
    QueryAllMemberCallback callback;

    public QueryAllMemberProcessor(Context context) {
        this.context = context;
    }

    public void queryAllMembers(String groupSessionId, String version) {
        if(PatchProxy.proxy(new Object[]{groupSessionId, version}, this, changeQuickRedirect,false, 16403, new Class[]{String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Only the group session id is checked; when it is null or empty the call ends silently,
        // while the version is passed on even when empty.
        if (TextUtils.isEmpty(groupSessionId)) {
            return;
        }
        QueryAllGroupMemberTask queryAllGroupMemberTask = new QueryAllGroupMemberTask(context);
        // The session id is fetched at call time from the ConnectionManager singleton, not from
        // the caller.
        queryAllGroupMemberTask.setParams(ConnectionManager.getInstance().getSessionId(),groupSessionId, version);
        queryAllGroupMemberTask.setOnResultListener(resultListener);
        SuningLog.i("YXQueryAllGroupMemberProcessor", "_fun#post:yxQueryGroupInfoTask = " + queryAllGroupMemberTask);
        queryAllGroupMemberTask.execute();
    }

    public void setCallback(QueryAllMemberCallback callback) {
        this.callback = callback;
    }

    public interface QueryAllMemberCallback {
        void onSuccess(GroupDetailEntity groupDetailEntity);

        void onError(String err);
    }
}
