package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;

/**
 * Reads and writes group chat data in the shared Yunxin database. The tables are
 * t_new_groupMessage, t_new_groupInfo, and the group columns of t_pointConversation. Every
 * statement is scoped by DataBaseManager.getUserId, so rows stored for another account never
 * match.
 */
public class GroupChatDataBaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int version = 1;

    /**
     * 通过会话id 获取最新一条消息实体
     *
     * @param context        上下文
     * @param entityConvId 会话id
     * @return 最新一条消息实体
     */
    public static MsgEntity queryLastMessage(Context context, String entityConvId) {
        // If the PatchProxy hook reports isSupported, the hooked result replaces this whole
        // method, including the argument checks below. The same pattern opens every method in this
        // class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entityConvId}, null, changeQuickRedirect, true, 15748,
                new Class[]{Context.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        // A null context or an empty id returns null before any database access. The same result
        // comes back for no match, a deleted row, or a query failure.
        if (context == null || TextUtils.isEmpty(entityConvId)) {
            return null;
        }

        Cursor cursor = null;
        try {

            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // Newest means highest group_msg_time. Rows already marked deleted are excluded in
            // SQL, so the delete check in the loop below always sees 0 here. If two rows share the
            // newest time, which one is returned is not fixed.
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id = ? and group_id = ? and group_msg_delete = ? order by group_msg_time desc limit 1",
                    new String[]{DataBaseManager.getUserId(context), entityConvId, "0"});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    int id = cursor.getColumnIndex("group_id");
                    int snMsgId = cursor.getColumnIndex("group_msg_id");
                    int friendId = cursor.getColumnIndex("friend_id");
                    int msgDir = cursor.getColumnIndex("group_msg_direction");
                    int content = cursor.getColumnIndex("group_msg_content");
                    int type = cursor.getColumnIndex("group_msg_type");
                    int sendState = cursor.getColumnIndex("group_msg_send_state");
                    int sendTime = cursor.getColumnIndex("group_msg_time");
                    int readState = cursor.getColumnIndex("group_msg_read_state");
                    int imsUrl = cursor.getColumnIndex("group_file_url");
                    // Image height and width are looked up but never copied into the returned
                    // entity.
                    cursor.getColumnIndex("group_ims_height");
                    cursor.getColumnIndex("group_ims_width");
                    int msgVersion = cursor.getColumnIndex("group_msg_version");
                    int msgDelete = cursor.getColumnIndex("group_msg_delete");
                    int msgAppCode = cursor.getColumnIndex("group_app_code");
                    int msgAtUser = cursor.getColumnIndex("group_atusers");
                    // The loop body returns on the first row in both branches, so at most one row
                    // is ever read. A moveToNext loop is used only to position the cursor on that
                    // first row.
                    while (cursor.moveToNext()) {
                        int delete = cursor.getInt(msgDelete);
                        if (delete == 0) {
                            MsgEntity mMessage = new MsgEntity();
                            mMessage.setMsgId(cursor.getString(snMsgId));
                            mMessage.setFriendId(cursor.getString(friendId));
                            mMessage.setMsgDirection(cursor.getInt(msgDir));
                            mMessage.setGroupId(cursor.getString(id));
                            mMessage.setMsgContent(cursor.getString(content));
                            mMessage.setMsgType(cursor.getString(type));
                            mMessage.setSendState(cursor.getInt(sendState));
                            mMessage.setMsgTime(cursor.getLong(sendTime));
                            mMessage.setReadState(cursor.getInt(readState));
                            mMessage.setFileUrl(cursor.getString(imsUrl));
                            mMessage.setMsgVersion(cursor.getLong(msgVersion));
                            mMessage.setAppCode(cursor.getString(msgAppCode));
                            mMessage.setAtUsers(cursor.getString(msgAtUser));
                            SuningLog.i("YXGroupChatDataBaseManager", "_fun#queryConversationLastMsgEntity: " + mMessage);

                            return mMessage;
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryConversationLastMsgEntity:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 通过消息id获取消息
     *
     * @param context  上下文
     * @param entityId 消息id
     * @return MsgEntity 消息实体
     */
    public static MsgEntity queryMessageById(Context context, String entityId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entityId}, null, changeQuickRedirect, true, 15750,
                new Class[]{Context.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        // A null context or an empty message id returns null without querying.
        if (context == null || TextUtils.isEmpty(entityId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id = ? and group_msg_id = ? ",
                    new String[]{DataBaseManager.getUserId(context), entityId});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    int id = cursor.getColumnIndex("group_id");
                    int snMsgId = cursor.getColumnIndex("group_msg_id");
                    int friendId = cursor.getColumnIndex("friend_id");
                    int msgDir = cursor.getColumnIndex("group_msg_direction");
                    int content = cursor.getColumnIndex("group_msg_content");
                    int type = cursor.getColumnIndex("group_msg_type");
                    int sendState = cursor.getColumnIndex("group_msg_send_state");
                    int sendTime = cursor.getColumnIndex("group_msg_time");
                    int readState = cursor.getColumnIndex("group_msg_read_state");
                    int imsUrl = cursor.getColumnIndex("group_file_url");
                    cursor.getColumnIndex("group_ims_height");
                    cursor.getColumnIndex("group_ims_width");
                    int msgVersion = cursor.getColumnIndex("group_msg_version");
                    int msgDelete = cursor.getColumnIndex("group_msg_delete");
                    int msgAppCode = cursor.getColumnIndex("group_app_code");
                    int msgAtUser = cursor.getColumnIndex("group_atusers");
                    // Unlike queryLastMessage, this query does not filter on group_msg_delete, so
                    // a matching row that is marked deleted makes the method return null instead
                    // of a message. Callers cannot tell a deleted message apart from a missing
                    // one.
                    while (cursor.moveToNext()) {
                        int delete = cursor.getInt(msgDelete);
                        if (delete == 0) {
                            MsgEntity mMessage = new MsgEntity();
                            mMessage.setMsgId(cursor.getString(snMsgId));
                            mMessage.setFriendId(cursor.getString(friendId));
                            mMessage.setMsgDirection(cursor.getInt(msgDir));
                            mMessage.setGroupId(cursor.getString(id));
                            mMessage.setMsgContent(cursor.getString(content));
                            mMessage.setMsgType(cursor.getString(type));
                            mMessage.setSendState(cursor.getInt(sendState));
                            mMessage.setMsgTime(cursor.getLong(sendTime));
                            mMessage.setReadState(cursor.getInt(readState));
                            mMessage.setFileUrl(cursor.getString(imsUrl));
                            mMessage.setMsgVersion(cursor.getLong(msgVersion));
                            mMessage.setAppCode(cursor.getString(msgAppCode));
                            mMessage.setAtUsers(cursor.getString(msgAtUser));
                            SuningLog.i("YXGroupChatDataBaseManager", "_fun#queryConversationLastMsgEntity: " + mMessage);

                            return mMessage;
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryConversationLastMsgEntity:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Upserts one group row for the current user. It counts the matching rows first, then updates
     * if at least one exists and inserts otherwise. The count and the write run as separate
     * statements. Any exception is logged and swallowed, so the caller gets no signal that nothing
     * was written.
     */
    public static void addOrUpdateGroupInfo2(Context context, GroupInfo conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 15751,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        // A null context or group returns immediately. A null group id is not checked here and is
        // passed straight into the query.
        if (context == null || conversation == null) {
            return;
        }
        Cursor cursor = null;
        try {
            boolean isExist = false;
            YunxinDatabaseHelper helper = YunxinDatabaseHelper.getInstance(context);
            // count(*) always yields exactly one row, so the loop reads it once and stops. isExist
            // stays false only when the count is 0, which means the group is not yet stored for
            // this user.
            cursor = helper.getReadableDatabase().rawQuery("select count(*) from t_new_groupInfo where group_id = ? and current_user_id = ?", new String[]{conversation.getGroupId(), DataBaseManager.getUserId(context)});
            while (cursor.moveToNext()) {
                isExist = cursor.getInt(0) > 0;
                break;
            }
            if (isExist) {
                SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfoInGroupManager: update ");
                updateGroupInfo(context, conversation);
            } else {
                SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfoInGroupManager: insert ");
                insertGroupInfo(context, conversation);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfoInGroupManager:occurred exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void insertGroupInfo(Context context, GroupInfo conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 15752,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || conversation == null) {
            return;
        }
        // The full group object goes into the info log on every insert.
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupInfo: conversation = " + conversation);
        try {
            // When the notice is null or empty, group_notice is left out of the column list so the
            // column takes the table default rather than an empty string. The two statements
            // differ only in that column. Each values array must list its getters in exactly the
            // same order as the column names: 25 placeholders here and 24 in the other branch.
            if (!TextUtils.isEmpty(conversation.getGroupNotice())) {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupInfo(current_user_id,group_id,group_nick_name,group_portrait_url,group_my_nick_name,group_notice,group_mute,group_isTop,group_create_time,group_signal,group_level,group_label,group_state,group_appcode,group_notice_changed_time,group_msg_version,group_member_version,group_server_versions,group_update_time,group_in_address_book,group_type,group_dismiss,group_is_forbidden_talk,group_quit,group_user_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{DataBaseManager.getUserId(context), conversation.getGroupId(),
                        conversation.getGroupNickName(), conversation.getGroupPortraitUrl(), conversation.getGroupMyNickName(), conversation.getGroupNotice(),
                        conversation.getGroupMute(), conversation.getGroupIsTop(), conversation.getGroupCreateTime(), conversation.getGroupSignal(), conversation.getGroupLevel(),
                        conversation.getGroupLabel(), conversation.getGroupState(), conversation.getGroupAppcode(), conversation.getGroupNoticeChangedTime(),
                        conversation.getGroupMsgVersion(), conversation.getGroupVersion(), conversation.getGroupServerVersions(), conversation.getGroupUpdateTime(),
                        conversation.getGroupInAddressBook(), conversation.getGroupType(), conversation.getDismiss(), conversation.getIsForbiddenTalk(), conversation.getQuit(), conversation.getGroupUserNum()});
            } else {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupInfo(current_user_id,group_id,group_nick_name,group_portrait_url,group_my_nick_name,group_mute,group_isTop,group_create_time,group_signal,group_level,group_label,group_state,group_appcode,group_notice_changed_time,group_msg_version,group_member_version,group_server_versions,group_update_time,group_in_address_book,group_type,group_dismiss,group_is_forbidden_talk,group_quit,group_user_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{DataBaseManager.getUserId(context), conversation.getGroupId(),
                        conversation.getGroupNickName(), conversation.getGroupPortraitUrl(), conversation.getGroupMyNickName(),
                        conversation.getGroupMute(), conversation.getGroupIsTop(), conversation.getGroupCreateTime(), conversation.getGroupSignal(), conversation.getGroupLevel(),
                        conversation.getGroupLabel(), conversation.getGroupState(), conversation.getGroupAppcode(), conversation.getGroupNoticeChangedTime(),
                        conversation.getGroupMsgVersion(), conversation.getGroupVersion(), conversation.getGroupServerVersions(), conversation.getGroupUpdateTime(),
                        conversation.getGroupInAddressBook(), conversation.getGroupType(), conversation.getDismiss(), conversation.getIsForbiddenTalk(), conversation.getQuit(), conversation.getGroupUserNum()});
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupInfo:occurred exception " + e);
        }
    }

    /**
     * Always inserts without group_notice, using the same statement as the empty-notice branch of
     * insertGroupInfo. It keeps the same column-to-getter order, 24 placeholders for 24 values.
     */
    private static void insertGroupInfoNoGroupNotice(Context context, GroupInfo conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 15753,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || conversation == null) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupInfoNoGroupNotice: conversation = " + conversation);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupInfo(current_user_id,group_id,group_nick_name,group_portrait_url,group_my_nick_name,group_mute,group_isTop,group_create_time,group_signal,group_level,group_label,group_state,group_appcode,group_notice_changed_time,group_msg_version,group_member_version,group_server_versions,group_update_time,group_in_address_book,group_type,group_dismiss,group_is_forbidden_talk,group_quit,group_user_num) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{DataBaseManager.getUserId(context), conversation.getGroupId(),
                    conversation.getGroupNickName(), conversation.getGroupPortraitUrl(), conversation.getGroupMyNickName(),
                    conversation.getGroupMute(), conversation.getGroupIsTop(), conversation.getGroupCreateTime(), conversation.getGroupSignal(), conversation.getGroupLevel(),
                    conversation.getGroupLabel(), conversation.getGroupState(), conversation.getGroupAppcode(), conversation.getGroupNoticeChangedTime(),
                    conversation.getGroupMsgVersion(), conversation.getGroupVersion(), conversation.getGroupServerVersions(), conversation.getGroupUpdateTime(),
                    conversation.getGroupInAddressBook(), conversation.getGroupType(), conversation.getDismiss(), conversation.getIsForbiddenTalk(), conversation.getQuit(), conversation.getGroupUserNum()});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupInfoNoGroupNotice:occurred exception " + e);
        }
    }

    private static void updateGroupInfo(Context context, GroupInfo entity) {
        if (PatchProxy.proxy(new Object[]{context, entity}, null, changeQuickRedirect, true, 15754,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || entity == null) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#updateGroupInfoInGroupManager:entity =" + entity);
        try {
            // An empty or null notice leaves the stored group_notice unchanged instead of clearing
            // it, so this path can set a notice but never remove one.
            if (TextUtils.isEmpty(entity.getGroupNotice())) {
                // Only nick name, portrait, my nick name, mute, forbidden-talk and user count are
                // rewritten. Every other column written by insertGroupInfo, such as isTop,
                // versions and dismiss, keeps its stored value. The row is matched on the same
                // group id and user id that are written back, so those two columns never actually
                // change here.
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set current_user_id=?,group_id=?,group_nick_name=?,group_portrait_url=?,group_my_nick_name=?,group_mute=?,group_is_forbidden_talk=?,group_user_num=? where group_id = ? and current_user_id = ?",
                        new Object[]{DataBaseManager.getUserId(context), entity.getGroupId(), entity.getGroupNickName(),
                                entity.getGroupPortraitUrl(), entity.getGroupMyNickName(),
                                entity.getGroupMute(), entity.getIsForbiddenTalk(), entity.getGroupUserNum(), entity.getGroupId(), DataBaseManager.getUserId(context)});
            } else {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set current_user_id=?,group_id=?,group_nick_name=?,group_portrait_url=?,group_my_nick_name=?,group_mute=?,group_is_forbidden_talk=?,group_user_num=?,group_notice=? where group_id = ? and current_user_id = ?",
                        new Object[]{DataBaseManager.getUserId(context), entity.getGroupId(), entity.getGroupNickName(),
                                entity.getGroupPortraitUrl(), entity.getGroupMyNickName(),
                                entity.getGroupMute(), entity.getIsForbiddenTalk(), entity.getGroupUserNum(), entity.getGroupNotice(), entity.getGroupId(), DataBaseManager.getUserId(context)});
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupInfoInGroupManager:occurred exception" + e);
        }
    }

    /**
     * 更新群聊是否有@字段
     *
     * @param context   上下文
     * @param contactId 对方id，此处为会话id
     */
    public static void updateGroupHasAtState(Context context, String contactId, String hasAt) {
        if (PatchProxy.proxy(new Object[]{context, contactId, hasAt}, null, changeQuickRedirect, true, 15755,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(contactId)) {
            return;
        }

        try {
            // hasAt is not checked and is written through as given. Only the conversation row
            // whose contact_id equals the group id is touched. If no conversation row exists yet,
            // nothing is created.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set group_has_at=? where contact_id = ? and current_user_id = ?",
                    new Object[]{hasAt, contactId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupHasAtState:occurred exception" + e);
        }
    }


    /**
     * 更新群名称
     * @param context
     * @param contactId
     * @param nick
     */
    public static void updateGroupConversationName(Context context, String contactId, String nick) {
        if (PatchProxy.proxy(new Object[]{context, contactId, nick}, null, changeQuickRedirect, true, 15756,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty nick skips the update entirely, so this method cannot clear a stored
        // conversation name.
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(nick)) {
            return;
        }

        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set contact_nickname = ? where contact_id = ? and current_user_id = ?",
                    new Object[]{nick, contactId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupConversationName:occurred exception" + e);
        }
    }

    /**
     * 更新群Icon
     * @param context
     * @param contactId
     * @param portraitUrl
     */
    public static void updateGroupConversationIcon(Context context, String contactId, String portraitUrl) {
        if (PatchProxy.proxy(new Object[]{context, contactId, portraitUrl}, null, changeQuickRedirect, true, 15757,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty portrait URL skips the update, so the stored icon can be replaced but never
        // cleared through this method.
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(portraitUrl)) {
            return;
        }

        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set contact_portrait_url = ? where contact_id = ? and current_user_id = ?",
                    new Object[]{portraitUrl, contactId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupConversationIcon:occurred exception" + e);
        }
    }

}
