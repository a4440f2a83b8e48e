package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import java.util.List;

/**
 * =======================================
 * 类描述：群聊数据操作
 * =======================================
 */

public class GroupChatDataBaseManager {
    /**
     * All methods are static and catch and log their own exceptions, so a failed read or write
     * never reaches the caller. Every statement filters on current_user_id from
     * DataBaseManager.getUserId, which keeps rows of different logged-in users apart.
     */
    private static final String TAG = "YXGroupChatDataBaseManager";
    /**
     * The Robust patch runtime assigns this field. Each method first offers its arguments to
     * PatchProxy and returns early when isSupported reports that a patch handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int version = 1;




    //更新群成员昵称
    public static void updateGroupMemberNickname(Context context, String newNickname, String groupId, String friendId, String loginUserId) {
        if (PatchProxy.proxy(new Object[]{context, newNickname, groupId, friendId, loginUserId}, null, changeQuickRedirect, true, 15796, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both ids are required because, together with the current user id, they pick out the
        // member row. Without them the method logs a warning and writes nothing.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(friendId)) {
            SuningLog.w(TAG, "_fun#updateGroupMemberOutGroupState:groupId or friendId is empty");
            return;
        }
        try {
            // This only updates. If no row matches the user, group and friend, nothing changes and
            // no row is created.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_nickname=? where current_user_id = ? and group_id = ? and friend_id = ? ", new Object[]{newNickname, DataBaseManager.getUserId(context), groupId, friendId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMemberOutGroupState:occurred exception" + e);
        }
    }


    //更新群成员拼音
    public static void updateGroupMemberPinyin(Context context, String newPinyin, String groupId, String friendId, String loginUserId) {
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
        if (PatchProxy.proxy(new Object[]{context, memberEntityList}, null, changeQuickRedirect, true, 15799, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or a null or empty list logs a warning and returns before any database
        // access or transaction.
        if (null == context || null == memberEntityList || memberEntityList.size() == 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#updateGroupMemberOutGroupState:memberEntity is empty");
            return;
        }
        // One transaction wraps the whole batch, so each member's existence check and write run
        // inside it rather than committing one by one.
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            for (int i = 0; i < memberEntityList.size(); i++) {
                GroupMemberEntity memberEntity = memberEntityList.get(i);
                if (memberEntity != null) {
                    // Only one cursor is open at a time. The previous member's cursor is closed
                    // before the next query so that a long list does not leave one open cursor per
                    // member.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The lookup binds getPosition() as group_id and getRole() as friend_id.
                    // insertGroupMember and updateGroupMember use the same two getters for those
                    // columns, so the check, the insert and the update all address the same row.
                    cursor = db.rawQuery("select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{DataBaseManager.getUserId(context), memberEntity.getPosition(), memberEntity.getRole()});
                    // A match of one or more rows takes the update path. Anything else, including
                    // a null cursor, falls through to an insert.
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
            // This is reached only when every member was processed without an exception. Otherwise
            // endTransaction rolls the transaction back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#addOrUpdateGroupMember:occurred exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // endTransaction sits in finally so that the transaction begun above is always closed,
            // even when the catch has swallowed an exception.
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
        if (PatchProxy.proxy(new Object[]{context, userRoles, groupId}, null, changeQuickRedirect, true, 15802, new Class[]{Context.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context, a null or empty role list, or an empty groupId returns silently without
        // logging.
        if (null == context || null == userRoles || userRoles.size() == 0 || TextUtils.isEmpty(groupId)) {
            return;
        }
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        final String loginUserId = DataBaseManager.getUserId(context);
        try {
            db.beginTransaction();
            for (GroupConversationInfo.UserRole userRole : userRoles) {
                // Entries with an empty appCode are skipped because getAppCode() is used as
                // friend_id, which is part of the row key.
                if (userRole != null && !TextUtils.isEmpty(userRole.getAppCode())) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // For each role, the cursor from the previous role is closed before this query
                    // reopens it. The last cursor is closed in finally.
                    cursor = db.rawQuery("select * from t_new_groupMember where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{loginUserId, groupId, userRole.getAppCode()});
                    if (null != cursor && cursor.getCount() > 0) {
                        //存在，把表信息更新
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupMemberRoles: update ");
                        YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupMember set group_member_role = ? where current_user_id = ? and group_id = ? and friend_id = ? ", new String[]{userRole.getUserRole(), loginUserId, groupId, userRole.getAppCode()});
                    } else {
                        //不存在，在表中插入一条信息
                        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupMemberRoles: insert ");
                        // The new row gets only the key, the role and the member appcode.
                        // Nickname, portrait, state and the other member columns keep the table's
                        // defaults until a full member insert or update fills them.
                        YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("insert into t_new_groupMember(current_user_id,group_id,friend_id,group_member_role,group_member_appcode) values (?,?,?,?,?)", new String[]{loginUserId, groupId, userRole.getAppCode(), userRole.getUserRole(), userRole.getMemberAppCode()});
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
        if (PatchProxy.proxy(new Object[]{context, memberEntity}, null, changeQuickRedirect, true, 15803, new Class[]{Context.class, GroupMemberEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Every value except getNickName() is replaced by an empty string when it is null, so
            // the key columns group_id and friend_id never get a null here. Values are bound by
            // position, so the eleven placeholders must stay in the same order as the column list.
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
        if (PatchProxy.proxy(new Object[]{context, groupId, minViewSeq}, null, changeQuickRedirect, true, 15804, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty groupId or minViewSeq returns without touching the table, so an empty value can
        // never overwrite a stored sequence.
        if (null == context || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(minViewSeq)) {
            return;
        }
        SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq:groupId = " + groupId);
        SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        final String loginUserId = DataBaseManager.getUserId(context);
        try {
            // t_group_message_section is treated as holding at most one row per user and group.
            // Only whether any row exists is checked.
            cursor = db.rawQuery("select * from t_group_message_section where current_user_id = ? and group_id = ?", new String[]{loginUserId, groupId});
            if (null != cursor && cursor.getCount() > 0) {
                //存在，把表信息更新
                SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq: update ");
                // Only min_view_seq is written, so an existing max_view_seq on the same row is
                // kept.
                YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_group_message_section set min_view_seq=? where current_user_id=? and group_id = ?", new String[]{minViewSeq, loginUserId, groupId});
            } else {
                //不存在，在表中插入一条信息
                SuningLog.i(TAG, "_fun#addOrUpdateMinViewSeq: insert ");
                // A new row gets only min_view_seq. max_view_seq stays at its default until
                // addOrUpdateMaxViewSeq writes it, and the reverse holds for rows created by that
                // method.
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
                // Only max_view_seq is written, so an existing min_view_seq on the same row is
                // kept.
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
        // When a patch handles this call, its returned value is cast to String and returned in
        // place of the database lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15806, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only null is rejected here. An empty groupId still runs the query and normally finds no
        // row.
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
                // Only the first matching row is read. The stored value is returned as is and may
                // be null if the column is empty.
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
        // null means one of three things: no row for this user and group, a null or missing input,
        // or an exception that was logged above.
        return null;
    }

    //更新群成员版本号
    public static void updateGroupVersion(Context context, String groupId, String memberVersion) {
        if (PatchProxy.proxy(new Object[]{context, groupId, memberVersion}, null, changeQuickRedirect, true, 15807, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty ids or versions are rejected, so the stored version is never blanked through this
        // method.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberVersion)) {
            SuningLog.w(TAG, "_fun#updateGroupVersion:groupId or version is empty");
            return;
        }
        try {
            // This only updates. It writes nothing when t_new_groupInfo has no row for this user
            // and group, and queryGroupVersion will then keep returning null.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_member_version=? where current_user_id = ? and group_id = ? ", new Object[]{memberVersion, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e("YXGroupChatDataBaseManager", "_fun#updateGroupVersion:occurred exception" + e);
        }
    }

    //更新群成员数量
    public static void updateGroupMemberNum(Context context, String groupId, String memberNum) {
        if (PatchProxy.proxy(new Object[]{context, groupId, memberNum}, null, changeQuickRedirect, true, 15808, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberNum)) {
            SuningLog.w(TAG, "_fun#updateGroupMemberNum:groupId or version is empty");
            return;
        }
        try {
            // The member count is stored exactly as the given string. It is not parsed or checked
            // to be numeric.
            YunxinDatabaseHelper.getInstance(context).executeSqlWithArgs("update t_new_groupInfo set group_user_num=? where current_user_id = ? and group_id = ? ", new Object[]{memberNum, DataBaseManager.getUserId(context), groupId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateGroupMemberNum:occurred exception" + e);
        }
    }
}
