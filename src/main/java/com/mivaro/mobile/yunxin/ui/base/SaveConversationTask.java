/*
 * Persists a conversation and its pending message. It stores the conversation row, inserts the
 * message once and marks it saved, and sends a system message through the presenter's
 * handleRobotFirstLoad. Any of the three may be null, and each null one is skipped.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

/**
 * Runnable to save conversation and message to database
 */
public class SaveConversationTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ChatPresenter presenter;
    final ConversationEntity conversation;
    final MsgEntity msg;
    final MsgEntity systemMsg;

    SaveConversationTask(ChatPresenter presenter,
                         ConversationEntity conversation,
                         MsgEntity msg,
                         MsgEntity systemMsg) {
        this.presenter = presenter;
        this.conversation = conversation;
        this.msg = msg;
        this.systemMsg = systemMsg;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16919,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (conversation != null) {
            DataBaseManager.addConversation(
                    presenter.view.getContext2(), conversation, false);
        }
        // Save state 1 is what this task sets after inserting a message, so a message already
        // stored, or the same task run twice, is not inserted again.
        if (msg != null && msg.getSaveState() != 1L) {
            DataBaseManager.insertMessage(
                    presenter.view.getContext2(), msg);
            msg.setSaveState(1L);
        }
        if (systemMsg != null && systemMsg.getSaveState() != 1L) {
            presenter.handleRobotFirstLoad(conversation, systemMsg);
        }
    }
}
