/*
 * Starts a query for one conversation and hands the outcome to a ConversationFetchListener. Each
 * fetch builds a new QueryConversationTask with the app code, the session id and the shared
 * resultListener, then executes it. The result comes back through ConversationFetchResultListener
 * into notifyResult. notifyResult then forwards the conversation, or null on failure, to the
 * listener given at construction.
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

public class GroupConversationFetcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance is shared by every task this fetcher starts. Overlapping fetches all report
     * here, and the callback gets no hint of which fetch a result belongs to.
     */
    private SuningNetTask.OnResultListener resultListener = new ConversationFetchResultListener(this);
    private Handler handler;
    private Context context;

    private ConversationFetchListener listener;

    public GroupConversationFetcher(Context context, ConversationFetchListener listener) {
        this.context = context;
        this.listener = listener;
        handler = null;
    }

    public void fetch(String appCode, String sessionId) {
        if (PatchProxy.proxy(new Object[]{appCode, sessionId}, this, changeQuickRedirect, false, 16125, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task is made on each call, and nothing here prevents several fetches from running
        // at once.
        QueryConversationTask task = new QueryConversationTask(context);
        task.setParams(appCode, sessionId);
        task.setOnResultListener(resultListener);
        task.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("QueryGroupConversationProcessor", "_fun#get task = " + task);
        task.execute();
    }

    void notifyResult(int what, GroupConversationInfo obj) {
        if (PatchProxy.proxy(new Object[]{what, obj}, this, changeQuickRedirect, false, 16126, new Class[]{Integer.TYPE, GroupConversationInfo.class}, Void.TYPE).isSupported) {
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
        // Called for success and failure alike. A null argument means the query failed or the
        // successful result carried no data.
        if (listener != null) {
            listener.onConversationFetched(obj);
        }
    }

    public interface ConversationFetchListener {
        void onConversationFetched(GroupConversationInfo groupConversationInfo);
    }

}
