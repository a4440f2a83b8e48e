package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

import java.util.List;

/**
 * Stores each ChatLabelEntity for sessionId, then notifies the label manager.
 */
public class ConversationDeleteTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final ChatLabelManager callback;
    final List conversations;
    final Context context;
    final String sessionId;

    ConversationDeleteTask(ChatLabelManager chatLabelManager, List conversations, Context context, String sessionId) {
        this.callback = chatLabelManager;
        this.conversations = conversations;
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        // If any insert throws, including on an element that is not a ChatLabelEntity, the
        // remaining entries are skipped and no notification is sent. An empty list still notifies.
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17009, new Class[0], Void.TYPE).isSupported) {
            try {
                for (ChatLabelEntity chatLabelEntity : (List<ChatLabelEntity>) this.conversations) {
                    DataBaseManager.insertChatLabel(this.context, this.sessionId, chatLabelEntity);
                }
                this.callback.notifyLabelsChanged();
            } catch (Exception e) {
                SuningLog.e("ConversationDeleteTask", "Failed to store chat labels for session " + this.sessionId + ": " + e);
            }
        }
    }
}
