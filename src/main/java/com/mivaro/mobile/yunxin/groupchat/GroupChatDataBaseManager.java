/*
 * Maps group chat rows of the local SQLite database to MsgEntity, ConversationEntity, GroupInfo,
 * GroupMemberEntity and NoticeMsgEntity objects, and writes those objects back. Reads run rawQuery
 * on YunxinDatabaseHelper's readable database and close their cursor before returning. Writes go
 * through the helper's executeSqlWithArgs, and upserts first count or select the matching row,
 * then choose between an update and an insert. Most public methods start with a PatchProxy.proxy
 * call whose supported result replaces the method body, and only then check their arguments.
 * Message rows carry a soft-delete flag and a version that the counting, latest-message and
 * section queries filter on, while section rows also hold view-seq bounds.
 */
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
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：群聊数据操作
 * Group chat database helpers: reading and writing group messages, sections, versions, members
 * and group info in the shared Yunxin database (t_new_groupMessage, t_new_groupInfo, the group
 * members table, t_group_message_section and the group columns of t_pointConversation). Every
 * statement is scoped to the signed-in user (current_user_id from DataBaseManager), so rows stored
 * under another account are never read or changed. Failures are logged and swallowed, so callers
 * see null, false or 0 rather than an error.
 */
public class GroupChatDataBaseManager {
    /**
     * Log tag used by the later methods. Its text equals the literal tag the earlier methods pass
     * to SuningLog directly, so lines from both kinds of call appear under one tag.
     */
    private static final String TAG = "YXGroupChatDataBaseManager";
     /**
      * Passed to every PatchProxy.proxy call in this class. When the returned PatchProxyResult
      * reports isSupported, the calling method returns its result, or simply returns for void
      * methods, and skips its own database work.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

    // Value written to group_msg_delete to mark a message as deleted.
    public static int version = 1;

    /**
     * Upserts one section string keyed by user, group and anchor: it selects the matching rows,
     * inserts when there are none and updates the same triple otherwise. Saving anchor 100 with
     * "a" and then with "b" inserts once and updates once, so querySections later maps 100 to "b".
     * A null context returns at once. Any exception is dropped without a log line, so a caller
     * cannot tell a failed save from a successful one.
     */
    public static void saveGroupMessageSection(Context context, String groupId, long ancher,
                                               String groupMsgSection) {
        // The primitive anchor is boxed as a Long so it fits the Object array, while the Class
        // array records it as Long.TYPE, the primitive type of the signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId , new Long(ancher) , groupMsgSection}, null, changeQuickRedirect, true, 15734, new Class[]{Context.class , String.class , Long.TYPE , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase =
                    YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // The three strings follow the placeholder order of the query below: user id, group
            // id, then the anchor converted with String.valueOf, because rawQuery binds only
            // strings.
            String[] objects = new String[]{DataBaseManager.getCurrentUserId(context), groupId, String.valueOf(ancher)};

            String sql = "select * from t_group_message_section where current_user_id = ? and group_id = ? and anchor = ?";
            cursor = sqLiteDatabase.rawQuery(sql, objects);
            if (cursor != null) {
                // The existence check looks at user, group and anchor, so a row is inserted for
                // each anchor that has none for this user.
                if (cursor.getCount() == 0) {
                    YunxinDatabaseHelper.getInstance(context)
                            .executeSqlWithArgs("insert into t_group_message_section (current_user_id, group_msg_section, anchor, group_id) values(?,?,?,?)",
                                    new Object[]{DataBaseManager.getCurrentUserId(context), groupMsgSection, ancher, groupId});
                } else if (cursor.getCount() > 0) {
                    YunxinDatabaseHelper.getInstance(context)
                            .executeSqlWithArgs("update t_group_message_section set group_msg_section=? where current_user_id=? and anchor=? and group_id = ?",
                                    new Object[]{groupMsgSection,
                                            DataBaseManager.getCurrentUserId(context), ancher, groupId});
                }
            }
        } catch (Exception ex) {
            // failures are ignored
        } finally {
            // Closing in finally rather than in the branches releases the cursor even when the
            // insert or update throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when a row with this message id exists for the current user in
     * t_new_groupMessage. The query ignores group_msg_delete, so a message soft-deleted by
     * deleteGroupMessageByMsgId still counts as existing; only the hard delete of
     * deleteGroupMsgByGroupId removes it. A null context, an empty id, no row or a query error all
     * give false.
     */
    public static boolean isMessageExists(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, changeQuickRedirect, true, 15735, new Class[]{Context.class , String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return false;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#queryMsgVersionById:msgId = " + msgId);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select group_msg_id from t_new_groupMessage where group_msg_id =? and current_user_id= ?";
            cursor = db.rawQuery(sql, new String[]{msgId, DataBaseManager.getCurrentUserId(context)});
            // A count above zero is enough; the row itself is never read, and the finally block
            // still closes the cursor after this return.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager",
                    "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Overwrites the unread count and all last-message columns of the conversation whose
     * contact_id equals msgEntity.getChatId(). Null id, nickname, content and type are stored as
     * empty strings; time, status and direction are written as the entity holds them. There is no
     * null check on msgEntity, so a null one fails inside the try, only an error is logged, and
     * the row stays unchanged.
     */
    public static void updateConversationLastMsgAndCount(Context context, MsgEntity msgEntity,
                                                         int unreadMsgCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgEntity , new Integer(unreadMsgCount)}, null, changeQuickRedirect, true, 15736, new Class[]{Context.class , MsgEntity.class , Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager",
                "_fun#updatePointConversationLastMsgAndMsgCount:entity = " + msgEntity
                        + ",unreadCount = " + unreadMsgCount);
        try {
            // Values follow the SET list and then the WHERE pair, so a column added to the
            // statement needs its value at the same position in this array.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(
                    "update t_pointConversation set unread_msg_count=?,last_msg_id=?,last_msg_nickname=?,last_msg_content=?,last_msg_time=?,last_msg_state=?,last_msg_type=?,last_msg_direct=? where contact_id=? and current_user_id=?",
                    new Object[]{unreadMsgCount, msgEntity.getMsgId() != null ? msgEntity.getMsgId() : "",
                            msgEntity.getNickName() != null ? msgEntity.getNickName() : "",
                            msgEntity.getMsgContent() != null ? msgEntity.getMsgContent() : "",
                            msgEntity.getMsgTime(), msgEntity.getMsgStatus(),
                            msgEntity.getMsgType() != null ? msgEntity.getMsgType() : "",
                            msgEntity.getMsgDirect(), msgEntity.getChatId(), DataBaseManager.getCurrentUserId(context)});

        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager",
                    "_fun#updatePointConversationLastMsgAndMsgCount:occurred exception" + ex);
        }
    }

