package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the local chat database. Every query and update is scoped by
 * current_user_id, so rows stored for another logged-in account are never read or changed here.
 */
public class GroupChatDataBaseManager {
    /**
     * Robust hot-patch hook. Each method below first asks PatchProxy, and when the result reports
     * support, the patched result replaces the whole method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int version = 1;

    /* 查询群详情 */
    public static GroupInfoEntity queryGroupInfo(Context context, String groupId) {
        // If a patch handles this call, its return value is used as is and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15785, new Class[]{Context.class, String.class}, GroupInfoEntity.class);
        if (result.isSupported) {
            return (GroupInfoEntity) result.result;
        }
        // An empty or null group id returns null without touching the database.
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupInfoForGroupManager:groupId is empty");
            return null;
        }
        Cursor cursor = null;
        try {
            // Columns are looked up by name, so their order in the table does not matter. If a
            // column is renamed, the read throws, and the catch below turns that into a null
            // return.
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select * from t_new_groupInfo where current_user_id = ? and group_id = ?", new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used. Any extra rows for the same user and group
                // are ignored.
                cursor.moveToFirst();

                GroupInfoEntity newGroupInfo = new GroupInfoEntity();
                newGroupInfo.setGroupNickName(cursor.getString(cursor.getColumnIndex("group_nick_name")));
                newGroupInfo.setGroupPortraitUrl(cursor.getString(cursor.getColumnIndex("group_portrait_url")));
                newGroupInfo.setGroupMyNickName(cursor.getString(cursor.getColumnIndex("group_my_nick_name")));
                newGroupInfo.setGroupMute(cursor.getInt(cursor.getColumnIndex("group_mute")));
                newGroupInfo.setGroupIsForbiddenTalk(cursor.getString(cursor.getColumnIndex("group_is_forbidden_talk")));
                newGroupInfo.setGroupUserNum(cursor.getString(cursor.getColumnIndex("group_user_num")));
                newGroupInfo.setGroupMemberVersion(cursor.getString(cursor.getColumnIndex("group_member_version")));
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
        // Reached when no row matches or reading failed. Callers cannot tell these two cases
        // apart.
        return null;
    }


