package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.widget.BaseAdapter;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;

import java.util.HashMap;

/**
 * Message list adapter of a chat screen (customer-service or group chat): the rows of one
 * conversation, with the names that mentions and emoji in text rows resolve against.
 */
public abstract class BaseChatAdapter extends BaseAdapter {

    public abstract void setConversation(ConversationEntity conversation);

    /** The map text rows resolve mentions and emoji against. */
    public abstract void setUserInfoMap(HashMap<String, TextIndexEntity> userInfoMap);

    /** Members of a group chat (a map of all, or the user's own entry); other chats have none. */
    public void setGroupMemberData(Object data) {
    }
}
