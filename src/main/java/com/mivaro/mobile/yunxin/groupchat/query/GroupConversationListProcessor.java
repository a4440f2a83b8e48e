/*
 * Requests the conversation list for a session and delivers it to a ResultCallback.
 * queryGroupConversationList starts a new QueryGroupConversationListTask linked to the shared
 * GroupConversationListResultListener. That listener calls notifyResult with the parsed list, or
 * with null on failure. notifyResult passes the callback either a non-empty list or null, so
 * callers need to check only for null.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;

import java.util.List;

public class GroupConversationListProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every task this processor starts, so results from overlapping queries all come
     * through the same notifyResult.
     */
    private SuningNetTask.OnResultListener resultListener = new GroupConversationListResultListener(this);
    private Handler handler;
    private Context context;

    private ResultCallback callback;

    public GroupConversationListProcessor(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        handler = null;
    }

    /**
     * groupId reaches the task as its sessionId request parameter. Null or empty values are sent
     * as empty strings by setParams.
     */
    public void queryGroupConversationList(String groupId, String lastModifyTime) {
        if (PatchProxy.proxy(new Object[]{groupId, lastModifyTime}, this, changeQuickRedirect, false, 16116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryGroupConversationListTask task = new QueryGroupConversationListTask(context);
        task.setParams(groupId, lastModifyTime);
        task.setOnResultListener(resultListener);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("QueryGroupConversationListProcessor", "_fun#get task = " + task);
        task.execute();
    }

    void notifyResult(int what, List<GroupConversationInfo> obj) {
        if (PatchProxy.proxy(new Object[]{what, obj}, this, changeQuickRedirect, false, 16117, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            if (obj != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }

        }
        if (callback != null) {
            // Empty and null are both turned into null. Example: a reply whose conversations all
            // lack conversationId parses to an empty list marked as success. The callback still
            // receives null, just as it does for a failed request.
            if (obj != null && obj.size() > 0) {
                callback.onConversationsLoaded(obj);
            } else {
                callback.onConversationsLoaded(null);
            }

        }
    }

    public interface ResultCallback {
        void onConversationsLoaded(List<GroupConversationInfo> groupConversationInfos);
    }

}