    /**
     * 查询群内指定角色的成员
     * @param isSix 只取前6个
     * @param isExceptSelf 排除当前用户
     */
    public static List<GroupMemberEntity> queryGroupManagers(Context context, String groupId, String role, boolean isSix, boolean isExceptSelf) {
        // The boolean flags are boxed as bytes for the patch proxy, so isSix = true is passed as
        // (byte) 1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId, role, new Byte(isSix ? (byte) 1 : (byte) 0), new Byte(isExceptSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15786, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupManagerRole:groupId is empty");
            return null;
        }
        // Only members with group_member_state 0 are returned. When isSix is true, it takes
        // precedence and isExceptSelf is not applied; the self filter only applies in the
        // non-limited query.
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
            // The user id is bound twice: once as the first argument and once inside the
            // self-exclusion variant of the SQL.
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{DataBaseManager.getUserId(context), groupId, role});
            List<GroupMemberEntity> groupMemberEntities = new ArrayList<>();
            // Any exception while querying or reading, including a null cursor, is logged, and the
            // method returns null instead of a partial list.
            while (cursor.moveToNext()) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
                groupMemberEntity.setUserName(cursor.getString(cursor.getColumnIndex("group_member_username")));
                groupMemberEntity.setPortraitUrl(cursor.getString(cursor.getColumnIndex("group_member_portrait_url")));
                // The role is read as an int and turned into text, so a stored 2 becomes "2" and a
                // non-numeric value becomes "0". queryGroupMember reads this same column as a raw
                // string instead.
                groupMemberEntity.setRole("" + cursor.getInt(cursor.getColumnIndex("group_member_role")));
                groupMemberEntity.setIsForbiddenTalk(cursor.getString(cursor.getColumnIndex("group_member_isForbidden_talk")));
                groupMemberEntity.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                groupMemberEntity.setState("" + cursor.getInt(cursor.getColumnIndex("group_member_state")));
                groupMemberEntity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("current_user_id")));
                groupMemberEntity.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                groupMemberEntity.setPinyinLetters(cursor.getString(cursor.getColumnIndex("group_member_pinyin_letters")));
                groupMemberEntity.setAppCode(cursor.getString(cursor.getColumnIndex("group_member_appcode")));
                groupMemberEntities.add(groupMemberEntity);
            }
            // No matching rows gives an empty list, not null. Null means the group id was empty or
            // an error occurred.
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
     * Looks up one member by friend_id, using the userId argument. It does not filter on
     * group_member_state, so a member in any state is returned, and the stored state is copied so
     * callers can check it.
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
        // The trailing space in the SQL is harmless. The parameters are bound in order: current
        // user, group, friend id.
        String sql= "Select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ";
        Cursor cursor = null;
        try {
            cursor = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{DataBaseManager.getUserId(context), groupId, userId});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is used if the same friend id appears more than once in the
                // group.
                cursor.moveToFirst();
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
                groupMemberEntity.setPortraitUrl(cursor.getString(cursor.getColumnIndex("group_member_portrait_url")));
                groupMemberEntity.setRole(cursor.getString(cursor.getColumnIndex("group_member_role")));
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
     * Returns every member of the group in any state, in whatever order SQLite yields, since there
     * is no ORDER BY. Returns an empty list when there are none, and null on an empty id or an
     * error.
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
                groupMemberEntity.setRole(cursor.getString(cursor.getColumnIndex("group_member_role")));
                groupMemberEntity.setFriendId(cursor.getString(cursor.getColumnIndex("friend_id")));
                // The state is read as an int and turned into text, so a stored 0 becomes "0".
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
        // Updates an existing row only. If the group has no t_new_groupInfo row for the current
        // user, nothing is inserted and nothing is reported.
        if (PatchProxy.proxy(new Object[]{context, new Integer(groupMuteState), groupId}, null, changeQuickRedirect, true, 15789, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:groupId is empty");
            return;
        }
        try {
            // Errors are logged and swallowed, so callers get no sign that the write failed.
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
        if (PatchProxy.proxy(new Object[]{context, dismass, groupId}, null, changeQuickRedirect, true, 15790, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupDismassState:groupId is empty");
            return;
        }
        try {
            // The dismiss value is stored exactly as the string passed in.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_dismiss = ? where current_user_id = ? and group_id = ? ", new String[]{dismass, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupDismassState:occurred exception" + e);
        }
    }


    /**
     * Returns 0 for an empty id, a missing row or a read error. A stored 0 therefore looks the
     * same as "unknown".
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
        // The database is opened outside the try, so a failure to open it propagates to the caller
        // instead of returning 0.
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select group_mute from t_new_groupInfo where current_user_id = ? and group_id = ? ", new String[]{DataBaseManager.getUserId(context), groupId});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Reads the single selected column by name. Only the first row counts.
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
        if (PatchProxy.proxy(new Object[]{context, new Integer(isMute), contactId}, null, changeQuickRedirect, true, 15792, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(contactId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:groupId is empty");
            return;
        }
        try {
            // Like the other updates, this changes nothing when no row exists for the current user
            // and this contact.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_pointConversation set is_mute=? where current_user_id = ? and contact_id = ? ", new Object[]{Integer.valueOf(isMute), DataBaseManager.getUserId(context), contactId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMuteState:occurred exception" + e);
        }
    }



    public static void updateGroupMyNickname(Context context, String groupId, String myNickname) {
        if (PatchProxy.proxy(new Object[]{context, groupId, myNickname}, null, changeQuickRedirect, true, 15793, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMyNickname:groupId is empty");
            return;
        }
        try {
            // The nickname is bound as given, so passing null stores NULL.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_my_nick_name=? where current_user_id = ? and group_id = ?  ", new Object[]{myNickname, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMyNickname:occurred exception" + e);
        }
    }

    /**
     * Both groupId and userId must be non-empty. userId is matched against friend_id within the
     * group.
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
            // Writes group_member_isForbidden_talk, which queryGroupManagers and queryGroupMember
            // copy into isForbiddenTalk.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_isForbidden_talk=? where current_user_id = ? and group_id = ? and friend_id = ? ", new Object[]{state, DataBaseManager.getUserId(context), groupId, userId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMemberBannedState:occurred exception" + e);
        }
    }


    /**
     * Writes group_member_state. queryGroupManagers only returns members whose state is 0, so any
     * other value set here hides that member from it.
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
            // The new state is bound as a string, in this order: state, current user, group,
            // friend id.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_state=? where current_user_id = ? and group_id = ? and friend_id = ?", new String[]{newOperControlCode, DataBaseManager.getUserId(context), groupId, userId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupMemberOutGroupState:occurred exception" + e);
        }
    }
}