    /**
     * With an entity, copies its last-message fields into the conversation row and leaves
     * unread_msg_count alone. With a null entity, the row keyed by contactId is reset instead.
     * queryGroupConversationList then builds no last message for that row, because it does so only
     * when last_msg_id is non-empty.
     */
    public static void updateGroupConversationLastMsg(Context context, MsgEntity msgEntity,
                                                      String contactId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgEntity , contactId}, null, changeQuickRedirect, true, 15737, new Class[]{Context.class , MsgEntity.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            if (msgEntity != null) {
                // The row is chosen by msgEntity.getChatId(), not by the contactId argument, so on
                // this path the entity must carry the conversation's id for the update to hit a
                // row.
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(
                        "update t_pointConversation set last_msg_id=?,last_msg_nickname = ?,last_msg_content=?,last_msg_time=?,last_msg_state=?,last_msg_type=? ,last_msg_direct=? where contact_id=? and current_user_id=?",
                        new Object[]{msgEntity.getMsgId() != null ? msgEntity.getMsgId() : "",
                                msgEntity.getNickName() != null ? msgEntity.getNickName() : "",
                                msgEntity.getMsgContent() != null ? msgEntity.getMsgContent() : "",
                                msgEntity.getMsgTime(), msgEntity.getMsgStatus(),
                                msgEntity.getMsgType() != null ? msgEntity.getMsgType() : "",
                                msgEntity.getMsgDirect(), msgEntity.getChatId(), DataBaseManager.getCurrentUserId(context)});
            } else {
                // Values follow the SET order: unread 0, empty id, nickname and content, time 0,
                // empty state and type, direction 0, then contactId and the user id for the WHERE.
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(
                        "update t_pointConversation set unread_msg_count=?,last_msg_id=?,last_msg_nickname = ?,last_msg_content=?,last_msg_time=?,last_msg_state=?,last_msg_type=?, last_msg_direct=? where contact_id=? and current_user_id=?",
                        new Object[]{0, "", "", "", 0, "", "", 0, contactId,
                                DataBaseManager.getCurrentUserId(context)});
            }
        } catch (Exception ex) {
            SuningLog
                    .e("YXGroupChatDataBaseManager", "_fun#updateGroupConversationLastMsg:occurred exception" + ex);
        }
    }

    /**
     * Soft-deletes one message: the row keeps its content and version, and only group_msg_delete
     * changes. Readers that bind "0" for that column skip it afterwards: getGroupMsgCount,
     * queryLastMessage, queryGroupMessagesBefore and queryGroupChatMessagesBySection.
     * queryMessageById returns null for it. isMessageExists, getGroupMsgLastVersion and
     * queryPointMessageAllSending still see it.
     */
    public static void deleteGroupMessageByMsgId(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, changeQuickRedirect, true, 15738, new Class[]{Context.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        SuningLog
                .i("YXGroupChatDataBaseManager", "_fun#deleteGroupMessageByMsgId:msgId = " + msgId);
        try {
            // The static version is public and mutable, so whatever value it holds at call time
            // becomes the marker. A value of 0 would leave the row looking live to the readers
            // that filter on "0".
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(
                    "update t_new_groupMessage set group_msg_delete = ? where group_msg_id = ? and current_user_id= ?",
                    new Object[]{version, msgId, DataBaseManager.getCurrentUserId(context)});
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);

        }
    }

    /**
     * Returns group_msg_version of one message of the current user, soft-deleted or not. A null
     * context, an empty id, a missing row or a query error all return 0, so a stored version of 0
     * cannot be told apart from an absent message.
     */
    public static long getGroupMsgVersion(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, changeQuickRedirect, true, 15739, new Class[]{Context.class , String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return 0l;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#queryMsgVersionById:msgId = " + msgId);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select group_msg_version from t_new_groupMessage where group_msg_id =? and current_user_id= ?";
            cursor = db.rawQuery(sql, new String[]{msgId, DataBaseManager.getCurrentUserId(context)});
            // moveToFirst takes the first row if the id appears more than once. The column is
            // found by name, so the SELECT list can change as long as group_msg_version stays in
            // it.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor
                        .getColumnIndex("group_msg_version");
                // This local long shadows the static version field; the value returned is the
                // column read here, not the deletion marker.
                long version = cursor.getLong(index);
                return version;
            }
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager",
                    "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0l;
    }

    /**
     * Replaces group_msg_type of one of the current user's messages. The type string is bound as
     * given, with no emptiness check unlike msgId. Other columns, the soft-delete flag included,
     * are left alone, and nothing happens when no row has this id.
     */
    public static void updateGroupMessageType(Context context, String msgId, String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId , type}, null, changeQuickRedirect, true, 15741, new Class[]{Context.class , String.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        SuningLog
                .i("YXGroupChatDataBaseManager", "_fun#deleteGroupMessageByMsgId:msgId = " + msgId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(
                    "update t_new_groupMessage set group_msg_type = ? where group_msg_id = ? and current_user_id= ?",
                    new Object[]{type, msgId, DataBaseManager.getCurrentUserId(context)});
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);
        }
    }

    /**
     * Returns the highest group_msg_version stored for the group and the current user.
     * Soft-deleted rows count too, because there is no group_msg_delete filter: for versions 3, 7
     * and a deleted 9 the result is 9. An empty id, a null context or an error gives 0.
     */
    public static long getGroupMsgLastVersion(Context context, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId}, null, changeQuickRedirect, true, 15743, new Class[]{Context.class , String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return 0l;
        }
        Cursor cs = null;
        long lastVersion = 0;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select max(group_msg_version) as max_version from t_new_groupMessage where current_user_id=? and group_id = ? ";
            String[] selectionArgs = new String[]{DataBaseManager.getCurrentUserId(context), groupId};
            cs = db.rawQuery(sql, selectionArgs);
            // max() returns exactly one row even for a group without messages, holding NULL in
            // that case, so moveToNext succeeds whenever the query ran.
            if (cs != null && cs.moveToNext()) {
                int versionIndex = cs.getColumnIndex("max_version");
                lastVersion = cs.getLong(versionIndex);
            }

        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager",
                    "_fun#getGroupMsgLastVersion:occurred exception " + ex);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return lastVersion;
    }

    /**
     * Counts the group's messages for the current user whose group_msg_delete is "0", so rows
     * flagged by deleteGroupMessageByMsgId are left out. With five stored rows of which two are
     * soft-deleted, the count is 3. The count is read with getInt and widened to long. A failure
     * or bad input yields 0.
     */
    public static long getGroupMsgCount(Context context, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId}, null, changeQuickRedirect, true, 15745, new Class[]{Context.class , String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return 0l;
        }
        Cursor cs = null;
        long count = 0;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select count(*) from t_new_groupMessage where current_user_id=? and group_id = ? and group_msg_delete = ?";
            String[] selectionArgs = new String[]{DataBaseManager.getCurrentUserId(context), groupId, "0"};
            cs = db.rawQuery(sql, selectionArgs);
            if (cs != null && cs.moveToNext()) {
                count = cs.getInt(0);

            }
        } catch (Exception ex) {
            SuningLog
                    .e("YXGroupChatDataBaseManager", "_fun#getGroupMsgCount:occurred exception " + ex);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return count;
    }

    /**
     * Returns, as decimal text, the largest contact_lastupdate_time among conversations of chat
     * type "2" owned either by the current user or by the id "-1". Rows at 1700 and 1800 give
     * "1800". The string "0" comes back for a null context and, since maxTime starts as "0",
     * whenever the query throws.
     */
    public static String getGroupChatMaxConversationUpdateTime(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15746, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null) {
            return "0";
        }
        Cursor cursor = null;
        String maxTime = "0";
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select max(contact_lastupdate_time) as max_time from t_pointConversation where (current_user_id=? or current_user_id=?) and chat_type=?";
            String selectionArgs[] = new String[]{DataBaseManager.getCurrentUserId(context), "-1",
                    "2"};
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                int max_time = cursor.getColumnIndex("max_time");
                maxTime =
                        String.valueOf(cursor.getLong(max_time));
            }

        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager",
                    "_fun#getGroupChatMaxConversationUpdateTime:occurred exception " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxTime;
    }

    /**
     * Saves a group's info for the current user. A count on group_id and current_user_id picks
     * between two helpers. updateGroupInfo2 rewrites nearly every column.
     * insertGroupInfoNoGroupNotice never stores group_notice, even when the entity has one.
     * addOrUpdateGroupInfo2 makes the same choice but calls the narrower updateGroupInfo and the
     * notice-aware insertGroupInfo. A null context or entity does nothing. A query failure is
     * logged and neither write runs.
     */
    public static void addOrUpdateGroupInfo(Context context, GroupInfo groupInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupInfo}, null, changeQuickRedirect, true, 15747, new Class[]{Context.class , GroupInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null || groupInfo == null) {
            return;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select count(*) from t_new_groupInfo where group_id = ? and current_user_id = ?";
            cursor = db.rawQuery(sql, new String[]{groupInfo.getGroupId(), DataBaseManager.getCurrentUserId(context)});
            boolean find;
            // count(*) returns a single row, so moveToNext succeeds whenever the query ran, and
            // find depends only on the count being above zero.
            if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                find = true;
            } else {
                find = false;
            }
            if (find) {
                SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfo: update ");
                updateGroupInfo2(context, groupInfo);
            } else {
                SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfo: insert ");
                insertGroupInfoNoGroupNotice(context, groupInfo);
            }


        } catch (Exception ex) {

            SuningLog.e("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupInfo:occurred exception " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * 通过会话id 获取最新一条消息实体
     *
     * @param context        上下文
     * @param entityConvId 会话id
     * @return 最新一条消息实体
     */
    public static MsgEntity queryLastMessage(Context context, String entityConvId) {
        // Returns the group's newest live message for the current user, or null. The SQL sorts by
        // group_msg_time descending and keeps one row, so for rows timed 10, 20 (soft-deleted) and
        // 15 the result is the row at 15. Null also comes back for a null context, an empty id, no
        // live rows or a query error.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entityConvId}, null, changeQuickRedirect, true, 15748,
                new Class[]{Context.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        if (context == null || TextUtils.isEmpty(entityConvId)) {
            return null;
        }

        Cursor cursor = null;
        try {

            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // Three bindings: user id, the group id passed as entityConvId, and "0" for
            // group_msg_delete, so only unflagged rows qualify.
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id = ? and group_id = ? and group_msg_delete = ? order by group_msg_time desc limit 1",
                    new String[]{DataBaseManager.getUserId(context), entityConvId, "0"});
            if (cursor != null) {
                // Column indexes are looked up once before the loop. The cursor starts before its
                // first row, so the first moveToNext lands on the single row the LIMIT kept.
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
                    // Both branches return, so the loop body runs at most once; reaching the end
                    // of the method means the cursor had no row.
                    while (cursor.moveToNext()) {
                        int delete = cursor.getInt(msgDelete);
                        if (delete == 0) {
                            MsgEntity mMessage = new MsgEntity();
                            mMessage.setMsgId(cursor.getString(snMsgId));
                            mMessage.setFrom(cursor.getString(friendId));
                            mMessage.setMsgDirection(cursor.getInt(msgDir));
                            mMessage.setGroupId(cursor.getString(id));
                            mMessage.setMsgContent(cursor.getString(content));
                            mMessage.setMsgType(cursor.getString(type));
                            mMessage.setMsgStatus(cursor.getInt(sendState));
                            mMessage.setMsgTime(cursor.getLong(sendTime));
                            mMessage.setReadState(cursor.getInt(readState));
                            mMessage.setUploadedContent(cursor.getString(imsUrl));
                            mMessage.setMsgVersion(cursor.getLong(msgVersion));
                            mMessage.setAppCode(cursor.getString(msgAppCode));
                            mMessage.setAtTo(cursor.getString(msgAtUser));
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
        // Looks up one message of the current user by id. Unlike queryLastMessage, the SQL has no
        // group_msg_delete filter, so the check inside the loop is what turns a soft-deleted
        // message into null. A live message is mapped into a new MsgEntity. Empty input, no row or
        // a query error also give null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entityId}, null, changeQuickRedirect, true, 15750,
                new Class[]{Context.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        if (context == null || TextUtils.isEmpty(entityId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // There is no group filter: the message id alone, together with the current user,
            // picks the row.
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
                    while (cursor.moveToNext()) {
                        int delete = cursor.getInt(msgDelete);
                        // Only the first row decides the result: a live row returns the entity, a
                        // flagged row returns null, and later rows with the same id are never
                        // looked at.
                        if (delete == 0) {
                            MsgEntity mMessage = new MsgEntity();
                            mMessage.setMsgId(cursor.getString(snMsgId));
                            mMessage.setFrom(cursor.getString(friendId));
                            mMessage.setMsgDirection(cursor.getInt(msgDir));
                            mMessage.setGroupId(cursor.getString(id));
                            mMessage.setMsgContent(cursor.getString(content));
                            mMessage.setMsgType(cursor.getString(type));
                            mMessage.setMsgStatus(cursor.getInt(sendState));
                            mMessage.setMsgTime(cursor.getLong(sendTime));
                            mMessage.setReadState(cursor.getInt(readState));
                            mMessage.setUploadedContent(cursor.getString(imsUrl));
                            mMessage.setMsgVersion(cursor.getLong(msgVersion));
                            mMessage.setAppCode(cursor.getString(msgAppCode));
                            mMessage.setAtTo(cursor.getString(msgAtUser));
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
     * Saves a group's info for the current user as addOrUpdateGroupInfo does, but routes the two
     * cases differently. An existing row goes through updateGroupInfo, which rewrites only name,
     * portrait, own nickname, mute, forbidden-talk flag, member count and a non-empty notice. A
     * new row goes through insertGroupInfo, which stores the notice when there is one. The user id
     * comes from getUserId, the same call both helpers use.
     */
    public static void addOrUpdateGroupInfo2(Context context, GroupInfo conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 15751,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || conversation == null) {
            return;
        }
        Cursor cursor = null;
        try {
            boolean isExist = false;
            YunxinDatabaseHelper helper = YunxinDatabaseHelper.getInstance(context);
            cursor = helper.getReadableDatabase().rawQuery("select count(*) from t_new_groupInfo where group_id = ? and current_user_id = ?", new String[]{conversation.getGroupId(), DataBaseManager.getUserId(context)});
            // count(*) yields one row, so the loop reads it once and breaks; isExist stays false
            // only if the cursor has no row.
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

    /**
     * Inserts a full group-info row for the current user. Each value must stay at the position of
     * its column: getGroupVersion() fills group_member_version and getGroupMsgVersion() fills
     * group_msg_version. group_notice_state and group_read_msg_version are not written, so they
     * start with the table's defaults.
     */
    private static void insertGroupInfo(Context context, GroupInfo conversation) {
        if (PatchProxy.proxy(new Object[]{context, conversation}, null, changeQuickRedirect, true, 15752,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || conversation == null) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupInfo: conversation = " + conversation);
        try {
            // A non-empty notice selects the 25-column statement that lists group_notice.
            // Otherwise the 24-column statement leaves that column out, and it takes the table's
            // default. The two arrays differ only by the notice value after getGroupMyNickName.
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
     * Runs the same 24-column insert as the no-notice branch of insertGroupInfo;
     * addOrUpdateGroupInfo calls it for new rows. The entity's notice is ignored even when set, so
     * a new group keeps the column default until updateGroupNotice, or an update carrying a
     * non-empty notice, writes one.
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

    /**
     * Partial update of an existing group-info row. Only the nickname, portrait, own nickname,
     * mute, forbidden-talk flag and member count change, plus group_notice when the entity's
     * notice is non-empty, so an empty notice never clears a stored one. current_user_id and
     * group_id are set to the values the WHERE matches, leaving them unchanged. No row is created
     * when none matches.
     */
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
            if (TextUtils.isEmpty(entity.getGroupNotice())) {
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
        // Writes hasAt as given into group_has_at of the current user's conversation row for this
        // contact id; only the contact id is checked. queryGroupConversationList and
        // queryGroupConversationByGroupId read the column back as the entity's hasAt string.
        if (PatchProxy.proxy(new Object[]{context, contactId, hasAt}, null, changeQuickRedirect, true, 15755,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(contactId)) {
            return;
        }

        try {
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
        // Changes only the conversation row's contact_nickname. The group-info table keeps its own
        // name, which updateGroupNickName changes. An empty name is ignored, so this method cannot
        // clear a name.
        if (PatchProxy.proxy(new Object[]{context, contactId, nick}, null, changeQuickRedirect, true, 15756,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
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
        // Same pattern for contact_portrait_url. group_portrait_url in t_new_groupInfo is changed
        // separately by updateGroupPortraitUrl, and an empty url is ignored here.
        if (PatchProxy.proxy(new Object[]{context, contactId, portraitUrl}, null, changeQuickRedirect, true, 15757,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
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

    /**
     * Rewrites almost every group-info column of an existing row from the entity;
     * addOrUpdateGroupInfo calls it. group_create_time and group_member_version are absent from
     * both SET lists. The creation time stored at insert therefore survives this update, as does
     * the member version kept by updateGroupVersion. Values are bound in SET order, followed by
     * the WHERE pair.
     */
    private static void updateGroupInfo2(Context context, GroupInfo entity) {
        if (PatchProxy.proxy(new Object[]{context, entity}, null, changeQuickRedirect, true, 15758,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        if (context == null || entity == null) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupInfo:entity =" + entity);
        try {
            // an empty notice leaves the stored group_notice untouched
            if (TextUtils.isEmpty(entity.getGroupNotice())) {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set current_user_id=?,group_id=?,group_nick_name=?,group_portrait_url=?,group_my_nick_name=?,group_mute=?,group_isTop=?,group_signal=?,group_level=?,group_label = ? ,group_state=?,group_appcode=?,group_notice_changed_time=?,group_msg_version=?,group_server_versions=?,group_update_time=?,group_in_address_book=?,group_type=?,group_dismiss=?,group_is_forbidden_talk=?,group_quit=?,group_user_num=? where group_id = ? and current_user_id = ?",
                        new Object[]{DataBaseManager.getUserId(context), entity.getGroupId(), entity.getGroupNickName(),
                                entity.getGroupPortraitUrl(), entity.getGroupMyNickName(),
                                entity.getGroupMute(), entity.getGroupIsTop(), entity.getGroupSignal(), entity.getGroupLevel(),
                                entity.getGroupLabel(), entity.getGroupState(), entity.getGroupAppcode(),
                                entity.getGroupNoticeChangedTime(), entity.getGroupMsgVersion(), entity.getGroupServerVersions(),
                                entity.getGroupUpdateTime(), entity.getGroupInAddressBook(), entity.getGroupType(),
                                entity.getDismiss(), entity.getIsForbiddenTalk(), entity.getQuit(), entity.getGroupUserNum(), entity.getGroupId(), DataBaseManager.getUserId(context)
                        });
            } else {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set current_user_id=?,group_id=?,group_nick_name=?,group_portrait_url=?,group_my_nick_name=?,group_notice=?,group_mute=?,group_isTop=?,group_signal=?,group_level=?,group_label = ? ,group_state=?,group_appcode=?,group_notice_changed_time=?,group_msg_version=?,group_server_versions=?,group_update_time=?,group_in_address_book=?,group_type=?,group_dismiss=?,group_is_forbidden_talk=?,group_quit=?,group_user_num=? where group_id = ? and current_user_id = ?",
                        new Object[]{DataBaseManager.getUserId(context), entity.getGroupId(), entity.getGroupNickName(),
                                entity.getGroupPortraitUrl(), entity.getGroupMyNickName(), entity.getGroupNotice(),
                                entity.getGroupMute(), entity.getGroupIsTop(), entity.getGroupSignal(), entity.getGroupLevel(),
                                entity.getGroupLabel(), entity.getGroupState(), entity.getGroupAppcode(),
                                entity.getGroupNoticeChangedTime(), entity.getGroupMsgVersion(), entity.getGroupServerVersions(),
                                entity.getGroupUpdateTime(), entity.getGroupInAddressBook(), entity.getGroupType(),
                                entity.getDismiss(), entity.getIsForbiddenTalk(), entity.getQuit(), entity.getGroupUserNum(), entity.getGroupId(), DataBaseManager.getUserId(context)
                        });
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupInfo:occurred exception" + e);
        }
    }

    /**
     * Hard-deletes every message row of the group for the current user, flagged or not, unlike the
     * soft delete of deleteGroupMessageByMsgId. Afterwards isMessageExists returns false for those
     * ids, and getGroupMsgLastVersion and getGroupMsgCount see an empty group.
     */
    public static void deleteGroupMsgByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15759,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:groupId = " + groupId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_new_groupMessage where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:occurred exception" + e);
        }
    }

    /**
     * Removes every member row of the group for the current user. Afterwards queryGroupMemberRole
     * finds no own row and returns null, so querySelfIsForbidden returns false for this group.
     */
    public static void deleteGroupMembersByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15760,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#deleteGroupMembersByGroupId:groupId = " + groupId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_new_groupMember where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMembersByGroupId:occurred exception" + e);
        }
    }

    /**
     * Stores an int in group_notice_state of the group-info row. queryGroupNoticeState reads it
     * back, and queryGroupInfo returns it as a string. No row is created when the group has none,
     * so the value is not kept for a group that has not been saved yet.
     */
    public static void updateGroupNoticeState(Context context, String groupId, int groupNoticeState) {
        if (PatchProxy.proxy(new Object[]{context, groupId, new Integer(groupNoticeState)}, null, changeQuickRedirect, true, 15761,
                new Class[]{Context.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_notice_state=? where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupNoticeState, groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupNoticeState:occurred exception" + e);
        }
    }

    /**
     * Returns the stored group_notice. It returns null when the input is empty, no row exists, the
     * column is NULL or the query fails, and callers cannot tell these cases apart.
     */
    public static String queryGroupNotice(Context context, String groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15762,
                new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        String result = null;
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select group_notice from t_new_groupInfo where current_user_id = ? and group_id = ?",
                    new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupNotice:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads group_notice_state as an int. Empty input, a missing row or a failure also give 0, so
     * 0 doubles as the default.
     */
    public static int queryGroupNoticeState(Context context, String groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15763,
                new Class[]{Context.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return 0;
        }
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select group_notice_state from t_new_groupInfo where current_user_id = ? and group_id = ?",
                    new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupNoticeState:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Sets group_notice to the given text with only groupId checked. updateGroupInfo and
     * updateGroupInfo2 keep the stored notice when the entity's is empty; this call can clear it.
     */
    public static void updateGroupNotice(Context context, String groupId, String groupNotice) {
        if (PatchProxy.proxy(new Object[]{context, groupId, groupNotice}, null, changeQuickRedirect, true, 15764,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_notice=? where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupNotice, groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupNotice:occurred exception" + e);
        }
    }

    /**
     * Deletes the current user's group-info row for this group. deleteGroupMsgByGroupId,
     * deleteGroupMembersByGroupId, deleteGroupConversationByGroupId and
     * deleteGroupMsgSectionByGroupId do the same for the other four group tables. Each call stands
     * alone, so callers choose which to run and in what order.
     */
    public static void deleteGroupInfoByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15765,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#deleteGroupInfoByGroupId:groupId = " + groupId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_new_groupInfo where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupInfoByGroupId:occurred exception" + e);
        }
    }

    /**
     * Deletes the current user's conversation row whose contact_id is the group id. There is no
     * chat_type filter, so any conversation stored under that contact id is removed.
     */
    public static void deleteGroupConversationByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15766,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#deleteGroupConversitionByGroupId:groupId = " + groupId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_pointConversation where contact_id = ? and current_user_id= ?",
                    new Object[]{
                            groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupInfoByGroupId:occurred exception" + e);
        }
    }

    /**
     * Deletes every section row of the group for the current user. That covers the anchor sections
     * from saveGroupMessageSection and the min and max view-seq values, since both live in
     * t_group_message_section. querySections then returns null, and
     * queryMinGroupSectionVisiableMsgVersion returns the empty string.
     */
    public static void deleteGroupMsgSectionByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15767,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgSectionByGroupId:groupId = " + groupId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_group_message_section where group_id = ? and current_user_id= ?",
                    new Object[]{
                            groupId, DataBaseManager.getUserId(context)
                    });
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgSectionByGroupId:occurred exception" + e);
        }
    }

    /**
     * Lists the current user's group conversations (chat_type "2"), newest last_msg_time first.
     * The left join attaches the group-info row when one exists. Without one, m_group_dismiss and
     * m_group_quit come back NULL, but the conversation is still listed. The subquery filters
     * t_new_groupInfo to the current user before the join, so another account's row for the same
     * group id cannot attach. Returns null, not an empty list, when there are no rows or the query
     * fails.
     */
    public static List<ConversationEntity> queryGroupConversationList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15768,
                new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // userId is bound twice: once inside the subquery over t_new_groupInfo, once on the
            // conversation table.
            String userId = DataBaseManager.getUserId(context);
            // conversations of chat type "2", joined with the current user's group info
            cursor = readableDatabase.rawQuery("select c.contact_id as c_contact_id,c.current_user_id as c_current_user_id,c.contact_type as c_contact_type,c.contact_nickname as c_contact_nickname,c.contact_remarks_name as c_contact_remarks_name,c.contact_portrait_url as c_contact_portrait_url,c.contact_appcode as c_contact_appcode,c.last_msg_id as c_last_msg_id,c.draft_content as c_draft_content,c.unread_msg_count as c_unread_msg_count,c.chat_state as c_chat_state,c.chat_type as c_chat_type,c.contact_lastupdate_time as c_contact_lastupdate_time,c.last_msg_nickname as c_last_msg_nickname,c.last_msg_content as c_last_msg_content,c.last_msg_time as c_last_msg_time,c.last_msg_state as c_last_msg_state,c.last_msg_type as c_last_msg_type,c.last_msg_direct as c_last_msg_direct,c.is_disable as c_is_disable,c.os_shop_id as c_os_shop_id,c.queue_num as c_queue_num,c.is_top as c_is_top,c.is_mute as c_is_mute,c.group_user_read_seq as c_group_user_read_seq,c.group_has_at as c_group_has_at,c.group_user_num as c_group_user_num,c.group_role as c_group_role,m.group_id as m_group_id,m.group_dismiss as m_group_dismiss,m.group_quit as m_group_quit from t_pointConversation c left join (select * from t_new_groupInfo where current_user_id = ?) m on c.contact_id = m.group_id where c.current_user_id = ? and c.chat_type = ? order by c.last_msg_time desc", new String[]{
                    userId, userId, "2"
            });
            if (cursor != null && cursor.getCount() > 0) {
                int contactIdIndex = cursor.getColumnIndex("c_contact_id");
                int contactTypeIndex = cursor.getColumnIndex("c_contact_type");
                int contactNickIndex = cursor.getColumnIndex("c_contact_nickname");
                int contactRemarkIndex = cursor.getColumnIndex("c_contact_remarks_name");
                int contactPortraitUrlIndex = cursor.getColumnIndex("c_contact_portrait_url");
                int contactAppCodeIndex = cursor.getColumnIndex("c_contact_appcode");
                int lastMsgIdIndex = cursor.getColumnIndex("c_last_msg_id");
                int draftContentIndex = cursor.getColumnIndex("c_draft_content");
                int unreadMsgCountIndex = cursor.getColumnIndex("c_unread_msg_count");
                int chatStateIndex = cursor.getColumnIndex("c_chat_state");
                int chatTypeIndex = cursor.getColumnIndex("c_chat_type");
                int contactLastUpdateTimeIndex = cursor.getColumnIndex("c_contact_lastupdate_time");
                int lastMsgNicknameIndex = cursor.getColumnIndex("c_last_msg_nickname");
                int lastMsgContentIndex = cursor.getColumnIndex("c_last_msg_content");
                int lastMsgTimeIndex = cursor.getColumnIndex("c_last_msg_time");
                int lastMsgStateIndex = cursor.getColumnIndex("c_last_msg_state");
                int lastMsgTypeIndex = cursor.getColumnIndex("c_last_msg_type");
                int lastMsgDirectIndex = cursor.getColumnIndex("c_last_msg_direct");
                int isDisableIndex = cursor.getColumnIndex("c_is_disable");
                int osShopIdIndex = cursor.getColumnIndex("c_os_shop_id");
                int queueNumIndex = cursor.getColumnIndex("c_queue_num");
                int isTopIndex = cursor.getColumnIndex("c_is_top");
                int isMuteIndex = cursor.getColumnIndex("c_is_mute");
                int userReadSeqIndex = cursor.getColumnIndex("c_group_user_read_seq");
                int hasAtIndex = cursor.getColumnIndex("c_group_has_at");
                int userNumIndex = cursor.getColumnIndex("c_group_user_num");
                int groupRoleIndex = cursor.getColumnIndex("c_group_role");
                int groupDismissIndex = cursor.getColumnIndex("m_group_dismiss");
                int groupQuitIndex = cursor.getColumnIndex("m_group_quit");
                List<ConversationEntity> conversationLists = new ArrayList<ConversationEntity>();
                while (cursor.moveToNext()) {
                    ConversationEntity conversationData = new ConversationEntity();
                    conversationData.setContactId(cursor.getString(contactIdIndex));
                    conversationData.setContactType(cursor.getString(contactTypeIndex));
                    conversationData.setContactName(cursor.getString(contactNickIndex));
                    conversationData.setContactNikeName(cursor.getString(contactRemarkIndex));
                    conversationData.setContactUrl(cursor.getString(contactPortraitUrlIndex));
                    conversationData.setAppcode(cursor.getString(contactAppCodeIndex));
                    conversationData.setDraftContent(cursor.getString(draftContentIndex));
                    conversationData.setUnreadMsgCount(cursor.getInt(unreadMsgCountIndex));
                    conversationData.setChatState(cursor.getInt(chatStateIndex));
                    // This list stores chat_type through setChartType as a string and the last
                    // message through setLastMsgEntity. queryGroupConversationByGroupId uses
                    // setChatType with an int and setLastMsg instead, so callers must read the
                    // getter that matches the query they used.
                    conversationData.setChartType(cursor.getString(chatTypeIndex));
                    conversationData.setLastUpdateTime(cursor.getLong(contactLastUpdateTimeIndex));
                    conversationData.setIsDisable(cursor.getInt(isDisableIndex));
                    conversationData.setShopCode(cursor.getString(osShopIdIndex));
                    conversationData.setQueueNum(cursor.getInt(queueNumIndex));
                    conversationData.setIsTop(cursor.getInt(isTopIndex));
                    conversationData.setIsMute(cursor.getInt(isMuteIndex));
                    conversationData.setUserReadSeq(cursor.getString(userReadSeqIndex));
                    conversationData.setHasAt(cursor.getString(hasAtIndex));
                    conversationData.setGroupUserNum(cursor.getInt(userNumIndex));
                    conversationData.setGroupRole(cursor.getInt(groupRoleIndex));
                    conversationData.setGroupDismissState(cursor.getString(groupDismissIndex));
                    conversationData.setGroupQuitState(cursor.getString(groupQuitIndex));
                    conversationData.setLastMsgTime(cursor.getLong(lastMsgTimeIndex));
                    // A last message object is built only when last_msg_id is non-empty. A row
                    // reset by updateGroupConversationLastMsg with a null entity therefore has
                    // none, though last_msg_time still sets the conversation's own last-message
                    // time.
                    String lastMsgId = cursor.getString(lastMsgIdIndex);
                    if (!TextUtils.isEmpty(lastMsgId)) {
                        MsgEntity lastMsg = new MsgEntity();
                        lastMsg.setMsgId(lastMsgId);
                        lastMsg.setMsgContent(cursor.getString(lastMsgContentIndex));
                        lastMsg.setMsgStatus(cursor.getInt(lastMsgStateIndex));
                        lastMsg.setMsgType(cursor.getString(lastMsgTypeIndex));
                        lastMsg.setMsgTime(cursor.getLong(lastMsgTimeIndex));
                        lastMsg.setMsgDirect(cursor.getInt(lastMsgDirectIndex));
                        lastMsg.setNickName(cursor.getString(lastMsgNicknameIndex));
                        conversationData.setLastMsgEntity(lastMsg);
                    }
                    conversationLists.add(conversationData);
                    SuningLog.i("YXGroupChatDataBaseManager", "_fun#queryGroupConversationList:conversation = " + conversationData);
                }
                return conversationLists;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupConversationList:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询一个群会话信息
     *
     * @param groupId 会话id
     */
    public static ConversationEntity queryGroupConversationByGroupId(Context mContext, String groupId) {
        // Returns the current user's conversation for one group, with the same join and column
        // choice as queryGroupConversationList. It returns null when no chat_type "2" row matches
        // or the query fails. The loop breaks after the first row, so at most one entity is built.
        // Unlike the list query, there is no check on the arguments before querying.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, groupId}, null, changeQuickRedirect, true, 15769,
                new Class[]{Context.class, String.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        ConversationEntity session = null;
        Cursor cursor = null;
        String queryGroupConversationInfo = "select c.contact_id as c_contact_id,c.current_user_id as c_current_user_id,c.contact_type as c_contact_type,c.contact_nickname as c_contact_nickname,c.contact_remarks_name as c_contact_remarks_name,c.contact_portrait_url as c_contact_portrait_url,c.contact_appcode as c_contact_appcode,c.last_msg_id as c_last_msg_id,c.draft_content as c_draft_content," +
                "c.unread_msg_count as c_unread_msg_count,c.chat_state as c_chat_state,c.chat_type as c_chat_type,c.contact_lastupdate_time as c_contact_lastupdate_time,c.last_msg_nickname as c_last_msg_nickname,c.last_msg_content as c_last_msg_content," +
                "c.last_msg_time as c_last_msg_time,c.last_msg_state as c_last_msg_state,c.last_msg_type as c_last_msg_type,c.last_msg_direct as c_last_msg_direct,c.is_disable as c_is_disable," +
                "c.os_shop_id as c_os_shop_id,c.queue_num as c_queue_num,c.is_top as c_is_top,c.is_mute as c_is_mute,c.group_user_read_seq as c_group_user_read_seq,c.group_has_at as c_group_has_at,c.group_user_num as c_group_user_num," +
                "c.group_role as c_group_role,m.group_id as m_group_id,m.group_dismiss as m_group_dismiss,m.group_quit as m_group_quit " +
                "from t_pointConversation c left join (select * from t_new_groupInfo where current_user_id = ?) m on c.contact_id = m.group_id where c.current_user_id = ? and c.chat_type = ? and c.contact_id = ?";
        try {
            // Four bindings in placeholder order: user id for the subquery, user id for the
            // conversation table, "2" for chat_type, then the group id as contact_id.
            cursor = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase().rawQuery(queryGroupConversationInfo, new String[]{DataBaseManager.getUserId(mContext), DataBaseManager.getUserId(mContext), "2", groupId});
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
                while (cursor.moveToNext()) {
                    session = new ConversationEntity();
                    session.setContactId(cursor.getString(contact_id));
                    session.setContactType(cursor.getString(contact_type));
                    session.setContactName(cursor.getString(contact_nickname));
                    session.setContactNikeName(cursor.getString(contact_remarks_name));
                    session.setContactUrl(cursor.getString(contact_portrait_url));
                    session.setAppCode(cursor.getString(contact_appcode));
                    session.setDraftContent(cursor.getString(draft_content));
                    session.setUnreadMsgCount(cursor.getInt(unread_msg_count));
                    session.setChatState(cursor.getInt(chat_state));
                    session.setChatType(cursor.getInt(chat_type));
                    session.setLastUpdateTime(cursor.getLong(contact_lastupdate_time));
                    session.setIsDisable(cursor.getInt(is_disable));
                    session.setShopCode(cursor.getString(os_shop_id));
                    session.setQueueNum(cursor.getInt(queue_num));
                    session.setIsTop(cursor.getInt(is_top));
                    session.setIsMute(cursor.getInt(is_mute));
                    session.setUserReadSeq(cursor.getString(group_user_read_seq));
                    session.setHasAt(cursor.getString(c_group_has_at));
                    session.setGroupUserNum(cursor.getInt(group_user_num));
                    session.setGroupRole(cursor.getInt(group_role));
                    session.setGroupDismissState(cursor.getString(group_dismiss));
                    session.setGroupQuitState(cursor.getString(group_quit));
                    session.setLastMsgTime(cursor.getLong(last_msg_time));

                    // As in the list query, the last message is built only when last_msg_id is
                    // non-empty; here it is attached with setLastMsg.
                    String mLastMsgId = cursor.getString(last_msg_id);
                    if (!TextUtils.isEmpty(mLastMsgId)) {
                        MsgEntity mLastMsg = new MsgEntity();
                        mLastMsg.setMsgId(mLastMsgId);
                        mLastMsg.setMsgContent(cursor.getString(last_msg_content));
                        mLastMsg.setMsgStatus(cursor.getInt(last_msg_state));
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
            if (cursor != null)
                cursor.close();
        }
        return session;
    }

    /**
     * 更新草稿
     */
    public static void updateConversationDraftMsg(Context mContext, String id, String drafMsg) {
        // Saves a draft into the conversation row and stamps last_msg_time with
        // DataUtils.getServerTime(). queryGroupConversationList orders by last_msg_time
        // descending, so saving a draft moves the conversation ahead of those with an earlier
        // time. No check is made on the id or the draft text.
        if (PatchProxy.proxy(new Object[]{mContext, id, drafMsg}, null, changeQuickRedirect, true, 15770,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#updateConversationDraftMsg:contactId =" + id + ",drafMsg = " + drafMsg);
        String sqlUpdtedraft = "update t_pointConversation set draft_content=?,last_msg_time=? where contact_id = ? and current_user_id = ?";
        try {
            YunxinDatabaseHelper.getInstance(mContext).executeSqlWithArgs(sqlUpdtedraft, new Object[]{drafMsg, DataUtils.getServerTime(), id, DataBaseManager.getUserId(mContext)});
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateConversationDraftMsg:occurred exception" + exception);
        }
    }

    /**
     * 批量插入群聊消息记录
     */
    public static void insertGroupMessageList(Context mContext, List<MsgEntity> entities) {
        // Inserts each non-null entity as a message row of the current user; null strings are
        // stored as empty strings. There is no existence check, so an id already stored is
        // inserted again, subject to the table's own rules. group_msg_delete is not listed and
        // takes the column default. A null context, a null list or an empty list does nothing. The
        // database handle is fetched outside the try.
        if (PatchProxy.proxy(new Object[]{mContext, entities}, null, changeQuickRedirect, true, 15771,
                new Class[]{Context.class, List.class}, void.class).isSupported) {
            return;
        }
        if (mContext == null || entities == null
                || entities.size() == 0) {
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase();
        // Column list and placeholder count (sixteen) are shared with insertGroupMessage; both
        // bind group_ims_height and group_ims_width as 0.
        String insertMessage = "insert into t_new_groupMessage(current_user_id,group_id,group_msg_id," +
                "friend_id,group_msg_direction,group_msg_content,group_msg_type," +
                "group_msg_send_state,group_msg_time,group_msg_read_state,group_file_url" +
                ",group_ims_height,group_ims_width,group_msg_version,group_app_code,group_atusers" +
                ") values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // The inserts run between beginTransaction and endTransaction on the handle from
            // getReadableDatabase. setTransactionSuccessful is reached only when the whole loop
            // finishes. The first failing insert leaves the loop through the catch, so later
            // entities are not attempted.
            db.beginTransaction();
            MsgEntity msgEntity;
            for (int i = 0; i < entities.size(); i++) {
                msgEntity = entities.get(i);
                if (msgEntity != null) {
                    // The values follow the insertMessage column list. getMsgDirect fills
                    // group_msg_direction, and the last three values are the version, the app code
                    // and the @-users string.
                    YunxinDatabaseHelper.getInstance(mContext).executeSqlWithArgs(insertMessage, new Object[]{DataBaseManager.getUserId(mContext),
                            msgEntity.getGroupId() == null ? "" : msgEntity.getGroupId(),
                            msgEntity.getMsgId() == null ? "" : msgEntity.getMsgId(),
                            msgEntity.getFrom() == null ? "" : msgEntity.getFrom(),
                            msgEntity.getMsgDirect(),
                            msgEntity.getMsgContent() == null ? "" : msgEntity.getMsgContent(),
                            msgEntity.getMsgType() == null ? "" : msgEntity.getMsgType(),
                            msgEntity.getMsgStatus(), msgEntity.getMsgTime(), msgEntity.getReadState(),
                            msgEntity.getUploadedContent() == null ? "" : msgEntity.getUploadedContent(),
                            0, 0, msgEntity.getMsgVersion(), msgEntity.getAppCode(), msgEntity.getAtTo()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMessageList:occurred exception "
                    + exception);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 插入一条群聊消息记录
     */
    public static void insertGroupMessage(Context mContext, MsgEntity entity) {
        // Single-row form of insertGroupMessageList, with the same column list and null handling,
        // run without a transaction. The entity is logged before the null check, so a null entity
        // still produces a log line.
        if (PatchProxy.proxy(new Object[]{mContext, entity}, null, changeQuickRedirect, true, 15772,
                new Class[]{Context.class, MsgEntity.class}, void.class).isSupported) {
            return;
        }
        SuningLog.d("YXGroupChatDataBaseManager", "_fun#insertGroupMessage : " + entity);
        if (mContext == null || entity == null) {
            return;
        }

        String insertMessage = "insert into t_new_groupMessage(current_user_id,group_id,group_msg_id," +
                "friend_id,group_msg_direction,group_msg_content,group_msg_type," +
                "group_msg_send_state,group_msg_time,group_msg_read_state,group_file_url" +
                ",group_ims_height,group_ims_width,group_msg_version,group_app_code,group_atusers" +
                ") values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            YunxinDatabaseHelper.getInstance(mContext).executeSqlWithArgs(insertMessage, new Object[]{DataBaseManager.getUserId(mContext),
                    entity.getGroupId() == null ? "" : entity.getGroupId(),
                    entity.getMsgId() == null ? "" : entity.getMsgId(),
                    entity.getFrom() == null ? "" : entity.getFrom(),
                    entity.getMsgDirect(),
                    entity.getMsgContent() == null ? "" : entity.getMsgContent(),
                    entity.getMsgType() == null ? "" : entity.getMsgType(),
                    entity.getMsgStatus(), entity.getMsgTime(), entity.getReadState(),
                    entity.getUploadedContent() == null ? "" : entity.getUploadedContent(),
                    0, 0, entity.getMsgVersion(), entity.getAppCode(), entity.getAtTo()});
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
        // Fourteen SET placeholders plus the WHERE id and user. group_app_code and group_atusers
        // are not part of this update. Rows are matched by group_msg_id and current_user_id, so
        // only the current user's row is overwritten.
        String updateGroupMessageSql = "update t_new_groupMessage" +
                " set current_user_id =? ,group_id=?, group_msg_id=?," +
                "friend_id=?,group_msg_direction=? ,group_msg_content=? ," +
                "group_msg_type=? ,group_msg_send_state=? ,group_msg_time=?," +
                "group_msg_read_state=? ,group_file_url=? ,group_ims_height=? ,group_ims_width=? ,group_msg_version=? where group_msg_id=? and current_user_id=?";
        try {
            // getMsgId is bound both as the new group_msg_id and in the WHERE, so this update
            // never changes a message's id. The last two values select the current user's row.
            YunxinDatabaseHelper.getInstance(mContext).executeSqlWithArgs(updateGroupMessageSql, new Object[]{DataBaseManager.getUserId(mContext),
                    entity.getGroupId() == null ? "" : entity.getGroupId(),
                    entity.getMsgId() == null ? "" : entity.getMsgId(),
                    entity.getFrom() == null ? "" : entity.getFrom(),
                    entity.getMsgDirect(),
                    entity.getMsgContent() == null ? "" : entity.getMsgContent(),
                    entity.getMsgType() == null ? "" : entity.getMsgType(),
                    entity.getMsgStatus(), entity.getMsgTime(), entity.getReadState(),
                    entity.getUploadedContent() == null ? "" : entity.getUploadedContent(),
                    0, 0, entity.getMsgVersion(), entity.getMsgId(), DataBaseManager.getUserId(mContext)});
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMessageList:occurred exception "
                    + exception);
        }
    }

    /**
     * 查询群成员表中是否存在该成员记录
     */
    public static boolean existMessageByMsgId(Context mContext, String friendId, String msgId) {
        // Counts rows in t_new_groupMember for the current user whose group_id equals the msgId
        // argument and whose friend_id equals friendId; the bindings are user id, msgId, friendId
        // in that order. Returns true when at least one row matches. An empty string, a null
        // context or a query error returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, friendId, msgId}, null, changeQuickRedirect, true, 15775,
                new Class[]{Context.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mContext == null
                || TextUtils.isEmpty(friendId)
                || TextUtils.isEmpty(msgId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#existMessageByMsgId:params is empty");
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        String querySql = "select count(*) from t_new_groupMember where current_user_id = ? and group_id =? and friend_id = ?";
        try {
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
        return count > 0;
    }


    /**
     * 查询该群成员在群表中的昵称
     */
    public static String queryMsgNickName(Context mContext, String friendId, String msgId, String userId) {
        // Reads group_member_nickname for the current user's row of member friendId in group
        // msgId, using the same lookup and binding order as existMessageByMsgId. The empty string
        // is returned for empty input, for no row and when the query fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, friendId, msgId, userId}, null, changeQuickRedirect, true, 15776,
                new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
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
            cursor = YunxinDatabaseHelper.getInstance(mContext).getReadableDatabase().rawQuery(querySql, new String[]{DataBaseManager.getUserId(mContext), msgId, friendId});
            if (cursor != null && cursor.moveToNext()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryMsgNickName:occurred exception" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return name;
    }


    /**
     * 批量插入群聊成员数据
     */
    public static void insertGroupMemberList(Context context, List<GroupMemberEntity> list) {
        // Inserts each non-null member for the current user inside a transaction on the readable
        // handle, marking it successful only when the loop completes. Null group id, friend id,
        // nickname, app code, pinyin and forbidden flag become empty strings; the portrait url is
        // bound as given. Role and state strings are converted with StringUtils.parseIntSafe
        // before binding. group_member_username is not part of this insert.
        if (PatchProxy.proxy(new Object[]{context, list}, null, changeQuickRedirect, true, 15777,
                new Class[]{Context.class, List.class}, void.class).isSupported) {
            return;
        }
        if (context == null || list == null
                || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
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
                    YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs(sql, new Object[]{DataBaseManager.getUserId(context),
                            tUserInfoEntity.getGroupId() == null ? "" : tUserInfoEntity.getGroupId(),
                            tUserInfoEntity.getFriendId() == null ? "" : tUserInfoEntity.getFriendId(),
                            tUserInfoEntity.getNickname() == null ? "" : tUserInfoEntity.getNickname(),
                            tUserInfoEntity.getPortraitUrl(),
                            StringUtils.parseIntSafe(tUserInfoEntity.getUserRole()), tUserInfoEntity.getAppCode() == null ? "" : tUserInfoEntity.getAppCode(),
                            StringUtils.parseIntSafe(tUserInfoEntity.getState()),
                            tUserInfoEntity.getPinyinLetters() == null ? "" : tUserInfoEntity.getPinyinLetters(),
                            tUserInfoEntity.getIsForbiddenTalk() == null ? "" : tUserInfoEntity.getIsForbiddenTalk()});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMemberList:occurred exception "
                    + exception);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 检查当前用户的权限以及当前群的状态
     * (1)首先从数据库中获取当前用户的权限
     * (2)通过群id以及userid从数据库中查询群状态是否开启了禁言
     * (3)从数据库中获取群成员自身是否开启了禁言功能
     * (4)返回true或者false，其中true表示禁言，false表示未禁言
     *
     * @param context 上下文
     * @param groupId 群id
     * @return 是否被禁言
     */
    public static boolean querySelfIsForbidden(Context context, String groupId) {
        // No PatchProxy hook here. A role of "1" returns false before either flag is read, and a
        // missing member row gives a null role and therefore false as well. For example, role "0",
        // group flag "0" and own member flag "1" return true through the second query.
        if (context == null || TextUtils.isEmpty(groupId)) {
            return false;
        }
        String role = queryGroupMemberRole(context, groupId);
        if (!"0".equals(role)) {
            //只有角色为0的成员才需要检查禁言状态
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select group_is_forbidden_talk from t_new_groupInfo where current_user_id = ? and group_id = ?",
                    new String[]{DataBaseManager.getUserId(context), groupId});
            // Only the exact string "1" counts as a group-wide ban, so any other value, including
            // null, falls through to the member check.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String isTalk = cursor.getString(cursor.getColumnIndex("group_is_forbidden_talk"));
                if ("1".equals(isTalk)) {
                    //群状态开启禁言功能
                    return true;
                }
            }
            // The first cursor is closed before the variable is reused, leaving only the second
            // cursor for the finally block.
            if (cursor != null) {
                cursor.close();
            }
            //查询自身的禁言状态
            cursor = db.rawQuery("select group_member_isForbidden_talk from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ",
                    new String[]{DataBaseManager.getUserId(context), groupId, DataBaseManager.getUserId(context)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String isTalk = cursor.getString(cursor.getColumnIndex("group_member_isForbidden_talk"));
                if ("1".equals(isTalk)) {
                    //群成员开启了禁言功能
                    return true;
                }
                return false;
            }
            return false;

        } catch (Exception e) {
            SuningLog.w("querySelfIsForbidden-->" + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询当前用户在指定群中的角色
     *
     * @param context 上下文
     * @param groupId 群id
     * @return 角色，查询不到时返回null
     */
    public static String queryGroupMemberRole(Context context, String groupId) {
        // Reads group_member_role from the current user's own member row, with friend_id bound to
        // the user id, and turns the int into a string: a stored 2 becomes "2". There is no
        // PatchProxy hook and no context check. A failing query is logged and returns null, just
        // as a missing row does.
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupMemberRole:groupId or friendId is empty");
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select group_member_role from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ",
                    new String[]{DataBaseManager.getUserId(context), groupId, DataBaseManager.getUserId(context)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return "" + cursor.getInt(cursor.getColumnIndex("group_member_role"));
            }
            return null;
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupMemberRole:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查找群聊中所有正在发送的消息
     *
     * @param context 上下文
     * @return 正在发送的消息列表，没有时返回null
     */
    public static List<MsgEntity> queryPointMessageAllSending(Context context) {
        // Collects every message of the current user whose group_msg_send_state is 1, across all
        // groups. The order is unspecified because the SQL has no ORDER BY, and soft-deleted rows
        // are not excluded. Returns null instead of an empty list when none match or the query
        // fails. There is no PatchProxy hook and no null-context check.
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id=? and group_msg_send_state =?",
                    new String[]{DataBaseManager.getUserId(context), String.valueOf(1)});
            if (null != cursor && cursor.getCount() > 0) {
                int indexGroupId = cursor.getColumnIndex("group_id");
                int indexMessageId = cursor.getColumnIndex("group_msg_id");
                int indexMessageFromPerson = cursor.getColumnIndex("friend_id");
                int indexMessageDirection = cursor.getColumnIndex("group_msg_direction");
                int indexMessageContent = cursor.getColumnIndex("group_msg_content");
                int indexMessageType = cursor.getColumnIndex("group_msg_type");
                int indexMessageSendState = cursor.getColumnIndex("group_msg_send_state");
                int indexMessageTime = cursor.getColumnIndex("group_msg_time");
                int indexMessageReadstate = cursor.getColumnIndex("group_msg_read_state");
                int indexMessageImgUrl = cursor.getColumnIndex("group_file_url");
                cursor.getColumnIndex("group_ims_height");
                cursor.getColumnIndex("group_ims_width");
                int indexMessageVersion = cursor.getColumnIndex("group_msg_version");
                cursor.getColumnIndex("group_msg_delete");
                int indexMessageAppCode = cursor.getColumnIndex("group_app_code");
                int indexMessageAtusers = cursor.getColumnIndex("group_atusers");

                List<MsgEntity> listMsgSending = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgId(cursor.getString(indexMessageId));
                    msgEntity.setFrom(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgStatus(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setUploadedContent(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtTo(cursor.getString(indexMessageAtusers));
                    listMsgSending.add(msgEntity);
                }
                return listMsgSending;
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryPointMessageAllSending:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取群的某条消息之前的聊天记录
     * 在群聊详情界面分页获取其中的十条记录便于分页显示
     *
     * @param context 上下文
     * @param limit   时间上限，只查询早于该时间的消息
     * @param groupId 群id
     * @return 按时间正序排列的消息列表，没有时返回null
     */
    public static List<MsgEntity> queryGroupMessagesBefore(Context context, long limit, String groupId) {
        // Pages backwards through a group's live messages: rows strictly earlier than limit,
        // newest first, at most ten, then reversed. For messages at times 1 to 15 and a limit of
        // 13, the SQL yields 12 down to 3, and the list returned runs from 3 to 12. A limit of
        // zero or below, an empty group id or a null context returns null before any query.
        if (TextUtils.isEmpty(groupId) || context == null || limit <= 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupChatMessage:groupId is empty");
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id = ? and group_msg_time < ? and group_msg_delete = ? and group_id = ?" +
                            "order by group_msg_time desc limit 10",
                    new String[]{DataBaseManager.getUserId(context), String.valueOf(limit), "0", groupId});

            if (null != cursor && cursor.getCount() > 0) {
                int indexGroupId = cursor.getColumnIndex("group_id");
                int indexMessageId = cursor.getColumnIndex("group_msg_id");
                int indexMessageFromPerson = cursor.getColumnIndex("friend_id");
                int indexMessageDirection = cursor.getColumnIndex("group_msg_direction");
                int indexMessageContent = cursor.getColumnIndex("group_msg_content");
                int indexMessageType = cursor.getColumnIndex("group_msg_type");
                int indexMessageSendState = cursor.getColumnIndex("group_msg_send_state");
                int indexMessageTime = cursor.getColumnIndex("group_msg_time");
                int indexMessageReadstate = cursor.getColumnIndex("group_msg_read_state");
                int indexMessageImgUrl = cursor.getColumnIndex("group_file_url");
                cursor.getColumnIndex("group_ims_height");
                cursor.getColumnIndex("group_ims_width");
                int indexMessageVersion = cursor.getColumnIndex("group_msg_version");
                cursor.getColumnIndex("group_msg_delete");
                int indexMessageAppCode = cursor.getColumnIndex("group_app_code");
                int indexMessageAtusers = cursor.getColumnIndex("group_atusers");
                List<MsgEntity> firstTenMsgList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgId(cursor.getString(indexMessageId));
                    msgEntity.setFrom(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgStatus(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setUploadedContent(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtTo(cursor.getString(indexMessageAtusers));
                    firstTenMsgList.add(msgEntity);
                }
                //然后将数组倒置
                Collections.reverse(firstTenMsgList);
                return firstTenMsgList;
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryBeforeJoinGroupMsg:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 按消息版本区间查询群聊消息，版本号包含起点、不包含终点
     *
     * @param context      上下文
     * @param startVersion 起始版本号
     * @param endVersion   结束版本号
     * @param groupId      群id
     * @return 按时间正序排列的消息列表，没有时返回null
     */
    public static List<MsgEntity> queryGroupChatMessagesBySection(Context context, long startVersion, long endVersion, String groupId) {
        // Selects live messages by version but sorts them by group_msg_time, not by version.
        // startVersion 5 and endVersion 8 return versions 5, 6 and 7. Equal bounds return null
        // before querying. A start above the end matches nothing and also yields null.
        if (TextUtils.isEmpty(groupId) || context == null || endVersion - startVersion == 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupChatMessage:groupId is empty");
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // The bounds are bound as decimal strings in placeholder order: user, start, end, "0"
            // for the delete flag, then the group.
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id = ? and group_msg_version >= ? and group_msg_version < ? and group_msg_delete = ? and group_id = ?" +
                            "order by group_msg_time asc",
                    new String[]{DataBaseManager.getUserId(context), String.valueOf(startVersion),
                            String.valueOf(endVersion), "0", groupId});

            if (null != cursor && cursor.getCount() > 0) {
                int indexGroupId = cursor.getColumnIndex("group_id");
                int indexMessageId = cursor.getColumnIndex("group_msg_id");
                int indexMessageFromPerson = cursor.getColumnIndex("friend_id");
                int indexMessageDirection = cursor.getColumnIndex("group_msg_direction");
                int indexMessageContent = cursor.getColumnIndex("group_msg_content");
                int indexMessageType = cursor.getColumnIndex("group_msg_type");
                int indexMessageSendState = cursor.getColumnIndex("group_msg_send_state");
                int indexMessageTime = cursor.getColumnIndex("group_msg_time");
                int indexMessageReadstate = cursor.getColumnIndex("group_msg_read_state");
                int indexMessageImgUrl = cursor.getColumnIndex("group_file_url");
                cursor.getColumnIndex("group_ims_height");
                cursor.getColumnIndex("group_ims_width");
                int indexMessageVersion = cursor.getColumnIndex("group_msg_version");
                cursor.getColumnIndex("group_msg_delete");
                int indexMessageAppCode = cursor.getColumnIndex("group_app_code");
                int indexMessageAtusers = cursor.getColumnIndex("group_atusers");
                List<MsgEntity> msgList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgId(cursor.getString(indexMessageId));
                    msgEntity.setFrom(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgStatus(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setUploadedContent(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtTo(cursor.getString(indexMessageAtusers));
                    msgList.add(msgEntity);
                }
                return msgList;
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupChatMessagesBySection:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /* 查询群详情 */
    public static GroupInfo queryGroupInfo(Context context, String groupId) {
        // Reads the current user's group-info row into a new GroupInfo holding only name,
        // portrait, own nickname, mute, forbidden flag, member count, member version, notice and
        // notice state. The group id and the other columns are not copied. group_member_version
        // goes into setGroupVersion, mirroring how insertGroupInfo stores getGroupVersion().
        // Returns null for an empty id, no row or an error.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15785, new Class[]{Context.class, String.class}, GroupInfo.class);
        if (result.isSupported) {
            return (GroupInfo) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupInfoForGroupManager:groupId is empty");
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select * from t_new_groupInfo where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                GroupInfo newGroupInfo = new GroupInfo();
                newGroupInfo.setGroupNickName(cursor.getString(cursor.getColumnIndex("group_nick_name")));
                newGroupInfo.setGroupPortraitUrl(cursor.getString(cursor.getColumnIndex("group_portrait_url")));
                newGroupInfo.setGroupMyNickName(cursor.getString(cursor.getColumnIndex("group_my_nick_name")));
                newGroupInfo.setGroupMute(cursor.getInt(cursor.getColumnIndex("group_mute")));
                newGroupInfo.setIsForbiddenTalk(cursor.getString(cursor.getColumnIndex("group_is_forbidden_talk")));
                newGroupInfo.setGroupUserNum(cursor.getString(cursor.getColumnIndex("group_user_num")));
                newGroupInfo.setGroupVersion(cursor.getString(cursor.getColumnIndex("group_member_version")));
                newGroupInfo.setGroupNotice(cursor.getString(cursor.getColumnIndex("group_notice")));
                newGroupInfo.setGroupNoticeState(cursor.getString(cursor.getColumnIndex("group_notice_state")));

                return newGroupInfo;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupInfoForGroupManager:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * 查询群内指定角色的成员
     * @param isSix 只取前6个
     * @param isExceptSelf 排除当前用户
     */
    public static List<GroupMemberEntity> queryGroupManagers(Context context, String groupId, String role, boolean isSix, boolean isExceptSelf) {
        // Lists members of one role whose group_member_state is 0 for the current user. isSix
        // takes precedence: when set, the LIMIT 6 query runs and isExceptSelf is ignored, so the
        // user may be among the six. Without isSix, isExceptSelf drops the user's own row. An
        // empty group id or an error returns null; no match returns an empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId, role, new Byte(isSix ? (byte) 1 : (byte) 0), new Byte(isExceptSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15786, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:groupId is empty");
            return null;
        }
        String sql = "";
        if (isSix) {
            sql = "Select * from t_new_groupMember where current_user_id = ? and group_id = ? and group_member_role = ? and group_member_state = 0 limit 6";
        } else {
            if (isExceptSelf) {
                sql = "Select * from t_new_groupMember where current_user_id = ? and group_id = ? and group_member_role = ? and group_member_state = 0 and friend_id != " + DataBaseManager.getUserId(context);
            } else {
                sql = "Select * from t_new_groupMember where current_user_id = ? and group_id = ? and group_member_role = ? and group_member_state = 0";
            }
        }
        Cursor cursor = null;
        try {
            // All three statements take the same three bindings (user id, group id, role), so the
            // SQL chosen above does not change this call.
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{DataBaseManager.getUserId(context), groupId, role});
            List<GroupMemberEntity> groupMemberEntities = new ArrayList<>();
            while (cursor.moveToNext()) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
                groupMemberEntity.setUserName(cursor.getString(cursor.getColumnIndex("group_member_username")));
                groupMemberEntity.setPortraitUrl(cursor.getString(cursor.getColumnIndex("group_member_portrait_url")));
                // group_member_role is read as an int and turned into a string, so a stored 1
                // becomes "1"; queryGroupMember and queryGroupMembers read the same column with
                // getString.
                groupMemberEntity.setUserRole("" + cursor.getInt(cursor.getColumnIndex("group_member_role")));
                groupMemberEntity.setIsForbiddenTalk(cursor.getString(cursor.getColumnIndex("group_member_isForbidden_talk")));
                groupMemberEntity.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                groupMemberEntity.setState("" + cursor.getInt(cursor.getColumnIndex("group_member_state")));
                groupMemberEntity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("current_user_id")));
                groupMemberEntity.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                groupMemberEntity.setPinyinLetters(cursor.getString(cursor.getColumnIndex("group_member_pinyin_letters")));
                groupMemberEntity.setAppCode(cursor.getString(cursor.getColumnIndex("group_member_appcode")));
                groupMemberEntities.add(groupMemberEntity);
            }
            return groupMemberEntities;
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the current user's stored row for member userId in the group, mapping only the first
     * matching row. It returns null for an empty group id, no row or an error.
     * group_member_username is not copied onto the result.
     */
    public static GroupMemberEntity queryGroupMember(Context context, String groupId, String userId, String userName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId, userId, userName}, null, changeQuickRedirect, true, 15787, new Class[]{Context.class, String.class, String.class, String.class}, GroupMemberEntity.class);
        if (result.isSupported) {
            return (GroupMemberEntity) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:groupId is empty");
            return null;
        }
        String sql= "Select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ";
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{DataBaseManager.getUserId(context), groupId, userId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
                groupMemberEntity.setPortraitUrl(cursor.getString(cursor.getColumnIndex("group_member_portrait_url")));
                groupMemberEntity.setUserRole(cursor.getString(cursor.getColumnIndex("group_member_role")));
                groupMemberEntity.setIsForbiddenTalk(cursor.getString(cursor.getColumnIndex("group_member_isForbidden_talk")));
                groupMemberEntity.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                groupMemberEntity.setState("" + cursor.getInt(cursor.getColumnIndex("group_member_state")));
                groupMemberEntity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("current_user_id")));
                groupMemberEntity.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                groupMemberEntity.setPinyinLetters(cursor.getString(cursor.getColumnIndex("group_member_pinyin_letters")));
                groupMemberEntity.setAppCode(cursor.getString(cursor.getColumnIndex("group_member_appcode")));
                return groupMemberEntity;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Lists every member row of the group for the current user, whatever its group_member_state,
     * so members marked by updateGroupMemberOutGroupState are included. Username and
     * forbidden-talk flag are not copied. No match gives an empty list; an empty group id or an
     * error gives null.
     */
    public static List<GroupMemberEntity> queryGroupMembers(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15788, new Class[]{Context.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:groupId is empty");
            return null;
        }
        String sql= "Select * from t_new_groupMember where current_user_id = ? and group_id = ? ";
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{DataBaseManager.getUserId(context), groupId});
            List<GroupMemberEntity> groupMemberEntities = new ArrayList<>();
            while (cursor.moveToNext()) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
                groupMemberEntity.setPortraitUrl(cursor.getString(cursor.getColumnIndex("group_member_portrait_url")));
                groupMemberEntity.setUserRole(cursor.getString(cursor.getColumnIndex("group_member_role")));
                groupMemberEntity.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                groupMemberEntity.setState("" + cursor.getInt(cursor.getColumnIndex("group_member_state")));
                groupMemberEntity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("current_user_id")));
                groupMemberEntity.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                groupMemberEntity.setPinyinLetters(cursor.getString(cursor.getColumnIndex("group_member_pinyin_letters")));
                groupMemberEntity.setAppCode(cursor.getString(cursor.getColumnIndex("group_member_appcode")));
                groupMemberEntities.add(groupMemberEntity);
            }
            return groupMemberEntities;
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }



    /**
     * 更新组聊天免打扰状态
     * @param groupMuteState 免打扰状态
     * @param groupId 群ID
     */
    public static void updateGroupMuteState(Context context, int groupMuteState, String groupId) {
        // Writes the mute value into group_mute of t_new_groupInfo, the column that
        // queryGroupMuteState and queryGroupInfo read. The conversation row's is_mute is a
        // separate column, set by updatePointConversationMute.
        if (PatchProxy.proxy(new Object[]{context, new Integer(groupMuteState), groupId}, null, changeQuickRedirect, true, 15789, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:groupId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_mute=? where current_user_id = ? and group_id = ? ", new Object[]{Integer.valueOf(groupMuteState), DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:occurred exception" + e);
        }
    }

    /**
     * 更新组聊天解除状态
     * @param dismass 状态
     * @param groupId 组ID
     */
    public static void updateGroupDismissState(Context context, String dismass, String groupId) {
        // Stores the dismiss value as given in group_dismiss. queryGroupConversationList and
        // queryGroupConversationByGroupId read it back through their join as the conversation's
        // dismiss state.
        if (PatchProxy.proxy(new Object[]{context, dismass, groupId}, null, changeQuickRedirect, true, 15790, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupDismassState:groupId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_dismiss = ? where current_user_id = ? and group_id = ? ", new String[]{dismass, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupDismassState:occurred exception" + e);
        }
    }


    /**
     * Returns group_mute for the current user's group row, or 0 for an empty id, a missing row or
     * a query error. The database handle is fetched before the try, so a failure while opening it
     * is not caught here and reaches the caller.
     */
    public static int queryGroupMuteState(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15791, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupMuteState:groupId is empty");
            return 0;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select group_mute from t_new_groupInfo where current_user_id = ? and group_id = ? ", new String[]{DataBaseManager.getUserId(context), groupId});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int groupMuteState = cursor.getInt(cursor.getColumnIndex("group_mute"));
                return groupMuteState;
            }
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#queryGroupMuteState:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 更新单会话消息免打扰状态
     * @param isMute 状态
     * @param contactId userId
     */
    public static void updatePointConversationMute(Context context, int isMute, String contactId) {
        // Sets is_mute on the current user's conversation row for contactId. group_mute in
        // t_new_groupInfo is untouched, so callers that want both kept in step call
        // updateGroupMuteState as well.
        if (PatchProxy.proxy(new Object[]{context, new Integer(isMute), contactId}, null, changeQuickRedirect, true, 15792, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(contactId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:groupId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set is_mute=? where current_user_id = ? and contact_id = ? ", new Object[]{Integer.valueOf(isMute), DataBaseManager.getUserId(context), contactId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:occurred exception" + e);
        }
    }



    /**
     * Stores the user's own nickname for the group on the group-info row. Only groupId is checked;
     * the nickname is bound as given.
     */
    public static void updateGroupMyNickname(Context context, String groupId, String myNickname) {
        if (PatchProxy.proxy(new Object[]{context, groupId, myNickname}, null, changeQuickRedirect, true, 15793, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMyNickname:groupId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_my_nick_name=? where current_user_id = ? and group_id = ?  ", new Object[]{myNickname, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMyNickname:occurred exception" + e);
        }
    }

    /**
     * Sets group_member_isForbidden_talk on member userId's row in the group. querySelfIsForbidden
     * treats the string "1" in this column, on the user's own row, as a ban.
     */
    public static void updateGroupMemberBannedState(Context context, String state, String groupId, String userId, String appCode) {
        if (PatchProxy.proxy(new Object[]{context, state, groupId, userId, appCode}, null, changeQuickRedirect, true, 15794, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMemberBannedState:groupId or friendId or appCode is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_isForbidden_talk=? where current_user_id = ? and group_id = ? and friend_id = ? ", new Object[]{state, DataBaseManager.getUserId(context), groupId, userId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMemberBannedState:occurred exception" + e);
        }
    }


    /**
     * Writes newOperControlCode into group_member_state of member userId. queryGroupManagers
     * selects only rows whose state is 0, so any other value drops the member from those lists,
     * while queryGroupMembers still returns the row.
     */
    public static void updateGroupMemberOutGroupState(Context context, String newOperControlCode, String groupId, String userId, String appCode) {
        if (PatchProxy.proxy(new Object[]{context, newOperControlCode, groupId, userId, appCode}, null, changeQuickRedirect, true, 15795, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMemberOutGroupState:groupId or friendId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_state=? where current_user_id = ? and group_id = ? and friend_id = ?", new String[]{newOperControlCode, DataBaseManager.getUserId(context), groupId, userId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMemberOutGroupState:occurred exception" + e);
        }
    }

    //更新群成员昵称
    public static void updateGroupMemberNickname(Context context, String newNickname, String groupId, String friendId, String loginUserId) {
        // Renames member friendId's row in the group; the owning user comes from
        // DataBaseManager.getUserId. Nothing is created when the member is not stored yet.
        if (PatchProxy.proxy(new Object[]{context, newNickname, groupId, friendId, loginUserId}, null, changeQuickRedirect, true, 15796, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(friendId)) {
            SuningLog.w(TAG, "_fun#updateGroupMemberOutGroupState:groupId or friendId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_nickname=? where current_user_id = ? and group_id = ? and friend_id = ? ", new Object[]{newNickname, DataBaseManager.getUserId(context), groupId, friendId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMemberOutGroupState:occurred exception" + e);
        }
    }


    //更新群成员拼音
    public static void updateGroupMemberPinyin(Context context, String newPinyin, String groupId, String friendId, String loginUserId) {
        // Same pattern for group_member_pinyin_letters: an empty group id or friend id does
        // nothing, and the new pinyin is bound as given.
        if (PatchProxy.proxy(new Object[]{context, newPinyin, groupId, friendId, loginUserId}, null, changeQuickRedirect, true, 15797, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(friendId)) {
            SuningLog.w(TAG, "_fun#updateGroupMemberOutGroupState:groupId or friendId is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_pinyin_letters=? where current_user_id = ? and group_id = ? and friend_id = ? ", new Object[]{newPinyin, DataBaseManager.getUserId(context), groupId, friendId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMemberOutGroupState:occurred exception" + e);
        }
    }






    //新增或更新表中多条群成员信息
    public static void addOrUpdateGroupMembers(Context context, List<GroupMemberEntity> memberEntityList) {
        // Upserts each non-null member for the current user inside a transaction on the readable
        // handle. Each row is looked up with getPosition() as group_id and getRole() as friend_id,
        // the same keys that updateGroupMember and insertGroupMember use, and is then updated or
        // inserted. setTransactionSuccessful is reached only when every entry is processed without
        // an exception.
        if (PatchProxy.proxy(new Object[]{context, memberEntityList}, null, changeQuickRedirect, true, 15799, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context || null == memberEntityList || memberEntityList.size() == 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMemberOutGroupState:memberEntity is empty");
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            for (int i = 0; i < memberEntityList.size(); i++) {
                GroupMemberEntity memberEntity = memberEntityList.get(i);
                if (memberEntity != null) {
                    // The previous entry's cursor is closed before the next query, so one cursor
                    // is open at a time, and the last one is closed in finally.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery("select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{DataBaseManager.getUserId(context), memberEntity.getPosition(), memberEntity.getRole()});
                    if (null != cursor && cursor.getCount() > 0) {
                        //存在，把表信息更新
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupMember: update ");
                        updateGroupMember(context, memberEntity);
                    } else {
                        //不存在，在表中插入一条信息
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupMember: insert ");
                        insertGroupMember(context, memberEntity);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupMember:occurred exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
    }

    /**
     * 修改群成员信息
     *
     * @param context      context
     * @param memberEntity memberEntity
     */
    public static void updateGroupMember(Context context, GroupMemberEntity memberEntity) {
        // Overwrites a member row using a fixed getter-to-column mapping. getUserId fills
        // nickname, getSign username, getNickName portrait url, getEmail state and getPhone the
        // forbidden-talk flag. getAvatarUrl fills role, getSortKey pinyin and getRemark app code.
        // getPosition and getRole select group_id and friend_id. insertGroupMember uses the same
        // mapping, so both must change together. A null entity fails inside the try and is only
        // logged.
        if (PatchProxy.proxy(new Object[]{context, memberEntity}, null, changeQuickRedirect, true, 15800, new Class[]{Context.class, GroupMemberEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_nickname = ?," +
                            "group_member_username = ?," +
                            "group_member_portrait_url = ?," +
                            "group_member_state = ?," +
                            "group_member_isForbidden_talk = ? ," +
                            "group_member_role = ?," +
                            "group_member_pinyin_letters = ?," +
                            "group_member_appcode = ?" +
                            "where current_user_id = ? and group_id = ? and friend_id = ? ",
                    new String[]{memberEntity.getUserId(), memberEntity.getSign(), memberEntity.getNickName(), memberEntity.getEmail(), memberEntity.getPhone(),
                            memberEntity.getAvatarUrl(), memberEntity.getSortKey(), memberEntity.getRemark(), DataBaseManager.getUserId(context),memberEntity.getPosition(),memberEntity.getRole()});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMember:occurred exception" + e);
        }
    }


    //更新群成员角色类型
    public static void updateGroupMemberRole(Context context, String roleType, String groupId, String friendId, String loginUserId) {
        // Sets group_member_role of member friendId in the group, bound as a string. There is no
        // argument check, and no row is created for an unknown member.
        if (PatchProxy.proxy(new Object[]{context, roleType, groupId, friendId, loginUserId}, null, changeQuickRedirect, true, 15801, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_role = ?where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{roleType, DataBaseManager.getUserId(context), groupId, friendId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMember:occurred exception" + e);
        }
    }


    /**
     * 新增或更新群成员角色
     *
     * @param context   context
     * @param userRoles userRoles
     * @param groupId   groupId
     */
    public static void insertGroupMemberRoles(Context context, List<GroupConversationInfo.UserRole> userRoles, String groupId) {
        // Upserts the role of each listed user in one group for the current user, inside a
        // transaction on the readable handle. Suppose A with role "1" is already stored and B with
        // "2" is not. A is updated to "1", and B is inserted with role "2" and its app code, its
        // other member columns taking their defaults.
        if (PatchProxy.proxy(new Object[]{context, userRoles, groupId}, null, changeQuickRedirect, true, 15802, new Class[]{Context.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context || null == userRoles || userRoles.size() == 0 || TextUtils.isEmpty(groupId)) {
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        final String loginUserId = DataBaseManager.getUserId(context);
        try {
            db.beginTransaction();
            for (GroupConversationInfo.UserRole userRole : userRoles) {
                // Entries with an empty user id are skipped because getUserId() is used as
                // friend_id, which is part of the row key.
                if (userRole != null && !TextUtils.isEmpty(userRole.getUserId())) {
                    // Closing the previous cursor first keeps at most one open across the loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery("select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{loginUserId, groupId, userRole.getUserId()});
                    if (null != cursor && cursor.getCount() > 0) {
                        //存在，把表信息更新
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupMemberRoles: update ");
                        // The update changes only group_member_role; userRole's app code is used
                        // only when a row is inserted, so an existing row keeps its app code.
                        YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_role = ? where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{userRole.getUserRole(), loginUserId, groupId, userRole.getUserId()});
                    } else {
                        //不存在，在表中插入一条信息
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupMemberRoles: insert ");
                        YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupMember(current_user_id,group_id,friend_id,group_member_role,group_member_appcode) values (?,?,?,?,?)", new String[]{loginUserId, groupId, userRole.getUserId(), userRole.getUserRole(), userRole.getAppCode()});
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#insertGroupMemberRoles:occurred exception " + e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 新增群成员
     *
     * @param context      context
     * @param memberEntity memberEntity
     */
    public static void insertGroupMember(Context context, GroupMemberEntity memberEntity) {
        // Inserts one member row for the current user, with the getter-to-column mapping described
        // for updateGroupMember. Group and friend ids come from getPosition and getRole, followed
        // by nickname, username, portrait, role, app code, state, pinyin and forbidden flag. Every
        // entity value except getNickName, the portrait url, becomes an empty string when null.
        if (PatchProxy.proxy(new Object[]{context, memberEntity}, null, changeQuickRedirect, true, 15803, new Class[]{Context.class, GroupMemberEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupMember(" +
                            "current_user_id," +//当前人userId
                            "group_id," +//群组id
                            "friend_id," +//好友id
                            "group_member_nickname," +//昵称
                            "group_member_username," + //账户
                            "group_member_portrait_url," +//头像url
                            "group_member_role," +//角色
                            "group_member_appcode," +
                            "group_member_state," +//状态
                            "group_member_pinyin_letters," +//拼音
                            "group_member_isForbidden_talk" +//是否禁言
                            ") values " +
                            "(?,?,?,?,?,?,?,?,?,?,?)",
                    new String[]{
                            DataBaseManager.getUserId(context),
                            memberEntity.getPosition() == null ? "" : memberEntity.getPosition(),
                            memberEntity.getRole() == null ? "" : memberEntity.getRole(),
                            memberEntity.getUserId() == null ? "" : memberEntity.getUserId(),
                            memberEntity.getSign() == null ? "" : memberEntity.getSign(),
                            memberEntity.getNickName(),
                            memberEntity.getAvatarUrl() == null ? "" : memberEntity.getAvatarUrl(),
                            memberEntity.getRemark() == null ? "" : memberEntity.getRemark(),
                            memberEntity.getEmail() == null ? "" : memberEntity.getEmail(),
                            memberEntity.getSortKey() == null ? "" : memberEntity.getSortKey(),
                            memberEntity.getPhone() == null ? "" : memberEntity.getPhone()
                    });
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertGroupMember:occurred exception" + e);
        }
    }



    //根据GroupId更新最小viewSeq
    public static void addOrUpdateMinViewSeq(Context context, String groupId, String minViewSeq) {
        // Stores min_view_seq in t_group_message_section, the table where saveGroupMessageSection
        // keys rows by anchor. The existence check and the update use only user and group. When
        // the group has section rows for anchors 100 and 200, both rows receive the value. With no
        // rows, the insert creates one holding only user, group and min_view_seq, without anchor
        // or section.
        if (PatchProxy.proxy(new Object[]{context, groupId, minViewSeq}, null, changeQuickRedirect, true, 15804, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(minViewSeq)) {
            return;
        }
        SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq:groupId = " + groupId);
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        final String loginUserId = DataBaseManager.getUserId(context);
        try {
            cursor = db.rawQuery("select * from t_group_message_section where current_user_id = ? and group_id = ?", new String[]{loginUserId, groupId});
            if (null != cursor && cursor.getCount() > 0) {
                //存在，把表信息更新
                SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq: update ");
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_group_message_section set min_view_seq=? where current_user_id=? and group_id = ?", new String[]{minViewSeq, loginUserId, groupId});
            } else {
                //不存在，在表中插入一条信息
                SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq: insert ");
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_group_message_section(current_user_id,group_id,min_view_seq) values (?,?,?)", new String[]{loginUserId, groupId, minViewSeq});
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addOrUpdateMinViewSeq:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //根据GroupId更新最大viewSeq
    public static void addOrUpdateMaxViewSeq(Context context, String groupId, String maxViewSeq) {
        // Mirrors addOrUpdateMinViewSeq for max_view_seq: the update reaches every section row of
        // the group, and the insert path creates a row without anchor or section. An empty group
        // id or value does nothing.
        if (PatchProxy.proxy(new Object[]{context, groupId, maxViewSeq}, null, changeQuickRedirect, true, 15805, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(maxViewSeq)) {
            return;
        }
        SuningLog.i(TAG, "_fun#addOrUpdateMaxViewSeq:groupId = " + groupId);
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        final String loginUserId = DataBaseManager.getUserId(context);
        try {
            cursor = db.rawQuery("select * from t_group_message_section where current_user_id = ? and group_id = ?", new String[]{loginUserId, groupId});
            if (null != cursor && cursor.getCount() > 0) {
                //存在，把表信息更新
                SuningLog.i(TAG, "_fun#addOrUpdateMaxViewSeq: update ");
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_group_message_section set max_view_seq=? where current_user_id=? and group_id = ?", new String[]{maxViewSeq, loginUserId, groupId});
            } else {
                //不存在，在表中插入一条信息
                SuningLog.i(TAG, "_fun#addOrUpdateMaxViewSeq: insert ");
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_group_message_section(current_user_id,group_id,max_view_seq) values (?,?,?)", new String[]{loginUserId, groupId, maxViewSeq});
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addOrUpdateMaxViewSeq:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    //根据GroupId查询群组版本号
    public static String queryGroupVersion(Context context, String groupId) {
        // Returns group_member_version from the current user's group-info row, the value that
        // updateGroupVersion writes and insertGroupInfo seeds from getGroupVersion(). Only a null
        // id is rejected up front, so an empty id still runs the query. Null is returned for no
        // row or an error.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15806, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (null == context
                || groupId == null) {
            SuningLog.w(TAG, "_fun#queryGroupVersion:groupId is empty");
            return null;
        }
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select group_member_version from t_new_groupInfo where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String version = cursor.getString(cursor.getColumnIndex("group_member_version"));
                return version;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryGroupVersion:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //更新群成员版本号
    public static void updateGroupVersion(Context context, String groupId, String memberVersion) {
        // Writes group_member_version for the group; an empty id or version does nothing.
        // updateGroupInfo and updateGroupInfo2 do not touch this column, so this method and the
        // inserts are where it is set.
        if (PatchProxy.proxy(new Object[]{context, groupId, memberVersion}, null, changeQuickRedirect, true, 15807, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberVersion)) {
            SuningLog.w(TAG, "_fun#updateGroupVersion:groupId or version is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_member_version=? where current_user_id = ? and group_id = ? ", new Object[]{memberVersion, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupVersion:occurred exception" + e);
        }
    }

    //更新群成员数量
    public static void updateGroupMemberNum(Context context, String groupId, String memberNum) {
        // Writes group_user_num on the group-info row when both values are non-empty.
        // updateGroupMemberNumber writes the same column without those checks, and
        // updatePointConversationMemberNumber keeps the conversation row's copy.
        if (PatchProxy.proxy(new Object[]{context, groupId, memberNum}, null, changeQuickRedirect, true, 15808, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberNum)) {
            SuningLog.w(TAG, "_fun#updateGroupMemberNum:groupId or version is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_user_num=? where current_user_id = ? and group_id = ? ", new Object[]{memberNum, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMemberNum:occurred exception" + e);
        }
    }

    /**
     * Maps each section row's anchor to its group_msg_section for the current user and group.
     * Returns null for empty input, no rows or an error, never an empty map. The HashMap keeps no
     * order, so callers that need anchors in sequence must sort the keys. Each path closes the
     * cursor, and a Throwable other than Exception is rethrown after closing.
     */
    public static Map<Long, String> querySections(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15809, new Class[]{Context.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            SuningLog.w(TAG, "_fun#querySection:groupId or context is empty");
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select * from t_group_message_section where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                    return null;
                }
                return null;
            }
            Map<Long, String> maps = new HashMap<>();
            while (cursor.moveToNext()) {
                maps.put(cursor.getLong(cursor.getColumnIndex("anchor")), cursor.getString(cursor.getColumnIndex("group_msg_section")));
            }
            if (cursor == null) {
                return maps;
            }
            cursor.close();
            return maps;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertGroupMember:occurred exception" + e);
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Sets the group-level forbidden-talk flag. querySelfIsForbidden treats "1" here as banning
     * members whose role is "0", and queryGroupForbiddenTalk and queryGroupInfo read the flag
     * back.
     */
    public static void updateGroupForbiddenTalk(Context context, String groupId, String isForbiddenTalk) {
        if (PatchProxy.proxy(new Object[]{context, groupId, isForbiddenTalk}, null, changeQuickRedirect, true, 15810, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(isForbiddenTalk)) {
            SuningLog.w(TAG, "_fun#upateGroupForbiddenTalk:groupId or isForbiddenTalk is empty");
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_is_forbidden_talk = ? where current_user_id = ? and group_id = ? ", new Object[]{isForbiddenTalk, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#upateGroupForbiddenTalk:occurred exception" + e);
        }
    }

    /**
     * Stores the user-wide group_version in t_userInfo for the signed-in user, with null stored as
     * the empty string; queryUserMsgVersion reads it back. There is no context check, and no row
     * is created if the user has none.
     */
    public static void updateUserInfoMsgVersion(Context context, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, msgVersion}, null, changeQuickRedirect, true, 15811, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateUserInfoMsgVersion:updateUserInfoMsgVersion = " + msgVersion);
        String msg = msgVersion == null ? "" : msgVersion;
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_userInfo set group_version=? where user_id=?", new Object[]{msg, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateUserInfoMsgVersion:occurred exception" + e);
        }
    }

    /**
     * Stores the group's read-message version as text, with null becoming the empty string;
     * queryGroupMsgReadVersion reads the column back with getLong. groupId is not checked.
     */
    public static void updateGroupMsgReadVersion(Context context, String groupId, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, groupId, msgVersion}, null, changeQuickRedirect, true, 15812, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMsgReadVersion:updateUserInfoMsgVersion = " + msgVersion);
        String msg = msgVersion == null ? "" : msgVersion;
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_read_msg_version=? where current_user_id=? and group_id = ?", new Object[]{msg, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMsgReadVersion:occurred exception" + e);
        }
    }

    /**
     * Replaces the version of one message, so getGroupMsgLastVersion and
     * queryGroupChatMessagesBySection see the new value. An empty id or version does nothing.
     */
    public static void updateGroupMsgVersion(Context context, String msgId, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, msgId, msgVersion}, null, changeQuickRedirect, true, 15813, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(msgVersion)) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMsgVersion:updateGroupMsgVersion = " + msgVersion);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMessage set group_msg_version = ? where current_user_id= ? and group_msg_id = ?", new Object[]{msgVersion, DataBaseManager.getUserId(context), msgId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateUserInfoMsgVersion:occurred exception" + e);
        }
    }

    /**
     * Returns group_read_msg_version of the current user's group row as a long, or 0 when there is
     * no row or the query fails. The cursor is closed on each return path, and before a Throwable
     * is rethrown. groupId is not checked before querying.
     */
    public static long queryGroupMsgReadVersion(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15814, new Class[]{Context.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        Cursor cursor = null;
        long msgVersion = 0;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select * from t_new_groupInfo where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                msgVersion = cursor.getLong(cursor.getColumnIndex("group_read_msg_version"));
                SuningLog.i(TAG, "_fun#queryGroupMsgReadVersion:msgVersion = " + msgVersion);
                if (cursor != null) {
                    cursor.close();
                }
                return msgVersion;
            }
            if (cursor != null) {
                cursor.close();
            }
            return 0L;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryGroupMsgReadVersion:occurred exception" + e);
            if (cursor != null) {
                cursor.close();
            }
            return 0L;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns the user-wide group_version text from t_userInfo, or the empty string when the user
     * has no row or the query fails, closing the cursor on each path.
     */
    public static String queryUserMsgVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15815, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String msgVersion = "";
        try {
            String userId = DataBaseManager.getUserId(context);
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select group_version from t_userInfo where user_id = ?", new String[]{userId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                msgVersion = cursor.getString(cursor.getColumnIndex("group_version"));
                SuningLog.i(TAG, "_fun#queryUserMsgVersion:msgVersion = " + msgVersion);
                if (cursor != null) {
                    cursor.close();
                }
                return msgVersion;
            }
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryUserMsgVersion:occurred exception" + e);
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Zeroes unread_msg_count of the conversation with this contact id, for rows owned by the
     * current user or by "-1", the same pair that getGroupChatMaxConversationUpdateTime reads. The
     * <> 0 condition skips rows already at zero.
     */
    public static void updateGroupConversationUnreadMsgCount(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15816, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set unread_msg_count = 0 where (current_user_id=? or current_user_id=?) and unread_msg_count <> 0 and contact_id = ?", new Object[]{DataBaseManager.getUserId(context), "-1", groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupConversationUnreadMsgCount:occurred exception" + e);
        }
    }

    /**
     * Returns min_view_seq from the first section row of the group for the current user, or the
     * empty string when no row exists or the query fails. The query has no ORDER BY.
     * addOrUpdateMinViewSeq writes the same value onto every section row of the group.
     */
    public static String queryMinGroupSectionVisiableMsgVersion(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15818, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String msgVersion = "";
        try {
            String userId = DataBaseManager.getUserId(context);
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select min_view_seq from t_group_message_section where current_user_id = ? and group_id = ?", new String[]{userId, groupId});
            if (cursor != null && cursor.moveToFirst()) {
                msgVersion = cursor.getString(0);
                SuningLog.i(TAG, "_fun#queryMinGroupSectionVisiableMsgVersion:msgVersion = " + msgVersion);
                if (cursor != null) {
                    cursor.close();
                }
                return msgVersion;
            }
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMinGroupSectionVisiableMsgVersion:occurred exception" + e);
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns the group-level forbidden-talk flag as stored text, or null for an empty id, no row
     * or an error; querySelfIsForbidden compares the same column against "1".
     */
    public static String queryGroupForbiddenTalk(Context context, String groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15820, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w(TAG, "_fun#queryGroupInfoForGroupManager:groupId is empty");
            return null;
        }
        Cursor cursor = null;
        String resultId = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select group_is_forbidden_talk from t_new_groupInfo where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                    return null;
                }
                return null;
            }
            cursor.moveToFirst();
            resultId = cursor.getString(cursor.getColumnIndex("group_is_forbidden_talk"));
            if (cursor == null) {
                return resultId;
            }
            cursor.close();
            return resultId;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryGroupForbiddenTalk:occurred exception" + e);
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Matches conversations by last_msg_id rather than by contact id. Every conversation of the
     * current user whose last message has this id gets status as its last_msg_content and nickName
     * as its last_msg_nickname. The other last-message fields stay as they were.
     */
    public static void updatePointConversationLastMsgStatusByMsgId(Context context, String status, String msgId, String nickName) {
        if (PatchProxy.proxy(new Object[]{context, status, msgId, nickName}, null, changeQuickRedirect, true, 15821, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:msgId = " + msgId);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set last_msg_content=?,last_msg_nickname = ? where last_msg_id=? and current_user_id=?", new Object[]{status, nickName, msgId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Stores the member count on the current user's conversation row for this group, with no
     * argument check. The group-info copy is written by updateGroupMemberNumber or
     * updateGroupMemberNum.
     */
    public static void updatePointConversationMemberNumber(Context context, String groupId, String memberNum) {
        if (PatchProxy.proxy(new Object[]{context, groupId, memberNum}, null, changeQuickRedirect, true, 15822, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",memberNum = " + memberNum);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set group_user_num=? where contact_id=? and current_user_id=?", new Object[]{memberNum, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Writes the same column as updateGroupMemberNum, but without the empty checks; the value is
     * bound as given.
     */
    public static void updateGroupMemberNumber(Context context, String groupId, String memberNum) {
        if (PatchProxy.proxy(new Object[]{context, groupId, memberNum}, null, changeQuickRedirect, true, 15823, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",memberNum = " + memberNum);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_user_num=? where group_id=? and current_user_id=?", new Object[]{memberNum, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Logs first, then ignores an empty url or id, so an empty value never clears
     * group_portrait_url. The conversation row's portrait is set by updateGroupConversationIcon.
     */
    public static void updateGroupPortraitUrl(Context context, String groupId, String iconUrl) {
        if (PatchProxy.proxy(new Object[]{context, groupId, iconUrl}, null, changeQuickRedirect, true, 15824, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",iconUrl = " + iconUrl);
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_portrait_url=? where group_id=? and current_user_id=?", new Object[]{iconUrl, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Same order for group_nick_name: logged first, skipped when either value is empty.
     * updateGroupConversationName renames the conversation row.
     */
    public static void updateGroupNickName(Context context, String groupId, String groupName) {
        if (PatchProxy.proxy(new Object[]{context, groupId, groupName}, null, changeQuickRedirect, true, 15825, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",groupName = " + groupName);
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_nick_name=? where group_id=? and current_user_id=?", new Object[]{groupName, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Writes group_quit without checking either string. The joins in queryGroupConversationList
     * and queryGroupConversationByGroupId read it back as the conversation's quit state.
     */
    public static void updateGroupQuitState(Context context, String groupId, String state) {
        if (PatchProxy.proxy(new Object[]{context, groupId, state}, null, changeQuickRedirect, true, 15826, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupQuitState:groupId = " + groupId + ",state = " + state);
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_quit=? where group_id=? and current_user_id=?", new Object[]{state, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    /**
     * Stores the send state of one of the current user's group messages, and its time when time is
     * above 0 (the server's acknowledgement time).
     */
    public static void updateMsgStatus(Context context, int status, long time, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        try {
            // For updateMsgStatus(context, 2, 1700, id), the state becomes 2 and the time becomes
            // 1700. With time 0, only the state changes and the stored time is kept.
            if (time > 0) {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMessage set group_msg_send_state = ?, group_msg_time = ? where group_msg_id = ? and current_user_id = ?",
                        new Object[]{status, time, msgId, DataBaseManager.getUserId(context)});
            } else {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMessage set group_msg_send_state = ? where group_msg_id = ? and current_user_id = ?",
                        new Object[]{status, msgId, DataBaseManager.getUserId(context)});
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateMsgStatus:occurred exception" + e);
        }
    }

    /** Stores the send state of a group message whose acknowledgement carried no time. */
    public static void updateUnsentMsgStatus(Context context, int status, String msgId) {
        // Passing 0 as the time selects the state-only update in updateMsgStatus.
        updateMsgStatus(context, status, 0, msgId);
    }

    /**
     * Saves a conversation row of the current user: the row with the conversation's contact id is
     * updated when it exists and inserted otherwise. Without a last message the last-message
     * fields are cleared.
     */
    public static void addPointConversation(Context context, ConversationEntity conversation) {
        // There is no PatchProxy hook here. An empty contact id returns early because contact_id,
        // with the user id read below, is what picks the row.
        if (context == null || conversation == null || TextUtils.isEmpty(conversation.getContactId())) {
            return;
        }
        String userId = DataBaseManager.getUserId(context);
        MsgEntity last = conversation.getLastMsgEntity();
        // a conversation read back from the table carries its chat_type as chatType, one built from
        // the server's sync as chartType
        String chatType = TextUtils.isEmpty(conversation.getChartType()) ? conversation.getChatType() : conversation.getChartType();
        // One values array serves both statements. The update's SET list and the insert's column
        // list name the same 21 columns in the same order, followed by contact_id and
        // current_user_id. The update uses those two in its WHERE, and the insert stores them.
        // Adding a column means changing both SQL strings and this array at the same position.
        Object[] values = new Object[]{conversation.getContactName(), conversation.getContactUrl(), conversation.getAppcode(),
                chatType, conversation.getLastUpdateTime(), conversation.getUnreadMsgCount(),
                conversation.getChatState(), conversation.getUserReadSeq(), conversation.getHasAt(), conversation.getGroupUserNum(),
                conversation.getGroupRole(), conversation.getDraftContent(), conversation.getIsMute(), conversation.getIsTop(),
                last == null ? "" : last.getMsgId(), last == null ? "" : last.getNickName(), last == null ? "" : last.getMsgContent(),
                last == null ? 0 : last.getMsgTime(), last == null ? 0 : last.getMsgStatus(), last == null ? "" : last.getMsgType(),
                last == null ? 0 : last.getMsgDirect(), conversation.getContactId(), userId};
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select count(*) from t_pointConversation where contact_id = ? and current_user_id = ?",
                    new String[]{conversation.getContactId(), userId});
            // An existing row keeps contact_type, contact_remarks_name, is_disable, os_shop_id and
            // queue_num, because this method never writes them.
            boolean exists = cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0;
            if (exists) {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set contact_nickname = ?,contact_portrait_url = ?,contact_appcode = ?,chat_type = ?,contact_lastupdate_time = ?,unread_msg_count = ?,chat_state = ?,group_user_read_seq = ?,group_has_at = ?,group_user_num = ?,group_role = ?,draft_content = ?,is_mute = ?,is_top = ?,last_msg_id = ?,last_msg_nickname = ?,last_msg_content = ?,last_msg_time = ?,last_msg_state = ?,last_msg_type = ?,last_msg_direct = ? where contact_id = ? and current_user_id = ?", values);
            } else {
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_pointConversation(contact_nickname,contact_portrait_url,contact_appcode,chat_type,contact_lastupdate_time,unread_msg_count,chat_state,group_user_read_seq,group_has_at,group_user_num,group_role,draft_content,is_mute,is_top,last_msg_id,last_msg_nickname,last_msg_content,last_msg_time,last_msg_state,last_msg_type,last_msg_direct,contact_id,current_user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addPointConversation:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the current user's conversation row with this contact id. */
    public static void deletePointConversation(Context context, String contactId) {
        // Performs the same delete as deleteGroupConversationByGroupId, without the PatchProxy
        // hook and the info log. Any conversation row with this contact id for the current user is
        // removed, whatever its chat_type.
        if (context == null || TextUtils.isEmpty(contactId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("delete from t_pointConversation where contact_id = ? and current_user_id = ?",
                    new Object[]{contactId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deletePointConversation:occurred exception" + e);
        }
    }

    /**
     * The group's conversation as a one-entry notice list (name, last message, unread count) when
     * it has unread messages for the current user; otherwise an empty list.
     */
    public static List<NoticeMsgEntity> queryGroupNoticeUnReadMsg(Context context, String groupId) {
        // The list is created before the argument check, so empty input, no unread messages or a
        // query error all return an empty list, never null. Each notice takes the group id as its
        // channel id.
        List<NoticeMsgEntity> notices = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(groupId)) {
            return notices;
        }
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select contact_nickname, last_msg_id, last_msg_content, last_msg_time, unread_msg_count from t_pointConversation where contact_id = ? and current_user_id = ? and unread_msg_count > 0",
                    new String[]{groupId, DataBaseManager.getUserId(context)});
            // The null check sits in the loop condition, so a null cursor just leaves the list
            // empty.
            while (cursor != null && cursor.moveToNext()) {
                NoticeMsgEntity notice = new NoticeMsgEntity();
                notice.setChannelId(groupId);
                // Columns are read by position 0 to 4 in the order of the select list, so the
                // select list and these getters must change together.
                notice.setChannelName(cursor.getString(0));
                notice.setLastMsgId(cursor.getString(1));
                notice.setLastMsgContent(cursor.getString(2));
                notice.setLastMsgTime(cursor.getLong(3));
                notice.setMsgCount(cursor.getInt(4));
                notices.add(notice);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryGroupNoticeUnReadMsg:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notices;
    }
}
