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
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the group tables. Every statement is scoped to the user from
 * DataBaseManager.getUserId, so rows of other accounts on the same device are never read or
 * touched. Failures are logged and swallowed rather than thrown.
 */
public class GroupChatDataBaseManager {
    // hot-patch redirect; each method first offers its call to an installed patch
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int version = 1;

    /**
     * Writes every column of an existing t_new_groupInfo row from entity. This is an UPDATE only:
     * if no row matches group_id and current_user_id, nothing is inserted and nothing changes.
     * current_user_id and group_id are set to the same values the WHERE clause matches, so they
     * stay as they were.
     */
    private static void updateGroupInfo2(Context context, GroupInfo entity) {
        if (PatchProxy.proxy(new Object[]{context, entity}, null, changeQuickRedirect, true, 15758,
                new Class[]{Context.class, GroupInfo.class}, void.class).isSupported) {
            return;
        }
        // A null entity is a no-op; no column is cleared.
        if (context == null || entity == null) {
            return;
        }
        SuningLog.i("YXGroupChatDataBaseManager", "_fun#insertGroupInfo:entity =" + entity);
        try {
            // an empty notice leaves the stored group_notice untouched
            if (TextUtils.isEmpty(entity.getGroupNotice())) {
                // Bound values are positional. The 22 SET placeholders come first, then group_id
                // and current_user_id for the WHERE clause, 24 in all. Adding a column means
                // adding its value at the same position.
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
                // Same statement with group_notice after group_my_nick_name, 25 values in all.
                // Both branches must be kept in step when columns change.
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
     * Removes only this user's messages of the group. Member, info, conversation and section rows
     * are deleted by their own methods.
     */
    public static void deleteGroupMsgByGroupId(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15759,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Every group-scoped method returns early on a null context or an empty group id, so no
        // statement runs with an empty group_id.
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
     * The state is stored as given, with no range check. It is an UPDATE only, so a group without
     * an info row keeps no state.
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
     * Returns null on a null context or empty id, when no row matches, when the query fails, or
     * when the stored notice is NULL. Callers cannot tell these cases apart.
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
            // A fresh cursor sits before the first row, so moveToNext reads the first match. Any
            // further rows are ignored.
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
     * Returns 0 on bad input, no row, or a failed query, which is the same value as a stored state
     * of 0.
     */
    public static int queryGroupNoticeState(Context context, String groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true, 15763,
                new Class[]{Context.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            // The patch result is unboxed to int, so a patch must return an Integer here, never
            // null.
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
     * Unlike updateGroupInfo2, a null or empty notice is written too, so this call can clear the
     * stored notice.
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
     * Matches contact_id only, with no chat_type filter. Any of this user's conversations whose
     * contact_id equals groupId is removed.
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
     * Returns this user's group conversations, newest last_msg_time first. It returns null, not an
     * empty list, when there are no rows or any step fails, so callers must check for null.
     */
    public static List<ConversationEntity> queryGroupConversationList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15768,
                new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        Cursor cursor = null;
        try {
            // context is not checked here. A failure from a null context is caught below and ends
            // in a null return.
            SQLiteDatabase readableDatabase = YunxinDatabaseHelper.getInstance(context).getReadableDatabase();
            // userId is bound twice: first for the inner t_new_groupInfo filter, then for the
            // conversation's current_user_id. "2" fills chat_type. Filtering the inner table
            // before the join keeps another user's info row for the same group id from matching.
            String userId = DataBaseManager.getUserId(context);
            // conversations of chat type "2", joined with the current user's group info
            cursor = readableDatabase.rawQuery("select c.contact_id as c_contact_id,c.current_user_id as c_current_user_id,c.contact_type as c_contact_type,c.contact_nickname as c_contact_nickname,c.contact_remarks_name as c_contact_remarks_name,c.contact_portrait_url as c_contact_portrait_url,c.contact_appcode as c_contact_appcode,c.last_msg_id as c_last_msg_id,c.draft_content as c_draft_content,c.unread_msg_count as c_unread_msg_count,c.chat_state as c_chat_state,c.chat_type as c_chat_type,c.contact_lastupdate_time as c_contact_lastupdate_time,c.last_msg_nickname as c_last_msg_nickname,c.last_msg_content as c_last_msg_content,c.last_msg_time as c_last_msg_time,c.last_msg_state as c_last_msg_state,c.last_msg_type as c_last_msg_type,c.last_msg_direct as c_last_msg_direct,c.is_disable as c_is_disable,c.os_shop_id as c_os_shop_id,c.queue_num as c_queue_num,c.is_top as c_is_top,c.is_mute as c_is_mute,c.group_user_read_seq as c_group_user_read_seq,c.group_has_at as c_group_has_at,c.group_user_num as c_group_user_num,c.group_role as c_group_role,m.group_id as m_group_id,m.group_dismiss as m_group_dismiss,m.group_quit as m_group_quit from t_pointConversation c left join (select * from t_new_groupInfo where current_user_id = ?) m on c.contact_id = m.group_id where c.current_user_id = ? and c.chat_type = ? order by c.last_msg_time desc", new String[]{
                    userId, userId, "2"
            });
            // getCount() is 0 for no matches, and that case falls through to the null return.
            if (cursor != null && cursor.getCount() > 0) {
                // The c_ and m_ aliases give each column a unique name to look up. getColumnIndex
                // returns -1 for a name not in the select list, and reading index -1 throws. An
                // alias renamed on only one side therefore loses the whole list.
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
                // The cursor has not moved yet after getCount(), so this loop visits every row
                // from the first.
                while (cursor.moveToNext()) {
                    ConversationEntity conversationData = new ConversationEntity();
                    conversationData.setContactId(cursor.getString(contactIdIndex));
                    conversationData.setContactType(cursor.getString(contactTypeIndex));
                    // The mapping is not by name: contact_nickname goes to setContactName and
                    // contact_remarks_name goes to setContactNikeName.
                    conversationData.setContactName(cursor.getString(contactNickIndex));
                    conversationData.setContactNikeName(cursor.getString(contactRemarkIndex));
                    conversationData.setContactUrl(cursor.getString(contactPortraitUrlIndex));
                    conversationData.setAppcode(cursor.getString(contactAppCodeIndex));
                    conversationData.setDraftContent(cursor.getString(draftContentIndex));
                    conversationData.setUnreadMsgCount(cursor.getInt(unreadMsgCountIndex));
                    conversationData.setChatState(cursor.getInt(chatStateIndex));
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
                    // With the left join, a conversation that has no info row for this user still
                    // appears. Its m_ columns are NULL, so the dismiss and quit states are read as
                    // null.
                    conversationData.setGroupDismissState(cursor.getString(groupDismissIndex));
                    conversationData.setGroupQuitState(cursor.getString(groupQuitIndex));
                    // last_msg_time feeds both the conversation's time and, below, the last
                    // message's time.
                    conversationData.setLastMsgTime(cursor.getLong(lastMsgTimeIndex));
                    String lastMsgId = cursor.getString(lastMsgIdIndex);
                    // A last message entity is built only when last_msg_id is non-empty. Otherwise
                    // the conversation keeps no last message.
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
                // The cursor is still closed by the finally block after this return.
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
}
