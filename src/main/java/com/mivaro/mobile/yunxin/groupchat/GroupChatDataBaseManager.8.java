package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers over the group-chat tables. Every query and update is scoped to the signed-in
 * user from DataBaseManager.getUserId, so rows stored under another account are never read or
 * changed. Each method first offers the call to the Robust patch proxy and returns the patch's
 * result when it takes the call. Write methods catch exceptions, log them and return, so callers
 * never learn that a write failed.
 */
public class GroupChatDataBaseManager {
    private static final String TAG = "YXGroupChatDataBaseManager";
    // Robust hot-patch hook; when a patch is loaded, calls are dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when the context is null, groupId is empty, no rows match, or the query throws.
     * Otherwise it returns a map from anchor to group_msg_section. If two rows share an anchor,
     * the later row overwrites the earlier one.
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
            // The cursor is closed on every exit below, including the Throwable path, which closes
            // it and then rethrows.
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
     * Nothing is written when groupId or the flag is empty. The context is not checked here.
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

    public static void updateUserInfoMsgVersion(Context context, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, msgVersion}, null, changeQuickRedirect, true, 15811, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateUserInfoMsgVersion:updateUserInfoMsgVersion = " + msgVersion);
        // A null version is stored as an empty string, not as NULL, so queryUserMsgVersion reads
        // it back as "".
        String msg = msgVersion == null ? "" : msgVersion;
        try {
            // t_userInfo is keyed by user_id, unlike the group tables, which use current_user_id.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_userInfo set group_version=? where user_id=?", new Object[]{msg, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateUserInfoMsgVersion:occurred exception" + e);
        }
    }

    public static void updateGroupMsgReadVersion(Context context, String groupId, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, groupId, msgVersion}, null, changeQuickRedirect, true, 15812, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMsgReadVersion:updateUserInfoMsgVersion = " + msgVersion);
        // A null version is stored as an empty string. groupId is not checked, so a null or
        // unmatched id updates no row.
        String msg = msgVersion == null ? "" : msgVersion;
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_read_msg_version=? where current_user_id=? and group_id = ?", new Object[]{msg, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMsgReadVersion:occurred exception" + e);
        }
    }

    public static void updateGroupMsgVersion(Context context, String msgId, String msgVersion) {
        if (PatchProxy.proxy(new Object[]{context, msgId, msgVersion}, null, changeQuickRedirect, true, 15813, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input returns silently, before the log line, so skipped calls leave no trace.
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
     * Returns 0 when no row matches or the query fails, so callers cannot tell a missing group
     * from a read version of 0. An empty string written by updateGroupMsgReadVersion also reads
     * back as 0 under SQLite's text-to-integer conversion.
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
                // Only the first matching row is read.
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
     * Returns "" when no user row exists or the query fails. It can return null if the
     * group_version column itself is NULL.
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
     * Resets the count for rows stored under the current user and also for rows stored under the
     * literal id "-1". Rows whose count is already 0 are left untouched.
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
     * Only the first matching section row is read, and the query applies no ordering. Returns ""
     * when nothing matches or on error.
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
                // Index 0 is min_view_seq, because it is the only column selected.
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
     * Returns null for an empty groupId, a missing row, or an exception. Otherwise it returns the
     * flag exactly as stored, which may itself be null.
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
     * Only the conversation whose last message is msgId changes, and status is written into
     * last_msg_content. A msgId that is no longer the conversation's last message matches nothing.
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
     * For group conversations, contact_id holds the group id. The member count is written as
     * given, with no validation.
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
     * Updates the group-info copy of the member count. The conversation copy is updated separately
     * by updatePointConversationMemberNumber.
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

    public static void updateGroupPortraitUrl(Context context, String groupId, String iconUrl) {
        if (PatchProxy.proxy(new Object[]{context, groupId, iconUrl}, null, changeQuickRedirect, true, 15824, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before validation, so calls that are then skipped still appear in the log.
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",iconUrl = " + iconUrl);
        // Empty input skips the write, so this method cannot clear a stored portrait URL.
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_portrait_url=? where group_id=? and current_user_id=?", new Object[]{iconUrl, groupId, DataBaseManager.getUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updatePointConversationLastMsgStatusByMsgId:occurred exception" + e);
        }
    }

    public static void updateGroupNickName(Context context, String groupId, String groupName) {
        if (PatchProxy.proxy(new Object[]{context, groupId, groupName}, null, changeQuickRedirect, true, 15825, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateGroupMemberNumber:groupId = " + groupId + ",groupName = " + groupName);
        // Empty input skips the write, so this method cannot clear a stored group name.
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
     * The state is written as given, with no empty check, so a null state stores NULL.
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
}
