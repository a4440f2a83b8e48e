/*
 * Saves or clears a conversation's unsent draft, then stores pending messages if the conversation
 * row still exists. A non-blank draft is written to preferences with the server time, and the
 * conversation row is kept. A blank draft clears the stored text and deletes a conversation with
 * no unread messages. The lookup after the draft step decides whether msg and extraMsg are saved.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

/**
 * Task to save temporary message to database
 */
public class SaveTempMsgTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ChatPresenter presenter;
    final ConversationEntity conversation;
    final String text;
    final MsgEntity msg;
    final MsgEntity extraMsg;

    SaveTempMsgTask(ChatPresenter presenter, ConversationEntity conversation,
                    String text, MsgEntity msg, MsgEntity extraMsg) {
        this.presenter = presenter;
        this.conversation = conversation;
        this.text = text;
        this.msg = msg;
        this.extraMsg = extraMsg;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16920,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Context context = presenter.view.getContext2();
        if (conversation == null || context == null) {
            return;
        }

        // Use shopId from view
        String shopId = presenter.view.getShopInfo().custNum;
        // The key combines the shop's custNum, the channel id and the nosave suffix, and the draft
        // must be read back with the same three parts.
        String key = YunxinPreferenceUtil.buildKey(shopId, conversation.getChannelId(), "nosave");
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            // The stored value is the text and the server time joined by a comma; for example,
            // "hello" saved at time T becomes "hello,T".
            YunxinPreferenceUtil.putTempMsg(context, key,
                    text + "," + DataUtils.getServerTime());
            DataBaseManager.addConversation(context, conversation, false);
        } else {
            // Only a conversation whose unread text is exactly "0" is deleted, so a blank draft
            // never removes a chat that still has unread messages.
            if ("0".equals(DataBaseManager.queryUnReadNumText(context, conversation.getChannelId()))) {
                DataBaseManager.deleteConversation(context, conversation.getChannelId());
            }
            YunxinPreferenceUtil.putTempMsg(context, key, "");
        }

        // If the delete above ran, this lookup finds no row and neither message is saved.
        if (DataBaseManager.queryConversationByChannelId(context, conversation.getChannelId()) != null) {
            if (msg != null && msg.getSaveState() != 1L) {
                DataBaseManager.insertMessage(context, msg);
                msg.setSaveState(1L);
            }
            if (extraMsg != null && extraMsg.getSaveState() != 1L) {
                presenter.handleRobotFirstLoad(conversation, extraMsg);
            }
        }
    }
}
