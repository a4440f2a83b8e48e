package com.mivaro.mobile.yunxin.groupchat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static read-only helpers over the group chat tables. Every query is filtered by current_user_id
 * from DataBaseManager.getUserId, so only rows stored for the signed-in account are returned.
 * Exceptions are logged and swallowed, so callers see null or false rather than an error.
 */
public class GroupChatDataBaseManager {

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
        // A missing context or group id counts as not forbidden, so sending is never blocked on
        // bad input.
        if (context == null || TextUtils.isEmpty(groupId)) {
            return false;
        }
        // A null role means the user has no member row in this group, and that also falls through
        // to "not forbidden".
        String role = queryGroupMemberRole(context, groupId);
        if (!"0".equals(role)) {
            //只有角色为0的成员才需要检查禁言状态
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // The group-wide switch is checked first. When it is "1" the method returns at once
            // and the member's own flag is never read.
            cursor = db.rawQuery("select group_is_forbidden_talk from t_new_groupInfo where current_user_id = ? and group_id = ?",
                    new String[]{DataBaseManager.getUserId(context), groupId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String isTalk = cursor.getString(cursor.getColumnIndex("group_is_forbidden_talk"));
                if ("1".equals(isTalk)) {
                    //群状态开启禁言功能
                    return true;
                }
            }
            // This first cursor must be closed here because the variable is reassigned below and
            // the finally block only closes the last cursor it holds.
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
                // Only the exact string "1" counts as forbidden; any other value, including null,
                // means allowed.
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
        // Only the group id is checked here. The member looked up is always the current user, so
        // no friend id is passed in.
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
                // The role is read as an int and turned into a string, so callers compare against
                // text such as "0".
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
        // A send state of 1 marks a message as still sending. Rows from every group of the current
        // user are returned, in no set order.
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select * from t_new_groupMessage where current_user_id=? and group_msg_send_state =?",
                    new String[]{DataBaseManager.getUserId(context), String.valueOf(1)});
            // An empty result gives null, not an empty list, so callers must check for null.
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
                // The cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgId(cursor.getString(indexMessageId));
                    msgEntity.setFromId(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgSendState(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setMsgReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setFileUrl(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtUsers(cursor.getString(indexMessageAtusers));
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
        // A limit of zero or less is rejected, so a caller with no earlier message time gets null
        // and no query runs.
        if (TextUtils.isEmpty(groupId) || context == null || limit <= 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupChatMessage:groupId is empty");
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // The comparison is strict, so the message whose time equals the limit is left out.
            // Passing the oldest time already shown therefore never repeats that message. Deleted
            // rows (group_msg_delete other than "0") are skipped.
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
                // Rows arrive newest first because the query sorts by time descending to take the
                // latest ten below the limit. For times 1..25 and a limit of 20, the rows are 19
                // down to 10.
                List<MsgEntity> firstTenMsgList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgId(cursor.getString(indexMessageId));
                    msgEntity.setFromId(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgSendState(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setMsgReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setFileUrl(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtUsers(cursor.getString(indexMessageAtusers));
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
        // Equal bounds make an empty half-open range, so null is returned before any query. If
        // endVersion is less than startVersion the query matches nothing and null is also
        // returned.
        if (TextUtils.isEmpty(groupId) || context == null || endVersion - startVersion == 0) {
            SuningLog.w("YXGroupChatDataBaseManager", "_fun#queryGroupChatMessage:groupId is empty");
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // The range includes startVersion and excludes endVersion. For start 100 and end 105,
            // versions 100 to 104 match. Rows are then ordered by message time, not by version,
            // and there is no row cap.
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
                    msgEntity.setFromId(cursor.getString(indexMessageFromPerson));
                    msgEntity.setMsgDirection(cursor.getInt(indexMessageDirection));
                    msgEntity.setGroupId(cursor.getString(indexGroupId));
                    msgEntity.setMsgContent(cursor.getString(indexMessageContent));
                    msgEntity.setMsgType(cursor.getString(indexMessageType));
                    msgEntity.setMsgSendState(cursor.getInt(indexMessageSendState));
                    msgEntity.setMsgTime(cursor.getLong(indexMessageTime));
                    msgEntity.setMsgReadState(cursor.getInt(indexMessageReadstate));
                    msgEntity.setFileUrl(cursor.getString(indexMessageImgUrl));
                    msgEntity.setMsgVersion(cursor.getLong(indexMessageVersion));
                    msgEntity.setAppCode(cursor.getString(indexMessageAppCode));
                    msgEntity.setAtUsers(cursor.getString(indexMessageAtusers));
                    msgList.add(msgEntity);
                }
                // Unlike queryGroupMessagesBefore, no reversal is needed here because the query
                // already sorts ascending.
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
}
