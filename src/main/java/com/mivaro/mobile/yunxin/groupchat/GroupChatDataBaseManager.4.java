package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import java.util.List;

/**
 * Static helpers for the group chat tables. Every query and write is scoped to the user id from
 * DataBaseManager.getUserId, except updateGroupMessage, which matches on group_msg_id alone.
 */
public class GroupChatDataBaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int version = 1;

    /**
     * 查询一个群会话信息
     *
     * @param groupId 会话id
     */
    public static ConversationEntity queryGroupConversationByGroupId(Context mContext, String groupId) {
        // If an installed Robust patch reports support for this call, its result is returned and
        // the body below is skipped. The argument array and the Class array must match the method
        // signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, groupId}, null, changeQuickRedirect, true, 15769,
                new Class[]{Context.class, String.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        ConversationEntity session = null;
        Cursor cursor = null;
        // The left join keeps a conversation row even when t_new_groupInfo has no matching group;
        // the m_ columns are then NULL. The four placeholders are, in order: user id for the
        // subquery, user id for the outer filter, chat_type, and contact_id.
        String queryGroupConversationInfo = "select c.contact_id as c_contact_id,c.current_user_id as c_current_user_id,c.contact_type as c_contact_type,c.contact_nickname as c_contact_nickname,c.contact_remarks_name as c_contact_remarks_name,c.contact_portrait_url as c_contact_portrait_url,c.contact_appcode as c_contact_appcode,c.last_msg_id as c_last_msg_id,c.draft_content as c_draft_content," +
                "c.unread_msg_count as c_unread_msg_count,c.chat_state as c_chat_state,c.chat_type as c_chat_type,c.contact_lastupdate_time as c_contact_lastupdate_time,c.last_msg_nickname as c_last_msg_nickname,c.last_msg_content as c_last_msg_content," +
                "c.last_msg_time as c_last_msg_time,c.last_msg_state as c_last_msg_state,c.last_msg_type as c_last_msg_type,c.last_msg_direct as c_last_msg_direct,c.is_disable as c_is_disable," +
                "c.os_shop_id as c_os_shop_id,c.queue_num as c_queue_num,c.is_top as c_is_top,c.is_mute as c_is_mute,c.group_user_read_seq as c_group_user_read_seq,c.group_has_at as c_group_has_at,c.group_user_num as c_group_user_num," +
                "c.group_role as c_group_role,m.group_id as m_group_id,m.group_dismiss as m_group_dismiss,m.group_quit as m_group_quit " +
                "from t_pointConversation c left join (select * from t_new_groupInfo where current_user_id = ?) m on c.contact_id = m.group_id where c.current_user_id = ? and c.chat_type = ? and c.contact_id = ?";
        try {
            // Argument order must follow the placeholders above. "2" is compared against
            // chat_type, so only conversations stored with that chat type are found.
            cursor = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase().rawQuery(queryGroupConversationInfo, new String[]{DataBaseManager.getUserId(mContext), DataBaseManager.getUserId(mContext), "2", groupId});
            // No matching row gives null, the same result as the exception path below. Callers
            // cannot tell "not found" from "query failed".
            if (cursor != null && cursor.getCount() > 0) {
                int contact_id = cursor.getColumnIndex("c_contact_id");
                int contact_type = cursor.getColumnIndex("c_contact_type");
                int contact_nickname = cursor.getColumnIndex("c_contact_nickname");
                int contact_remarks_name = cursor.getColumnIndex("c_contact_remarks_name");
                int contact_portrait_url = cursor.getColumnIndex("c_contact_portrait_url");
                int contact_appcode = cursor.getColumnIndex("c_contact_appcode");
                int last_msg_id = cursor.getColumnIndex("c_last_msg_id");
                int draft_content = cursor.getColumnIndex("c_draft_content");
                int unread_msg_count = cursor.getColumnIndex("c_unread_msg_count");
                int chat_state = cursor.getColumnIndex("c_chat_state");
                int chat_type = cursor.getColumnIndex("c_chat_type");
                int contact_lastupdate_time = cursor.getColumnIndex("c_contact_lastupdate_time");
                int last_msg_nickname = cursor.getColumnIndex("c_last_msg_nickname");
                int last_msg_content = cursor.getColumnIndex("c_last_msg_content");
                int last_msg_time = cursor.getColumnIndex("c_last_msg_time");
                int last_msg_state = cursor.getColumnIndex("c_last_msg_state");
                int last_msg_type = cursor.getColumnIndex("c_last_msg_type");
                int last_msg_direct = cursor.getColumnIndex("c_last_msg_direct");
                int is_disable = cursor.getColumnIndex("c_is_disable");
                int os_shop_id = cursor.getColumnIndex("c_os_shop_id");
                int queue_num = cursor.getColumnIndex("c_queue_num");
                int is_top = cursor.getColumnIndex("c_is_top");
                int is_mute = cursor.getColumnIndex("c_is_mute");
                int group_user_read_seq = cursor.getColumnIndex("c_group_user_read_seq");
                int c_group_has_at = cursor.getColumnIndex("c_group_has_at");
                int group_user_num = cursor.getColumnIndex("c_group_user_num");
                int group_role = cursor.getColumnIndex("c_group_role");
                int group_dismiss = cursor.getColumnIndex("m_group_dismiss");
                int group_quit = cursor.getColumnIndex("m_group_quit");
                // Only the first matching row is read; the break below ends the loop after one
                // entity.
                while (cursor.moveToNext()) {
                    session = new ConversationEntity();
                    session.setContactId(cursor.getString(contact_id));
                    session.setContactType(cursor.getString(contact_type));
                    session.setContactNickname(cursor.getString(contact_nickname));
                    session.setContactRemarksName(cursor.getString(contact_remarks_name));
                    session.setContactPortraitUrl(cursor.getString(contact_portrait_url));
                    session.setAppCode(cursor.getString(contact_appcode));
                    session.setDraftContent(cursor.getString(draft_content));
                    session.setUnreadMsgCount(cursor.getInt(unread_msg_count));
                    session.setChatState(cursor.getInt(chat_state));
                    session.setChatType(cursor.getString(chat_type));
                    session.setContactLastUpdateTime(cursor.getLong(contact_lastupdate_time));
                    session.setIsDisable(cursor.getInt(is_disable));
                    session.setOsShopId(cursor.getString(os_shop_id));
                    session.setQueueNum(cursor.getInt(queue_num));
                    session.setIsTop(cursor.getInt(is_top));
                    session.setIsMute(cursor.getInt(is_mute));
                    session.setGroupUserReadSeq(cursor.getString(group_user_read_seq));
                    session.setGroupHasAt(cursor.getString(c_group_has_at));
                    session.setGroupUserNum(cursor.getInt(group_user_num));
                    session.setGroupRole(cursor.getInt(group_role));
                    // These come from the joined group info and are null when no group row
                    // matched.
                    session.setGroupDismiss(cursor.getString(group_dismiss));
                    session.setGroupQuit(cursor.getString(group_quit));
                    // last_msg_time feeds both the session's own time and the last message's time
                    // below.
                    session.setLastMsgTime(cursor.getLong(last_msg_time));

                    String mLastMsgId = cursor.getString(last_msg_id);
                    // A last message is attached only when last_msg_id is non-empty. Otherwise
                    // getLastMsg stays at whatever ConversationEntity defaults to.
                    if (!TextUtils.isEmpty(mLastMsgId)) {
                        MsgEntity mLastMsg = new MsgEntity();
                        mLastMsg.setMsgId(mLastMsgId);
                        mLastMsg.setMsgContent(cursor.getString(last_msg_content));
                        mLastMsg.setMsgState(cursor.getInt(last_msg_state));
                        mLastMsg.setMsgType(cursor.getString(last_msg_type));
                        mLastMsg.setMsgTime(cursor.getLong(last_msg_time));
                        mLastMsg.setMsgDirect(cursor.getInt(last_msg_direct));
                        mLastMsg.setNickName(cursor.getString(last_msg_nickname));
                        session.setLastMsg(mLastMsg);
                    }
                    break;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupConversationByGroupId:occurred exception" + e);
            return null;
        } finally {
            // The cursor is closed on every path, including the early return null inside the try.
            if (cursor != null)
                cursor.close();
        }
        return session;
    }

    /**
     * 更新草稿
     */
    public static void updateConversationDraftMsg(Context mContext, String id, String drafMsg) {
        if (PatchProxy.proxy(new Object[]{mContext, id, drafMsg}, null, changeQuickRedirect, true, 15770,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#updateConversationDraftMsg:contactId =" + id + ",drafMsg = " + drafMsg);
        // Saving a draft also moves last_msg_time to the current server time. The match is on
        // contact id and user only, so any chat type with that contact id is updated.
        String sqlUpdtedraft = "update t_pointConversation set draft_content=?,last_msg_time=? where contact_id = ? and current_user_id = ?";
        try {
            // Failures are only logged; the caller gets no signal that the draft was not stored.
            YunxinDatabaseHelper.getInstance(mContext).executeSql(sqlUpdtedraft, new Object[]{drafMsg, DataUtils.getServerTime(), id, DataBaseManager.getUserId(mContext)});
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateConversationDraftMsg:occurred exception" + exception);
        }
    }

    /**
     * 批量插入群聊消息记录
     */
    public static void insertGroupMessageList(Context mContext, List<MsgEntity> entities) {
        if (PatchProxy.proxy(new Object[]{mContext, entities}, null, changeQuickRedirect, true, 15771,
                new Class[]{Context.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null context, null list or empty list writes nothing and opens no transaction.
        if (mContext == null || entities == null
                || entities.size() == 0) {
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase();
        // Sixteen columns and sixteen placeholders. The value arrays here and in
        // insertGroupMessage must keep this exact order.
        String insertMessage = "insert into t_new_groupMessage(current_user_id,group_id,group_msg_id," +
                "friend_id,group_msg_direction,group_msg_content,group_msg_type," +
                "group_msg_send_state,group_msg_time,group_msg_read_state,group_file_url" +
                ",group_ims_height,group_ims_width,group_msg_version,group_app_code,group_atusers" +
                ") values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // setTransactionSuccessful is reached only if every insert completes. If any insert
            // throws, endTransaction in finally rolls the transaction back, and the exception is
            // only logged.
            db.beginTransaction();
            MsgEntity msgEntity;
            for (int i = 0; i < entities.size(); i++) {
                msgEntity = entities.get(i);
                // Null entries in the list are skipped silently rather than failing the batch.
                if (msgEntity != null) {
                    // Null string fields are stored as empty strings. Image height and width are
                    // always written as 0. Version, app code and at users are passed through
                    // unchanged.
                    YunxinDatabaseHelper.getInstance(mContext).executeSql(insertMessage, new Object[]{DataBaseManager.getUserId(mContext),
                            msgEntity.getGroupId() == null ? "" : msgEntity.getGroupId(),
                            msgEntity.getMsgId() == null ? "" : msgEntity.getMsgId(),
                            msgEntity.getFriendId() == null ? "" : msgEntity.getFriendId(),
                            msgEntity.getMsgDirect(),
                            msgEntity.getMsgContent() == null ? "" : msgEntity.getMsgContent(),
                            msgEntity.getMsgType() == null ? "" : msgEntity.getMsgType(),
                            msgEntity.getMsgSendState(), msgEntity.getMsgTime(), msgEntity.getReadState(),
                            msgEntity.getFileUrl() == null ? "" : msgEntity.getFileUrl(),
                            0, 0, msgEntity.getMsgVersion(), msgEntity.getAppCode(), msgEntity.getAtUsers()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMessageList:occurred exception "
                    + exception);
        } finally {
            // Runs on every path, so the transaction opened above is always ended.
            db.endTransaction();
        }
    }

    /**
     * 插入一条群聊消息记录
     */
    public static void insertGroupMessage(Context mContext, MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{mContext, entity}, null, changeQuickRedirect, true, 15772,
                new Class[]{Context.class, MsgEntity.class}, void.class).isSupported) {
            return;
        }
        SuningLog.d("YXGroupChatDataBaseManager", "_fun#insertGroupMessage : " + entity);
        // The entity is logged before this null check, so a null entity is logged and then
        // ignored.
        if (mContext == null || entity == null) {
            return;
        }

        // Same column list and value mapping as insertGroupMessageList. Change both together.
        String insertMessage = "insert into t_new_groupMessage(current_user_id,group_id,group_msg_id," +
                "friend_id,group_msg_direction,group_msg_content,group_msg_type," +
                "group_msg_send_state,group_msg_time,group_msg_read_state,group_file_url" +
                ",group_ims_height,group_ims_width,group_msg_version,group_app_code,group_atusers" +
                ") values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            YunxinDatabaseHelper.getInstance(mContext).executeSql(insertMessage, new Object[]{DataBaseManager.getUserId(mContext),
                    entity.getGroupId() == null ? "" : entity.getGroupId(),
                    entity.getMsgId() == null ? "" : entity.getMsgId(),
                    entity.getFriendId() == null ? "" : entity.getFriendId(),
                    entity.getMsgDirect(),
                    entity.getMsgContent() == null ? "" : entity.getMsgContent(),
                    entity.getMsgType() == null ? "" : entity.getMsgType(),
                    entity.getMsgSendState(), entity.getMsgTime(), entity.getReadState(),
                    entity.getFileUrl() == null ? "" : entity.getFileUrl(),
                    0, 0, entity.getMsgVersion(), entity.getAppCode(), entity.getAtUsers()});
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMessageList:occurred exception "
                    + exception);
        }
    }

    /**
     * 更新一条群聊消息记录
     */
    public static void updateGroupMessage(Context mContext, MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{mContext, entity}, null, changeQuickRedirect, true, 15773,
                new Class[]{Context.class, MsgEntity.class}, void.class).isSupported) {
            return;
        }
        if (mContext == null || entity == null) {
            return;
        }
        // Fourteen SET placeholders plus the WHERE id. group_app_code and group_atusers are not
        // part of this update. Rows are matched by group_msg_id only, so matching rows of any user
        // or group are overwritten, and current_user_id is set to the current user.
        String updateGroupMessageSql = "update t_new_groupMessage" +
                " set current_user_id =? ,group_id=?, group_msg_id=?," +
                "friend_id=?,group_msg_direction=? ,group_msg_content=? ," +
                "group_msg_type=? ,group_msg_send_state=? ,group_msg_time=?," +
                "group_msg_read_state=? ,group_file_url=? ,group_ims_height=? ,group_ims_width=? ,group_msg_version=? where group_msg_id=?";
        try {
            // The message id appears twice: once as the new group_msg_id and once as the WHERE
            // key. A null id becomes "" in the SET part only.
            YunxinDatabaseHelper.getInstance(mContext).executeSql(updateGroupMessageSql, new Object[]{DataBaseManager.getUserId(mContext),
                    entity.getGroupId() == null ? "" : entity.getGroupId(),
                    entity.getMsgId() == null ? "" : entity.getMsgId(),
                    entity.getFriendId() == null ? "" : entity.getFriendId(),
                    entity.getMsgDirect(),
                    entity.getMsgContent() == null ? "" : entity.getMsgContent(),
                    entity.getMsgType() == null ? "" : entity.getMsgType(),
                    entity.getMsgSendState(), entity.getMsgTime(), entity.getReadState(),
                    entity.getFileUrl() == null ? "" : entity.getFileUrl(),
                    0, 0, entity.getMsgVersion(), entity.getMsgId()});
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMessageList:occurred exception "
                    + exception);
        }
    }

    /**
     * 查询群成员表中是否存在该成员记录
     */
    public static boolean existMessageByMsgId(Context mContext, String friendId, String msgId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, friendId, msgId}, null, changeQuickRedirect, true, 15775,
                new Class[]{Context.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both ids must be non-empty; otherwise the method answers false without querying.
        if (mContext == null
                || TextUtils.isEmpty(friendId)
                || TextUtils.isEmpty(msgId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#existMessageByMsgId:params is empty");
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        // Despite the method name, this counts rows in the group member table.
        String querySql = "select count(*) from t_new_groupMember where current_user_id = ? and group_id =? and friend_id = ?";
        try {
            // The msgId argument is bound to group_id and friendId to friend_id. A row counts only
            // for the current user.
            cursor = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase().rawQuery(querySql, new String[]{DataBaseManager.getUserId(mContext), msgId, friendId});
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#existMessageByMsgId:occurred exception" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Any exception leaves count at 0, so errors read as "not present".
        return count > 0;
    }


    /**
     * 查询该群成员在群表中的昵称
     */
    public static String queryMsgNickName(Context mContext, String friendId, String msgId, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, friendId, msgId, userId}, null, changeQuickRedirect, true, 15776,
                new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty ids give "" without a query; userId is not part of this check.
        if (mContext == null
                || TextUtils.isEmpty(friendId)
                || TextUtils.isEmpty(msgId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#existMessageByMsgId:params is empty");
            return "";
        }
        Cursor cursor = null;
        String name = "";
        String querySql = "select group_member_nickname from t_new_groupMember where current_user_id = ? and group_id =? and friend_id = ?";
        try {
            // Binding mirrors existMessageByMsgId: msgId goes to group_id and friendId to
            // friend_id, scoped by the current user rather than the userId argument.
            cursor = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase().rawQuery(querySql, new String[]{DataBaseManager.getUserId(mContext), msgId, friendId});
            // Only the first matching row is used. A NULL nickname column yields null from
            // getString, not "".
            if (cursor != null && cursor.moveToNext()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryMsgNickName:occurred exception" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Returns "" when no row matches or the query throws.
        return name;
    }


    /**
     * 批量插入群聊成员数据
     */
    public static void insertGroupMemberList(Context context, List<GroupMemberEntity> list) {
        if (PatchProxy.proxy(new Object[]{context, list}, null, changeQuickRedirect, true, 15777,
                new Class[]{Context.class, List.class}, void.class).isSupported) {
            return;
        }
        if (context == null || list == null
                || list.size() == 0) {
            return;
        }
        // The transaction is opened on this database object, while the inserts go through the
        // helper's executeSql.
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        // Ten columns and ten placeholders; the value array below must keep this order.
        String sql = "insert into t_new_groupMember(current_user_id,group_id,friend_id,group_member_nickname," +
                "group_member_portrait_url,group_member_role,group_member_appcode,group_member_state," +
                "group_member_pinyin_letters,group_member_isForbidden_talk) values " +
                "(?,?,?,?,?,?,?,?,?,?)";
        try {
            db.beginTransaction();
            GroupMemberEntity tUserInfoEntity;
            for (int i = 0; i < list.size(); i++) {
                tUserInfoEntity = list.get(i);
                if (tUserInfoEntity != null) {
                    // Role and state are stored as integers via parseIntSafe. The portrait url is
                    // the only string passed without a null-to-"" fallback.
                    YunxinDatabaseHelper.getInstance(context).executeSql(sql, new Object[]{DataBaseManager.getUserId(context),
                            tUserInfoEntity.getGroupId() == null ? "" : tUserInfoEntity.getGroupId(),
                            tUserInfoEntity.getFriendId() == null ? "" : tUserInfoEntity.getFriendId(),
                            tUserInfoEntity.getNickName() == null ? "" : tUserInfoEntity.getNickName(),
                            tUserInfoEntity.getPortraitUrl(),
                            StringUtils.parseIntSafe(tUserInfoEntity.getRole()), tUserInfoEntity.getAppCode() == null ? "" : tUserInfoEntity.getAppCode(),
                            StringUtils.parseIntSafe(tUserInfoEntity.getState()),
                            tUserInfoEntity.getPinyinLetters() == null ? "" : tUserInfoEntity.getPinyinLetters(),
                            tUserInfoEntity.getIsForbiddenTalk() == null ? "" : tUserInfoEntity.getIsForbiddenTalk()});
                }
            }
            // Marked successful only after every member row has been inserted. A thrown insert
            // skips this line, so endTransaction discards the batch.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMemberList:occurred exception "
                    + exception);
        } finally {
            db.endTransaction();
        }
    }
}
