package com.mivaro.mobile.yunxin.common.db;

import android.content.Context;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

/**
 * The store calls the message center makes when a push notification is opened.
 */
public class MessageDbHelper {

    public static ConversationEntity queryConversation(Context context, String channelId) {
        return DataBaseManager.queryConversationByChannelId(context, channelId);
    }

    public static PushMsgEntity queryPushMsg(Context context, String msgId) {
        return DataBaseManager.queryPushMessageByMsgId(context, msgId);
    }

    public static void updatePushMsgReadStatus(Context context, String msgId, int readState) {
        DataBaseManager.updatePushMsgReadState(context, msgId, readState);
    }

    public static void updatePushMsgStatus(Context context, String msgId, int readState) {
        DataBaseManager.updatePushMsgReadState(context, msgId, readState);
    }

    /** fromState -1: every message of the category. */
    public static void updateCategoryMsgStatus(Context context, int categoryType, int fromState, int toState) {
        DataBaseManager.updateCategoryPushMsgReadState(context, categoryType, fromState, toState);
    }

    /** A message opened from a notification before it reached the store: kept as read. */
    public static void savePushMsgId(Context context, String msgId) {
        PushMsgEntity msg = new PushMsgEntity();
        msg.setMsgId(msgId);
        DataBaseManager.insertPushMsg(context, msg, true);
    }
}
