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

// Group chat database helpers: reading and writing group messages, sections, versions and group info.
public class GroupChatDataBaseManager {
     /**
      * When PatchProxy reports a call as supported, each method returns the patch's result at once
      * and skips its own body.
      */
     public static ChangeQuickRedirect patchRedirect;

    // Value written to group_msg_delete to mark a message as deleted.
    public static int version = 1;

    /**
     * Stores the message-section string of a group for the current user, inserting a row the first
     * time and updating it afterwards.
     */
    public static void saveGroupMessageSection(Context context, String groupId, long ancher,
                                               String groupMsgSection) {
        // The anchor is boxed because the proxy takes its arguments as an Object array; every
        // method here boxes its primitive arguments the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId , new Long(ancher) , groupMsgSection}, null, patchRedirect, true, 15734, new Class[]{Context.class , String.class , Long.TYPE , String.class}, Void.TYPE);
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
            String[] objects = new String[]{DataBaseManager.getCurrentUserId(context), groupId};

            String sql = "select * from t_group_message_section where current_user_id = ? and group_id = ?";
            cursor = sqLiteDatabase.rawQuery(sql, objects);
            if (cursor != null) {
                // The existence check looks only at user and group, so a group gets a new row only
                // while it has none for this user.
                if (cursor.getCount() == 0) {
                    YunxinDatabaseHelper.getInstance(context)
                            .execSQL("insert into t_group_message_section (current_user_id, group_msg_section, anchor, group_id) values(?,?,?,?)",
                                    new Object[]{DataBaseManager.getCurrentUserId(context), groupMsgSection, ancher, groupId});
                } else if (cursor.getCount() > 0) {
                    // The update is keyed on the anchor as well as user and group, so it only
                    // changes the row stored under this anchor.
                    YunxinDatabaseHelper.getInstance(context)
                            .execSQL("update t_group_message_section set group_msg_section=? where current_user_id=? and anchor=? and group_id = ?",
                                    new Object[]{groupMsgSection,
                                            DataBaseManager.getCurrentUserId(context), ancher, groupId});
                }
            }
        } catch (Exception ex) {
            // failures are ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true if a row with this id exists for the current user, including rows marked
     * deleted. Returns false for a null context, an empty id or a failed query.
     */
    public static boolean isMessageExists(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, patchRedirect, true, 15735, new Class[]{Context.class , String.class}, Boolean.TYPE);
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
     * Writes the last-message fields and the given unread count onto the conversation row whose
     * contact_id equals the entity's chat id.
     */
    public static void updateConversationLastMsgAndCount(Context context, MsgEntity msgEntity,
                                                         int unreadMsgCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgEntity , new Integer(unreadMsgCount)}, null, patchRedirect, true, 15736, new Class[]{Context.class , MsgEntity.class , Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager",
                "_fun#updatePointConversationLastMsgAndMsgCount:entity = " + msgEntity
                        + ",unreadCount = " + unreadMsgCount);
        try {
            // Null text fields are stored as empty strings rather than NULL. A null entity fails
            // inside the try and is only logged.
            YunxinDatabaseHelper.getInstance(context).execSQL(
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
     * Refreshes a conversation's last-message fields from the entity, or clears them when the
     * entity is null.
     */
    public static void updateGroupConversationLastMsg(Context context, MsgEntity msgEntity,
                                                      String contactId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgEntity , contactId}, null, patchRedirect, true, 15737, new Class[]{Context.class , MsgEntity.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            // This branch leaves unread_msg_count as it is and picks the row by the entity's chat
            // id; contactId is ignored here.
            if (msgEntity != null) {
                YunxinDatabaseHelper.getInstance(context).execSQL(
                        "update t_pointConversation set last_msg_id=?,last_msg_nickname = ?,last_msg_content=?,last_msg_time=?,last_msg_state=?,last_msg_type=? ,last_msg_direct=? where contact_id=? and current_user_id=?",
                        new Object[]{msgEntity.getMsgId() != null ? msgEntity.getMsgId() : "",
                                msgEntity.getNickName() != null ? msgEntity.getNickName() : "",
                                msgEntity.getMsgContent() != null ? msgEntity.getMsgContent() : "",
                                msgEntity.getMsgTime(), msgEntity.getMsgStatus(),
                                msgEntity.getMsgType() != null ? msgEntity.getMsgType() : "",
                                msgEntity.getMsgDirect(), msgEntity.getChatId(), DataBaseManager.getCurrentUserId(context)});
            } else {
                // Reset branch: the unread count and time become 0 and the text fields become
                // empty. The row is found through contactId, which is the only use of that
                // argument.
                YunxinDatabaseHelper.getInstance(context).execSQL(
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
     * Soft delete: the row stays in the table with group_msg_delete set to the static version
     * value. isMessageExists and getGroupMsgVersion still find it, and getGroupMsgCount no longer
     * counts it.
     */
    public static void deleteGroupMessageByMsgId(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, patchRedirect, true, 15738, new Class[]{Context.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        SuningLog
                .i("YXGroupChatDataBaseManager", "_fun#deleteGroupMessageByMsgId:msgId = " + msgId);
        try {
            YunxinDatabaseHelper.getInstance(context).execSQL(
                    "update t_new_groupMessage set group_msg_delete = ? where group_msg_id = ? and current_user_id= ?",
                    new Object[]{version, msgId, DataBaseManager.getCurrentUserId(context)});
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);

        }
    }

    /**
     * Returns the stored version of one message, or 0 when the id is empty, the row is absent or
     * the query fails. Callers cannot tell these cases apart from a stored 0.
     */
    public static long getGroupMsgVersion(Context context, String msgId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId}, null, patchRedirect, true, 15739, new Class[]{Context.class , String.class}, Long.TYPE);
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
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor
                        .getColumnIndex("group_msg_version");
                // This local shadows the static version field, which keeps its own value.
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

    public static void updateGroupMessageType(Context context, String msgId, String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , msgId , type}, null, patchRedirect, true, 15741, new Class[]{Context.class , String.class , String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        SuningLog
                .i("YXGroupChatDataBaseManager", "_fun#deleteGroupMessageByMsgId:msgId = " + msgId);
        try {
            YunxinDatabaseHelper.getInstance(context).execSQL(
                    "update t_new_groupMessage set group_msg_type = ? where group_msg_id = ? and current_user_id= ?",
                    new Object[]{type, msgId, DataBaseManager.getCurrentUserId(context)});
        } catch (Exception ex) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#deleteGroupMsgByGroupId:occurred exception" + ex);
        }
    }

    /**
     * Highest message version stored for the group and current user. Rows marked deleted are
     * included, because there is no group_msg_delete filter.
     */
    public static long getGroupMsgLastVersion(Context context, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId}, null, patchRedirect, true, 15743, new Class[]{Context.class , String.class}, Long.TYPE);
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
            // max() without GROUP BY always yields one row, so moveToNext succeeds even with no
            // messages. The column is then NULL, which getLong on an Android SQLite cursor reads
            // as 0.
            String sql = "select max(group_msg_version) as max_version from t_new_groupMessage where current_user_id=? and group_id = ? ";
            String[] selectionArgs = new String[]{DataBaseManager.getCurrentUserId(context), groupId};
            cs = db.rawQuery(sql, selectionArgs);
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
     * Counts only rows whose group_msg_delete is 0, so messages marked by
     * deleteGroupMessageByMsgId are left out. Returns 0 for bad input or a failed query.
     */
    public static long getGroupMsgCount(Context context, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupId}, null, patchRedirect, true, 15745, new Class[]{Context.class , String.class}, Long.TYPE);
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
     * Latest contact_lastupdate_time among chat_type 2 conversations, returned as a decimal
     * string. It is "0" for a null context or a failed query.
     */
    public static String getGroupChatMaxConversationUpdateTime(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15746, new Class[]{Context.class}, String.class);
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
            // Rows with current_user_id "-1" are included along with the current user's own rows.
            String sql = "select max(contact_lastupdate_time) as max_time from t_pointConversation where (current_user_id=? or current_user_id=?) and chat_type=?";
            String selectionArgs[] = new String[]{DataBaseManager.getCurrentUserId(context), "-1",
                    "2"};
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                int max_time = cursor.getColumnIndex("max_time");
                // A NULL maximum, when there are no matching rows, is read as 0 and returned as
                // "0".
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
     * Updates the group's row for the current user if one exists, otherwise inserts it through
     * insertGroupInfoNoGroupNotice.
     */
    public static void addOrUpdateGroupInfo(Context context, GroupInfo groupInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context , groupInfo}, null, patchRedirect, true, 15747, new Class[]{Context.class , GroupInfo.class}, Void.TYPE);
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
            // count(*) always returns one row, so find is false only when the count is 0 or the
            // cursor is null.
            if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                find = true;
            } else {
                find = false;
            }
            // Exceptions from the update or insert are caught and logged below like query
            // failures. The cursor stays open until after the write.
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

}
