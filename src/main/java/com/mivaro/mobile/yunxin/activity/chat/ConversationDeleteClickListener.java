package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;

/**
 * The long-press menu of a push category ("删除", its only choice): deletes the category's
 * conversation and messages, clears its notification and loads the list again.
 */
public class ConversationDeleteClickListener implements AdapterView.OnItemClickListener {
    final PushCategoryFragment fragment;
    final ConversationEntity conversation;

    ConversationDeleteClickListener(PushCategoryFragment fragment, ConversationEntity conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0 || fragment.hostActivity == null) {
            return;
        }
        DataBaseManager.deleteConversation(fragment.hostActivity, conversation.getChannelId());
        NoticeUtil.cancelNotification(fragment.hostActivity, conversation.getChannelId());
        ReadExecutor.execute(fragment.new LoadConversationsTask(fragment.hostActivity, fragment.channelIds, fragment.block));
    }
}
