/*
 * Loads conversations from the local database on a background executor and merges in the push
 * conversations whose floor type is "1". It sorts the list, cancels system notifications for
 * conversations outside types 1, 3 and 4, and posts the last entry after sorting to a
 * ConversationHandler. That handler then opens its page on the thread that started the sync.
 * startFixedPageActivity clears stored unread state before opening the push message screen, and
 * countBlockedUnread sums unread counts synchronously.
 */
package com.mivaro.mobile.yunxin.conversation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.chat.sort.ConversationComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationSync {
    public static ChangeQuickRedirect patchRedirect;

    @SuppressLint({"HandlerLeak"})
    public static void syncConversationList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 17876, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler is constructed here, before the work is queued, so it binds to the calling
        // thread's looper and the result comes back to that thread.
        ReadExecutor.execute(new SyncRunnable(activity, new ConversationHandler(activity)));
    }

    public static void startFixedPageActivity(ConversationEntity conversationEntity, Activity activity) {
        if (PatchProxy.proxy(new Object[]{conversationEntity, activity}, null, patchRedirect, true, 17877, new Class[]{ConversationEntity.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity or activity is logged and nothing is opened.
        if (conversationEntity == null || activity == null) {
            SuningLog.w("SyncConversationListRunnable","_fun#startFixedPageActivity:params is empty");
            return;
        }
        SuningLog.i("SyncConversationListRunnable", "_fun#startFixedPageActivity:conversation = " + conversationEntity);
        DLIntent intent = new DLIntent();
        intent.putExtra("map", ConversationUtils.toIntentMap(conversationEntity));
        intent.putExtra("comeFrompage", "default");
        intent.setPluginPackage("com.mivaro.mobile.yunxin");
        // Only types 1, 3 and 4 open a page; for any other type the intent is built but never
        // started.
        if (1 == conversationEntity.getConversationType() || 4 == conversationEntity.getConversationType() || 3 == conversationEntity.getConversationType()) {
            // With showNum 1, type 4 resets its block status and, when isSub is 1, its
            // subscription unread count. A type 3 entry with a positive show-unread count resets
            // the subscription count, and every other case resets the push unread by channel id.
            // So a subscribed type 4 entry has both counts reset.
            if (conversationEntity.getShowNum() == 1) {
                if(4 == conversationEntity.getConversationType()){
                    MsgBlockManager.getInstance().updateBlockStatusLocal(activity,conversationEntity.getChannelId(),0);
                    if(conversationEntity.getIsSub()==1){
                        DataBaseManager.updateSubscriptionConversationShowUnreadCount(activity,conversationEntity.getCategoryType(),0,0);
                    }
                }
                if (3 == conversationEntity.getConversationType() && conversationEntity.getShowUnreadCount() > 0) {
                    DataBaseManager.updateSubscriptionConversationShowUnreadCount(activity, conversationEntity.getCategoryType(), 0, 0);
                } else {
                    DataBaseManager.updatePushConversationShowUnread(activity, conversationEntity.getChannelId(), 0);
                }
            }
            intent.putExtra("convergeItemSpace", 0);
            // Started with an explicit class name through activity.startActivity rather than
            // through a plugin launch.
            intent.setClassName(activity, "com.mivaro.mobile.yunxin.activity.PushMessageActivity");
            activity.startActivity(intent);
        }
    }

    private static class SyncRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private Handler handler;

        public SyncRunnable(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17880, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningLog.i("SyncConversationListRunnable", "_class#SyncConversationListRunnable:start");
            List<ConversationEntity> arrayList = DataBaseManager.queryConversationList(this.context);
            // A null query result becomes an empty list, so the later add, sort and size calls
            // still work.
            if(arrayList == null){
                arrayList = new ArrayList<ConversationEntity>();
            }
            ArrayList<ConversationEntity> arrayList2 = DataBaseManager.queryPushConversationList(this.context, "");
            List<ConversationEntity> conversationEntityList = null;
            // Push conversations are merged only when the push query returned a list.
            if (arrayList2 != null ){
                conversationEntityList = ConversationUtils.mergeBlockedConversations(this.context,arrayList2);
            }
            SuningLog.i("SyncConversationListRunnable", "_class#SyncConversationListRunnable: blockConversationList = " + conversationEntityList);
            if (conversationEntityList != null && !conversationEntityList.isEmpty()) {
                for (ConversationEntity next : conversationEntityList) {
                    // Only merged entries whose floor type is "1" join the main list.
                    if ("1".equals(next.getFloorType())){
                        arrayList.add(next);
                    }
                }
            }

            // The handler receives the last element after this sort, so the comparator's order
            // decides which conversation is opened.
            Collections.sort(arrayList, new ConversationComparator());
            SuningLog.i("SyncConversationListRunnable","_class#SyncConversationListRunnable:finish");
            if (!arrayList.isEmpty()) {
                for (ConversationEntity next : arrayList) {
                    // Types 4, 1 and 3 keep their notifications. The others cancel by channel id,
                    // falling back to the contact id when the channel id is empty.
                    if (next.getConversationType() == 4 || next.getConversationType() == 1 || next.getConversationType() == 3) {
                    } else if (!TextUtils.isEmpty(next.getChannelId())) {
                        NoticeUtil.cancelNotification(this.context, next.getChannelId());
                    } else {
                        NoticeUtil.cancelNotification(this.context, next.getContactId());
                    }
                }
            }

            Message handlerMsg = new Message();
            handlerMsg.what = 69889;
            int size = arrayList.size();
            if (size == 0) {
                // A null obj tells the handler to open the default push message page.
                handlerMsg.obj = null;
            } else {
                handlerMsg.obj = arrayList.get(size - 1);
            }
            // Any earlier sync result still queued is dropped, so only the newest one is handled.
            this.handler.removeMessages(69889);
            this.handler.sendMessage(handlerMsg);

        }
    }

    /**
     * Runs the database queries synchronously on the calling thread. The chat list is added to the
     * merged push list only when both exist, so a null push list means the chat list is not
     * counted. Only entries with floor type "1" count; for example, such entries with 2 and 5
     * unread give 7.
     */
    public static int countBlockedUnread(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 17878, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int unreadCount = 0;
        SuningLog.i("SyncConversationListRunnable", "_class#SyncConversationListRunnable:start");
        List<ConversationEntity> arrayList = DataBaseManager.queryConversationList(context);
        ArrayList<ConversationEntity> arrayList2 = DataBaseManager.queryPushConversationList(context, "");
        List<ConversationEntity> conversationEntityList = null;
        if (arrayList2 != null ){
            conversationEntityList = ConversationUtils.mergeBlockedConversations(context,arrayList2);
        }
        if (conversationEntityList != null && arrayList != null ) {
            conversationEntityList.addAll(arrayList);
        }
        SuningLog.i("SyncConversationListRunnable", "_class#SyncConversationListRunnable: blockConversationList = " + conversationEntityList);
        if (conversationEntityList != null && !conversationEntityList.isEmpty()) {
            for (ConversationEntity next : conversationEntityList) {
                if ("1".equals(next.getFloorType())){
                    unreadCount += next.getUnreadMsgCount();
                }
            }
        }
        return unreadCount;
    }
}
