/*
 * Loads past subscription messages for given categories, a count of recent days and page info. The
 * results go to the Handler as a Message. querySubscriptionHistory starts the task, and its
 * listener turns the outcome into a message code and an optional list. The listener passes these
 * to sendResultMessage, which wraps them in a Message with the list in obj.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.task.QuerySubscriptionHistoryMsgTask;

import java.util.List;

public class SubscriptionHistoryProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, and then results are dropped.
     */
    private Handler handler;
    private Context context;
    private SuningNetTask.OnResultListener listener = new SubscriptionHistoryResultListener(this);

    public SubscriptionHistoryProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Each call starts a new task, and all results come back through the one shared listener.
     */
    public void querySubscriptionHistory(String categories, int recentDays, String pageInfo) {
        if (PatchProxy.proxy(new Object[]{categories, new Integer(recentDays), pageInfo}, this, changeQuickRedirect, false, 14660,
                new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        QuerySubscriptionHistoryMsgTask task = new QuerySubscriptionHistoryMsgTask(context);
        // The arguments are passed unchanged, and recentDays is sent as given with no range check.
        task.setQuery(categories, recentDays, pageInfo);
        SuningLog.i("QuerySubscriptionHistoryMsgProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(listener);
        // Tags the request with the subscription info screen.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }


    /**
     * Final and package-private so the result listener can call it. msgData may be null, and it is
     * null on failure.
     */
    final void sendResultMessage(int what, List<PushMsgEntity> msgData) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), msgData}, this, changeQuickRedirect, false, 14661,
                new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        if (handler != null) {
            // A new Message is made for each result, and the handler's receiver reads the list
            // from obj.
            Message message = new Message();
            message.what = what;
            message.obj = msgData;
            handler.sendMessage(message);
        }
    }
}
