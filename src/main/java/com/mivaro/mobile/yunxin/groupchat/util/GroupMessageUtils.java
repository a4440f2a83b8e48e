package com.mivaro.mobile.yunxin.groupchat.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;

import java.util.Map;

/**
 * Group message helpers: message versions, the {nickName}/{admin} placeholders of group tips,
 * the stored group notice, recall and join tips.
 */
public class GroupMessageUtils {
    private static final String TAG = "YXGroupMessageUtils";

    /**
     * Version of one message, or, when msgId is empty, the highest version stored for the group
     * (deleted messages included).
     */
    public static long getMsgVersion(Context context, String msgId, String groupId) {
        if (!TextUtils.isEmpty(msgId)) {
            return GroupChatDataBaseManager.getGroupMsgVersion(context, msgId);
        }
        return GroupChatDataBaseManager.getGroupMsgLastVersion(context, groupId);
    }

    /**
     * Fills a group tip: {nickName} becomes "你" for the signed-in user, else the nick name (or
     * the user id when there is none); {admin} becomes "管理员".
     */
    public static String formatPlaceholders(Context context, String content, String userId, String nickName) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String name;
        if (!TextUtils.isEmpty(userId) && userId.equals(DataBaseManager.getUserId(context))) {
            name = "你";
        } else if (!TextUtils.isEmpty(nickName)) {
            name = nickName;
        } else {
            name = userId == null ? "" : userId;
        }
        return content.replace("{nickName}", name).replace("{admin}", "管理员");
    }

    /** The tip text of a stored message, its placeholders filled with the given member name or id. */
    public static String formatMessageText(Context context, MsgEntity msgEntity, String userId) {
        if (msgEntity == null) {
            return "";
        }
        return formatPlaceholders(context, msgEntity.getMsgContent(), userId, userId);
    }

    /**
     * Completes a message built from a group packet for the group tables: the group (from the
     * body when the message has none) is also its conversation id.
     */
    public static MsgEntity buildMsgFromBody(Context context, MsgEntity msgEntity, String userId, Map<String, ?> bodyMap) {
        if (msgEntity == null) {
            return null;
        }
        if (TextUtils.isEmpty(msgEntity.getGroupId()) && bodyMap != null) {
            msgEntity.setGroupId((String) bodyMap.get("groupId"));
        }
        msgEntity.setChatId(msgEntity.getGroupId());
        return msgEntity;
    }

    /** The stored notice JSON (GroupNoticeEntity fields), or null when it cannot be read. */
    public static GroupNoticeEntity parseGroupNotice(String noticeJson) {
        if (TextUtils.isEmpty(noticeJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(noticeJson, GroupNoticeEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#parseGroupNotice:" + e);
            return null;
        }
    }

    /** True when the group has no stored notice or its text is empty. */
    public static boolean isNoticeEmpty(Context context, String groupId) {
        GroupNoticeEntity notice = parseGroupNotice(GroupChatDataBaseManager.queryGroupNotice(context, groupId));
        return notice == null || TextUtils.isEmpty(notice.getNoteContent());
    }

    /**
     * Raises the lowest visible version to the newest one known, so cleared messages are not
     * pulled again.
     */
    public static void updateGroupMinVersion(Context context, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        long version = Math.max(GroupChatDataBaseManager.getGroupMsgLastVersion(context, groupId),
                GroupChatMsgHelper.getInstance().loadMaxVisualVersion(context, groupId));
        GroupChatDataBaseManager.addOrUpdateMinViewSeq(context, groupId, String.valueOf(version));
        GroupChatMsgHelper.setMinVisualVersion(context, groupId, version);
    }

    /** Shows a recalled message as a tip in the conversation preview. */
    public static void recallMessage(Context context, MsgEntity msgEntity) {
        if (context == null || msgEntity == null) {
            return;
        }
        String tip = DataBaseManager.getUserId(context).equals(msgEntity.getFrom()) ? "你撤回了一条消息" : "对方撤回了一条消息";
        msgEntity.setMsgContent(tip);
        GroupChatDataBaseManager.updatePointConversationLastMsgStatusByMsgId(context, tip, msgEntity.getMsgId(), msgEntity.getNickName());
    }

    /** Stores and announces the local tip that the user joined the group. */
    public static void sendJoinNotice(Context context, GroupConversationInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getConversationId())) {
            return;
        }
        String groupId = info.getConversationId().startsWith("G") ? info.getConversationId().substring(1) : info.getConversationId();
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgId(java.util.UUID.randomUUID().toString());
        msgEntity.setMsgTime(DataUtils.getServerTime());
        msgEntity.setGroupId(groupId);
        msgEntity.setChatId(groupId);
        msgEntity.setFrom(DataBaseManager.getUserId(context));
        msgEntity.setMsgVersion(getMsgVersion(context, null, groupId));
        msgEntity.setMsgType("400");
        msgEntity.setMsgContent("你已加入该群聊");
        GroupChatDataBaseManager.insertGroupMessage(context, msgEntity);
        GroupChatDataBaseManager.updateGroupConversationLastMsg(context, msgEntity, groupId);
        GroupChatMsgHelper.sendNewMsg(msgEntity);
    }
}
