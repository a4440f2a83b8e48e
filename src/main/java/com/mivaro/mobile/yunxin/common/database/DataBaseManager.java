package com.mivaro.mobile.yunxin.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the chat database (YunxinDatabaseHelper's tables). Rows that belong to a user
 * are kept under the current chat user's id (see getCurrentUserId). Failures are logged; queries
 * then give an empty result.
 * <p>
 * Channel (customer service) chats: t_conversation, one row per channel, and t_message with the
 * columns contactNo = peer id, content = text, contentOther = structured part, contentFlat = the
 * uploaded content, contentType = send status, readType = read state, fromWhere / toWhere = sender
 * and addressee, create_time = time. A channel's unread count is the number of its unread
 * incoming messages. Point-to-point chats: t_pointConversation (with last message and unread
 * count) and t_friendMessage. t_userInfo keeps the user's nickname and message version.
 */
public class DataBaseManager {
    private static final String TAG = "DataBaseManager";

    private static SQLiteDatabase db(Context context) {
        return YunxinDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The chat user the stored rows belong to: the user id saved at session auth ("" if none). */
    public static String getCurrentUserId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
        String userId = preferences == null ? "" : preferences.getString("user_id", "");
        return userId == null ? "" : userId;
    }

    public static String getUserId(Context context) {
        return getCurrentUserId(context);
    }

    /* ---------------------------------- message blocks ---------------------------------- */

    public static ArrayList<MsgBlockEntity> queryBlocks(Context context) {
        ArrayList<MsgBlockEntity> blocks = new ArrayList<>();
        if (context == null) {
            return blocks;
        }
        try (Cursor c = db(context).rawQuery("select blockId, blockName, blockImage, blockType, blockAttr, blockSort, blockFlag, isSub from t_blockInfo", null)) {
            while (c.moveToNext()) {
                MsgBlockEntity e = new MsgBlockEntity();
                e.setBlockId(c.getString(0));
                e.setBlockName(c.getString(1));
                e.setBlockImage(c.getString(2));
                e.setBlockType(c.getString(3));
                e.setBlockAttr(c.getString(4));
                e.setBlockSort(c.getString(5));
                e.setBlockFlag(c.getString(6));
                e.setIsSub(c.getString(7));
                blocks.add(e);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryBlocks:" + e);
        }
        return blocks;
    }

    /** Replaces the stored blocks with the given ones. */
    public static void insertBlocks(Context context, ArrayList<MsgBlockEntity> blocks) {
        if (context == null || blocks == null) {
            return;
        }
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            db.delete("t_blockInfo", null, null);
            for (MsgBlockEntity e : blocks) {
                if (e == null) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("blockId", e.getBlockId());
                v.put("blockName", e.getBlockName());
                v.put("blockImage", e.getBlockImage());
                v.put("blockType", e.getBlockType());
                v.put("blockAttr", e.getBlockAttr());
                v.put("blockSort", e.getBlockSort());
                v.put("blockFlag", e.getBlockFlag());
                v.put("isSub", e.getIsSub());
                db.insert("t_blockInfo", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertBlocks:" + e);
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteBlocks(Context context) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_blockInfo", null, null);
            db(context).delete("t_categoryWithBlock", null, null);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deleteBlocks:" + e);
        }
    }

    /** categoryId to blockId. */
    public static HashMap<String, String> queryCategoryWithBlock(Context context) {
        HashMap<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        try (Cursor c = db(context).rawQuery("select categoryId, blockId from t_categoryWithBlock", null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryCategoryWithBlock:" + e);
        }
        return map;
    }

    /** Stores categoryId to blockId pairs (a category's earlier block is replaced). */
    public static void insertCategoryWithBlocks(Context context, HashMap<String, String> categoryBlocks) {
        if (context == null || categoryBlocks == null) {
            return;
        }
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> entry : categoryBlocks.entrySet()) {
                ContentValues v = new ContentValues();
                v.put("categoryId", entry.getKey());
                v.put("blockId", entry.getValue());
                db.insert("t_categoryWithBlock", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertCategoryWithBlocks:" + e);
        } finally {
            db.endTransaction();
        }
    }

    /** blockId to read state, for the current user. */
    public static Map<String, Integer> queryBlockReadState(Context context) {
        Map<String, Integer> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        try (Cursor c = db(context).rawQuery("select blockId, blockReadState from t_unreadWithBlock where userId = ?",
                new String[]{getCurrentUserId(context)})) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getInt(1));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryBlockReadState:" + e);
        }
        return map;
    }

    public static void insertBlockReadState(Context context, String blockId, int state) {
        if (context == null || TextUtils.isEmpty(blockId)) {
            return;
        }
        try {
            ContentValues v = new ContentValues();
            v.put("userId", getCurrentUserId(context));
            v.put("blockId", blockId);
            v.put("blockReadState", state);
            db(context).insert("t_unreadWithBlock", null, v);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertBlockReadState:" + e);
        }
    }

    /* ---------------------------------- channel messages ---------------------------------- */

    private static final String MSG_COLUMNS = "msgId, contactNo, channelId, deviceType, chatType, readType, content, contentOther, contentFlat, contentType, fromWhere, toWhere, chatId, companyId, msgType, headerUrl, create_time, msgVersion, read_flag";

    private static ContentValues messageValues(Context context, MsgEntity m) {
        ContentValues v = new ContentValues();
        v.put("loginId", getCurrentUserId(context));
        v.put("msgId", m.getMsgId());
        v.put("contactNo", m.getContactId());
        v.put("channelId", m.getChannelId());
        v.put("deviceType", m.getDeviceType());
        v.put("chatType", m.getChatType());
        v.put("readType", String.valueOf(m.getReadState()));
        v.put("content", m.getMsgContent());
        v.put("contentOther", m.getExtendContent());
        v.put("contentFlat", m.getUploadedContent());
        v.put("contentType", String.valueOf(m.getMsgStatus()));
        v.put("fromWhere", m.getFrom());
        v.put("toWhere", m.getTo());
        v.put("chatId", m.getChatId());
        v.put("companyId", m.getCompanyId());
        v.put("msgType", m.getMsgType());
        v.put("headerUrl", m.getMsgHeaderUrl());
        v.put("create_time", m.getMsgTime());
        v.put("msgVersion", m.getMsgVersion());
        v.put("read_flag", m.getReadFlag());
        return v;
    }

    private static MsgEntity readMessage(Context context, Cursor c) {
        MsgEntity m = new MsgEntity();
        m.setMsgId(c.getString(0));
        m.setContactId(c.getString(1));
        m.setChannelId(c.getString(2));
        m.setDeviceType(c.getString(3));
        m.setChatType(c.getString(4));
        m.setReadState(parseInt(c.getString(5)));
        m.setMsgContent(c.getString(6));
        m.setExtendContent(c.getString(7));
        m.setUploadedContent(c.getString(8));
        m.setMsgStatus(parseInt(c.getString(9)));
        m.setFrom(c.getString(10));
        m.setTo(c.getString(11));
        m.setChatId(c.getString(12));
        m.setCompanyId(c.getString(13));
        m.setMsgType(c.getString(14));
        m.setMsgHeaderUrl(c.getString(15));
        m.setMsgTime(c.getLong(16));
        m.setMsgVersion(c.getLong(17));
        m.setReadFlag(c.getInt(18));
        String me = getCurrentUserId(context);
        m.setMsgDirection(!TextUtils.isEmpty(me) && me.equals(m.getFrom()) ? 0 : 1);
        return m;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static List<MsgEntity> queryMessages(Context context, String where, String[] args) {
        List<MsgEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select " + MSG_COLUMNS + " from t_message where loginId = ? and (" + where + ") order by create_time",
                concat(getCurrentUserId(context), args))) {
            while (c.moveToNext()) {
                list.add(readMessage(context, c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMessages:" + e);
        }
        return list;
    }

    private static String[] concat(String first, String[] rest) {
        String[] all = new String[1 + (rest == null ? 0 : rest.length)];
        all[0] = first;
        if (rest != null) {
            System.arraycopy(rest, 0, all, 1, rest.length);
        }
        return all;
    }

    private static void update(Context context, String table, ContentValues values, String where, String... args) {
        if (context == null) {
            return;
        }
        try {
            db(context).update(table, values, where, args);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#update " + table + ":" + e);
        }
    }

    private static void delete(Context context, String table, String where, String... args) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete(table, where, args);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#delete " + table + ":" + e);
        }
    }

    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value == null) {
                v.putNull((String) pairs[i]);
            } else if (value instanceof Integer) {
                v.put((String) pairs[i], (Integer) value);
            } else if (value instanceof Long) {
                v.put((String) pairs[i], (Long) value);
            } else {
                v.put((String) pairs[i], String.valueOf(value));
            }
        }
        return v;
    }

    public static boolean existMessageByMsgId(Context context, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return false;
        }
        try (Cursor c = db(context).rawQuery("select 1 from t_message where msgId = ? and loginId = ? union all select 1 from t_friendMessage where fd_msg_id = ? and current_user_id = ?",
                new String[]{msgId, getCurrentUserId(context), msgId, getCurrentUserId(context)})) {
            return c.moveToFirst();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#existMessageByMsgId:" + e);
            return false;
        }
    }

    public static void insertMessage(Context context, MsgEntity msg) {
        if (context == null || msg == null) {
            return;
        }
        try {
            db(context).insert("t_message", null, messageValues(context, msg));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertMessage:" + e);
        }
    }

    public static void insertMsg(Context context, MsgEntity msg) {
        insertMessage(context, msg);
    }

    public static void updateMsg(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        update(context, "t_message", messageValues(context, msg), "msgId = ? and loginId = ?", msg.getMsgId(), getCurrentUserId(context));
    }

    private static List<MsgEntity> queryMessagesByChannelId(Context context, String channelId) {
        return queryMessages(context, "channelId = ?", new String[]{channelId});
    }

    /** The channel's newest message, or null. */
    public static MsgEntity queryLatestMessage(Context context, String channelId) {
        List<MsgEntity> list = queryMessagesByChannelId(context, channelId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static void updateMsgStatus(Context context, int status, String msgId) {
        update(context, "t_message", values("contentType", String.valueOf(status)), "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
    }

    public static void updateMessageSendStatus(Context context, int status, String msgId) {
        updateMsgStatus(context, status, msgId);
    }

    public static void updateChannelMsgStatus(Context context, int status, String msgId) {
        updateMsgStatus(context, status, msgId);
    }

    public static void updateMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        ContentValues v = values("contentType", String.valueOf(status));
        if (time > 0) {
            v.put("create_time", time);
        }
        update(context, "t_message", v, "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
    }

    public static void updateMsgContent(Context context, String content, String uploadedContent, String msgId) {
        update(context, "t_message", values("content", content, "contentFlat", uploadedContent), "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
    }

    public static void updateMessageType(Context context, String msgType, String msgId) {
        update(context, "t_message", values("msgType", msgType), "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
        update(context, "t_friendMessage", values("fd_msg_type", msgType), "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static void updateMessageReadState(Context context, String msgId, int readState) {
        update(context, "t_message", values("readType", String.valueOf(readState)), "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
    }

    /** The peer read our messages of the channel up to the version: they are marked read (read_flag 1). */
    public static void updateMessageReadStateByVersion(Context context, String channelId, long version) {
        update(context, "t_message", values("read_flag", 1), "channelId = ? and loginId = ? and msgVersion <= ? and fromWhere = ?",
                channelId, getCurrentUserId(context), String.valueOf(version), getCurrentUserId(context));
    }

    /** Our reading of the channel's messages up to the version was confirmed: they are read. */
    public static void setMessageVersion(Context context, String channelId, long version) {
        update(context, "t_message", values("readType", "1"), "channelId = ? and loginId = ? and msgVersion <= ?",
                channelId, getCurrentUserId(context), String.valueOf(version));
    }

    /** Unread incoming messages of a channel. */
    public static int queryUnReadCount(Context context, String channelId) {
        return count(context, "select count(*) from t_message where loginId = ? and channelId = ? and readType = '0' and (fromWhere is null or fromWhere <> ?)",
                getCurrentUserId(context), channelId, getCurrentUserId(context));
    }

    private static int count(Context context, String sql, String... args) {
        if (context == null) {
            return 0;
        }
        try (Cursor c = db(context).rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#count:" + e);
            return 0;
        }
    }

    /** All unread incoming messages: channel and point chats. */
    public static int getUnreadMessageCount(Context context) {
        String me = getCurrentUserId(context);
        return count(context, "select count(*) from t_message where loginId = ? and readType = '0' and (fromWhere is null or fromWhere <> ?)", me, me)
                + count(context, "select ifnull(sum(unread_msg_count), 0) from t_pointConversation where current_user_id = ?", me);
    }

    /** Messages still in the sending state (status 1). */
    public static List<MsgEntity> queryMessageAllSending(Context context) {
        return queryMessages(context, "contentType = '1'", null);
    }

    /* ---------------------------------- point messages ---------------------------------- */

    public static boolean existPointMsgByMsgId(Context context, String msgId) {
        return count(context, "select count(*) from t_friendMessage where fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context)) > 0;
    }

    public static void insertPointMessage(Context context, MsgEntity m) {
        if (context == null || m == null) {
            return;
        }
        try {
            ContentValues v = new ContentValues();
            v.put("fd_msg_id", m.getMsgId());
            v.put("friend_id", m.getContactId());
            v.put("current_user_id", getCurrentUserId(context));
            v.put("fd_msg_direction", String.valueOf(m.getMsgDirection()));
            v.put("fd_msg_content", m.getMsgContent());
            v.put("fd_msg_type", m.getMsgType());
            v.put("fd_msg_send_state", m.getMsgStatus());
            v.put("fd_msg_time", m.getMsgTime());
            v.put("fd_msg_read_state", m.getReadState());
            v.put("fd_msg_url", m.getUploadedContent());
            v.put("fd_msg_version", m.getMsgVersion());
            db(context).insert("t_friendMessage", null, v);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertPointMessage:" + e);
        }
    }

    public static void updatePointMessageSendStatus(Context context, int status, String msgId) {
        update(context, "t_friendMessage", values("fd_msg_send_state", status), "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static void updatePointMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        ContentValues v = values("fd_msg_send_state", status);
        if (time > 0) {
            v.put("fd_msg_time", time);
        }
        update(context, "t_friendMessage", v, "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static void updatePointMessageReadState(Context context, int readState, String msgId) {
        update(context, "t_friendMessage", values("fd_msg_read_state", readState), "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    /** The friend read our messages up to the version. */
    public static void updatePointMessageReadStateByVersion(Context context, String friendId, long version) {
        update(context, "t_friendMessage", values("fd_msg_read_state", 1), "friend_id = ? and current_user_id = ? and fd_msg_direction = '0' and fd_msg_version <= ?",
                friendId, getCurrentUserId(context), String.valueOf(version));
    }

    /** Our reading of the friend's messages up to the version was confirmed. */
    public static void updatePointMessageVersion(Context context, String friendId, long version) {
        update(context, "t_friendMessage", values("fd_msg_read_state", 1), "friend_id = ? and current_user_id = ? and fd_msg_direction = '1' and fd_msg_version <= ?",
                friendId, getCurrentUserId(context), String.valueOf(version));
        updatePointConversationUnreadMsgCount(context, friendId, count(context,
                "select count(*) from t_friendMessage where friend_id = ? and current_user_id = ? and fd_msg_direction = '1' and fd_msg_read_state = 0",
                friendId, getCurrentUserId(context)));
    }

    /* ---------------------------------- conversations ---------------------------------- */

    private static final String CONV_COLUMNS = "contactId, contactNo, channelId, channelState, chartType, chatId, contactName, contactUrl, contactType, companyId, shopCode, isTop, is_mute, channel_type, channel_child_type, show_unread_count, conversationType, show_up, show_parent_id, show_description, is_leaf, show_num, show_unread, category_type, category_id";

    private static ConversationEntity readConversation(Context context, Cursor c) {
        ConversationEntity e = new ConversationEntity();
        e.setContactId(c.getString(0));
        e.setContactNo(c.getString(1));
        e.setChannelId(c.getString(2));
        e.setChannelState(c.getString(3));
        e.setChartType(c.getString(4));
        e.setChatId(c.getString(5));
        e.setContactName(c.getString(6));
        e.setContactUrl(c.getString(7));
        e.setContactType(c.getString(8));
        e.setCompanyId(c.getString(9));
        e.setShopCode(c.getString(10));
        e.setIsTop(c.getInt(11));
        e.setIsMute(c.getInt(12));
        e.setChannelType(c.getString(13));
        e.setChannelChildType(c.getString(14));
        e.setShowUnreadCount(c.getInt(15));
        e.setConversationType(parseInt(c.getString(16)));
        e.setShowUp(c.getInt(17));
        e.setShowParentId(c.getString(18));
        e.setShowDescription(c.getString(19));
        e.setIsLeaf(c.getInt(20));
        e.setShowNum(c.getInt(21));
        e.setShowUnread(c.getInt(22));
        e.setCategoryType(c.getInt(23));
        e.setCategoryId(c.getString(24));
        if (e.getConversationType() == 1) {
            e.setUnreadMsgCount(queryPushUnreadCount(context, e.getChannelId()));
            e.setLastMsgEntity(queryLatestPushMsg(context, e.getChannelId()));
            return e;
        }
        e.setUnreadMsgCount(queryUnReadCount(context, e.getChannelId()));
        e.setLastMsgEntity(queryLatestMessage(context, e.getChannelId()));
        return e;
    }

    private static ContentValues conversationValues(Context context, ConversationEntity e) {
        ContentValues v = new ContentValues();
        v.put("loginId", getCurrentUserId(context));
        v.put("contactId", e.getContactId());
        v.put("contactNo", e.getContactNo());
        v.put("channelId", e.getChannelId());
        v.put("channelState", e.getChannelState());
        v.put("chartType", e.getChartType());
        v.put("chatId", e.getChatId());
        v.put("contactName", e.getContactName());
        v.put("contactUrl", e.getContactUrl());
        v.put("contactType", e.getContactType());
        v.put("companyId", e.getCompanyId());
        v.put("shopCode", e.getShopCode());
        v.put("isTop", e.getIsTop());
        v.put("is_mute", e.getIsMute());
        v.put("channel_type", e.getChannelType());
        v.put("channel_child_type", e.getChannelChildType());
        v.put("conversationType", String.valueOf(e.getConversationType()));
        v.put("show_up", e.getShowUp());
        v.put("show_parent_id", e.getShowParentId());
        v.put("show_description", e.getShowDescription());
        v.put("is_leaf", e.getIsLeaf());
        v.put("show_num", e.getShowNum());
        v.put("show_unread", e.getShowUnread());
        v.put("category_type", e.getCategoryType());
        v.put("category_id", e.getCategoryId());
        return v;
    }

    private static List<ConversationEntity> queryConversations(Context context, String where, String... args) {
        List<ConversationEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select " + CONV_COLUMNS + " from t_conversation where loginId = ? and (" + where + ")",
                concat(getCurrentUserId(context), args))) {
            while (c.moveToNext()) {
                list.add(readConversation(context, c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryConversations:" + e);
        }
        return list;
    }

    public static ConversationEntity queryConversationByChannelId(Context context, String channelId) {
        List<ConversationEntity> list = queryConversations(context, "channelId = ?", channelId == null ? "" : channelId);
        return list.isEmpty() ? null : list.get(0);
    }

    public static ConversationEntity queryAnyConversationByChannelId(Context context, String channelId) {
        return queryConversationByChannelId(context, channelId);
    }

    public static List<ConversationEntity> queryConversationList(Context context) {
        return queryConversations(context, "1 = 1");
    }

    /**
     * Stores a channel conversation; an existing row of the channel is updated (or kept when !replace).
     * One without a channel (a group's, which the group chat keeps in t_pointConversation) is not a row here.
     */
    public static void addConversation(Context context, ConversationEntity e, boolean replace) {
        if (context == null || e == null || TextUtils.isEmpty(e.getChannelId())) {
            return;
        }
        if (queryConversationByChannelId(context, e.getChannelId()) != null) {
            if (replace) {
                updateConversation(context, e);
            }
            return;
        }
        try {
            db(context).insert("t_conversation", null, conversationValues(context, e));
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#addConversation:" + ex);
        }
    }

    /** Updates a channel conversation row, or for a point chat ("3") its t_pointConversation row. */
    public static void updateConversation(Context context, ConversationEntity e) {
        if (context == null || e == null) {
            return;
        }
        if (TextUtils.isEmpty(e.getChannelId()) && !TextUtils.isEmpty(e.getContactId())) {
            insertPointConversation(context, e);
            return;
        }
        if (queryConversationByChannelId(context, e.getChannelId()) == null) {
            addConversation(context, e, false);
            return;
        }
        update(context, "t_conversation", conversationValues(context, e), "channelId = ? and loginId = ?", e.getChannelId(), getCurrentUserId(context));
    }

    public static void updateConversation2(Context context, ConversationEntity e) {
        updateConversation(context, e);
    }

    public static void deleteConversation(Context context, String channelId) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_conversation", "channelId = ? and loginId = ?", new String[]{channelId, getCurrentUserId(context)});
            db(context).delete("t_message", "channelId = ? and loginId = ?", new String[]{channelId, getCurrentUserId(context)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deleteConversation:" + e);
        }
    }

    /* ---------------------------------- point conversations ---------------------------------- */

    private static ConversationEntity readPointConversation(Cursor c) {
        ConversationEntity e = new ConversationEntity();
        e.setContactId(c.getString(0));
        e.setContactNikeName(c.getString(1));
        e.setContactUrl(c.getString(2));
        e.setAppcode(c.getString(3));
        e.setUnreadMsgCount(c.getInt(4));
        e.setDraftContent(c.getString(5));
        MsgEntity last = new MsgEntity();
        last.setMsgId(c.getString(6));
        last.setMsgContent(c.getString(7));
        last.setMsgTime(c.getLong(8));
        last.setMsgStatus(c.getInt(9));
        last.setMsgType(c.getString(10));
        last.setMsgDirection(c.getInt(11));
        last.setChatType("3");
        last.setContactId(e.getContactId());
        e.setLastMsgEntity(TextUtils.isEmpty(last.getMsgId()) ? null : last);
        e.setChartType("3");
        return e;
    }

    private static final String POINT_COLUMNS = "contact_id, contact_nickname, contact_portrait_url, contact_appcode, unread_msg_count, draft_content, last_msg_id, last_msg_content, last_msg_time, last_msg_state, last_msg_type, last_msg_direct";

    public static List<ConversationEntity> queryPointConversations(Context context) {
        List<ConversationEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select " + POINT_COLUMNS + " from t_pointConversation where current_user_id = ? order by last_msg_time desc",
                new String[]{getCurrentUserId(context)})) {
            while (c.moveToNext()) {
                list.add(readPointConversation(c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPointConversations:" + e);
        }
        return list;
    }

    public static ConversationEntity queryConversationByContactId(Context context, String contactId) {
        if (context == null || contactId == null) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select " + POINT_COLUMNS + " from t_pointConversation where current_user_id = ? and contact_id = ?",
                new String[]{getCurrentUserId(context), contactId})) {
            return c.moveToFirst() ? readPointConversation(c) : null;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryConversationByContactId:" + e);
            return null;
        }
    }

    /** Stores (replaces) a point conversation with its last message and unread count. */
    public static void insertPointConversation(Context context, ConversationEntity e) {
        if (context == null || e == null || TextUtils.isEmpty(e.getContactId())) {
            return;
        }
        MsgEntity last = e.getLastMsgEntity();
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("contact_id", e.getContactId());
        v.put("contact_nickname", e.getContactNikeName());
        v.put("contact_portrait_url", e.getContactUrl());
        v.put("contact_appcode", e.getAppcode());
        v.put("unread_msg_count", e.getUnreadMsgCount());
        v.put("draft_content", e.getDraftContent());
        v.put("chat_type", "3");
        if (last != null) {
            v.put("last_msg_id", last.getMsgId());
            v.put("last_msg_content", last.getMsgContent());
            v.put("last_msg_time", last.getMsgTime());
            v.put("last_msg_state", last.getMsgStatus());
            v.put("last_msg_type", last.getMsgType());
            v.put("last_msg_direct", last.getMsgDirection());
        }
        try {
            db(context).insert("t_pointConversation", null, v);
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#insertPointConversation:" + ex);
        }
    }

    /** Makes msg the last message of its point conversation (created when missing). */
    public static void updatePointConversationLastMsg(Context context, MsgEntity msg) {
        if (context == null || msg == null) {
            return;
        }
        ConversationEntity e = queryConversationByContactId(context, msg.getContactId());
        if (e == null) {
            e = new ConversationEntity();
            e.setContactId(msg.getContactId());
        }
        e.setLastMsgEntity(msg);
        insertPointConversation(context, e);
    }

    public static void updatePointConversationLastMsgStatusAndTime(Context context, String contactId, int status, long time, String msgId) {
        ContentValues v = values("last_msg_state", status);
        if (time > 0) {
            v.put("last_msg_time", time);
        }
        update(context, "t_pointConversation", v, "contact_id = ? and current_user_id = ? and last_msg_id = ?", contactId, getCurrentUserId(context), msgId);
    }

    public static void updatePointConversationUnreadMsgCount(Context context, String contactId, int count) {
        update(context, "t_pointConversation", values("unread_msg_count", count), "contact_id = ? and current_user_id = ?", contactId, getCurrentUserId(context));
    }

    /** Unread messages of a point conversation. */
    public static int queryUnreadMsgCount(Context context, String contactId) {
        return count(context, "select ifnull(sum(unread_msg_count), 0) from t_pointConversation where contact_id = ? and current_user_id = ?", contactId, getCurrentUserId(context));
    }

    public static void addPointConversationUnreadCount(Context context, MsgEntity msg, int add) {
        if (msg == null) {
            return;
        }
        updatePointConversationLastMsg(context, msg);
        updatePointConversationUnreadMsgCount(context, msg.getContactId(), queryUnreadMsgCount(context, msg.getContactId()) + add);
    }

    /* ---------------------------------- user info ---------------------------------- */

    public static void addUserInfo(Context context, YxUserInfo userInfo) {
        if (context == null || userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("nickname", userInfo.nickName);
        v.put("portrait_url", userInfo.headImageUrl);
        try {
            if (db(context).update("t_userInfo", v, "user_id = ?", new String[]{userInfo.custNum}) == 0) {
                v.put("user_id", userInfo.custNum);
                db(context).insert("t_userInfo", null, v);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#addUserInfo:" + e);
        }
    }

    public static YxUserInfo queryUserInfo(Context context, String custNum) {
        if (context == null || TextUtils.isEmpty(custNum)) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select user_id, nickname, portrait_url from t_userInfo where user_id = ?", new String[]{custNum})) {
            if (!c.moveToFirst()) {
                return null;
            }
            YxUserInfo info = new YxUserInfo();
            info.custNum = c.getString(0);
            info.nickName = c.getString(1);
            info.headImageUrl = c.getString(2);
            info.local = true;
            return info;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryUserInfo:" + e);
            return null;
        }
    }

    /** The newest message version the user has received ("" when none). */
    public static String queryUserMsgVersion(Context context) {
        if (context == null) {
            return "";
        }
        try (Cursor c = db(context).rawQuery("select msg_version from t_userInfo where user_id = ?", new String[]{getCurrentUserId(context)})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryUserMsgVersion:" + e);
            return "";
        }
    }

    /** Keeps the higher of the stored and the given message version. */
    public static void updateUserInfoMsgVersion(Context context, String msgVersion) {
        if (context == null || TextUtils.isEmpty(msgVersion)) {
            return;
        }
        long stored = 0;
        long given = 0;
        try {
            given = Long.parseLong(msgVersion);
            stored = Long.parseLong(queryUserMsgVersion(context));
        } catch (NumberFormatException ignored) {
            // an empty or foreign stored version is replaced
        }
        if (given < stored) {
            return;
        }
        String userId = getCurrentUserId(context);
        ContentValues v = values("msg_version", msgVersion);
        try {
            if (db(context).update("t_userInfo", v, "user_id = ?", new String[]{userId}) == 0) {
                v.put("user_id", userId);
                db(context).insert("t_userInfo", null, v);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#updateUserInfoMsgVersion:" + e);
        }
    }

    public static void updateUserInfoNickName(Context context, String nickName) {
        update(context, "t_userInfo", values("nickname", nickName), "user_id = ?", getCurrentUserId(context));
    }

    /* ------------------------- more channel and point message queries ------------------------- */

    /** The peer of the channel's newest message ("" when none). */
    public static String getLastContactNo(Context context, String channelId) {
        MsgEntity last = queryLatestMessage(context, channelId);
        return last == null || last.getContactId() == null ? "" : last.getContactId();
    }

    public static long getLastMessageTime(Context context, String channelId) {
        MsgEntity last = queryLatestMessage(context, channelId);
        return last == null ? 0 : last.getMsgTime();
    }

    public static boolean existMessageTypeByChatId(Context context, String chatId, String msgType) {
        return count(context, "select count(*) from t_message where loginId = ? and chatId = ? and msgType = ?",
                getCurrentUserId(context), chatId, msgType) > 0;
    }

    /** An evaluation request (type 102) is already kept for the chat. */
    public static boolean hasEvaluationMsgByChatId(Context context, String chatId) {
        return !TextUtils.isEmpty(chatId) && existMessageTypeByChatId(context, chatId, "102");
    }

    public static void deleteEvaluationMessages(Context context, String channelId) {
        deleteMessages(context, "channelId = ? and msgType = '102'", channelId);
    }

    /** System messages (type 112) of a channel. */
    public static void deleteSystemMessageByChannelId(Context context, String channelId) {
        deleteMessages(context, "channelId = ? and msgType = '112'", channelId);
    }

    private static void deleteMessages(Context context, String where, String... args) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_message", "loginId = ? and (" + where + ")", concat(getCurrentUserId(context), args));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deleteMessages:" + e);
        }
    }

    public static void deleteMessagesByMsgIds(Context context, List<String> msgIds) {
        if (msgIds == null) {
            return;
        }
        for (String msgId : msgIds) {
            deleteMessages(context, "msgId = ?", msgId);
            deletePointMessageById(context, msgId);
        }
    }

    /** The highest version among the channel's messages ("" when none). */
    public static String queryMsgVersion(Context context, String channelId) {
        if (context == null) {
            return "";
        }
        try (Cursor c = db(context).rawQuery("select max(msgVersion) from t_message where loginId = ? and channelId = ?",
                new String[]{getCurrentUserId(context), channelId == null ? "" : channelId})) {
            return c.moveToFirst() && !c.isNull(0) ? String.valueOf(c.getLong(0)) : "";
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMsgVersion:" + e);
            return "";
        }
    }

    /** The newest received (incoming) message of a channel, or null. */
    public static MsgEntity queryLastReceiveMessageVersion(Context context, String channelId) {
        List<MsgEntity> list = queryMessages(context, "channelId = ? and (fromWhere is null or fromWhere <> ?)",
                new String[]{channelId == null ? "" : channelId, getCurrentUserId(context)});
        MsgEntity best = null;
        for (MsgEntity m : list) {
            if (best == null || m.getMsgVersion() >= best.getMsgVersion()) {
                best = m;
            }
        }
        return best;
    }

    /** Unread incoming channel messages. */
    public static List<MsgEntity> queryUnreadMsg(Context context) {
        return queryMessages(context, "readType = '0' and (fromWhere is null or fromWhere <> ?)", new String[]{getCurrentUserId(context)});
    }

    /** Our read time of a chat: incoming messages up to msgTime are marked read. */
    public static void updateMessageReadFlag(Context context, long msgTime, String chatId) {
        update(context, "t_message", values("readType", "1"), "loginId = ? and chatId = ? and create_time <= ?",
                getCurrentUserId(context), chatId, String.valueOf(msgTime));
    }

    public static void updatePublicMsgStatus(Context context, int status, String msgId) {
        updateMsgStatus(context, status, msgId);
    }

    public static void updatePublicMsgContent(Context context, String content, String uploadedContent, String msgId) {
        updateMsgContent(context, content, uploadedContent, msgId);
    }

    /** The last message shown for a channel conversation changed state (status of the message). */
    public static void updateConversationStatus(Context context, int status, String msgId) {
        updateMsgStatus(context, status, msgId);
        updatePointMessageSendStatus(context, status, msgId);
        update(context, "t_pointConversation", values("last_msg_state", status), "last_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    /** The point conversation of contactId shows msgId as its last message. */
    public static void updateConversationLastMsg(Context context, String contactId, String content, long time, String msgId) {
        update(context, "t_pointConversation", values("last_msg_content", content, "last_msg_time", time, "last_msg_id", msgId),
                "contact_id = ? and current_user_id = ?", contactId, getCurrentUserId(context));
    }

    /* ---------------- point-chat ("3") messages under the names ChatManager uses ---------------- */

    public static void insertGroupMsg(Context context, MsgEntity msg) {
        insertPointMessage(context, msg);
    }

    public static void updateGroupMsg(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        update(context, "t_friendMessage", values("fd_msg_content", msg.getMsgContent(), "fd_msg_send_state", msg.getMsgStatus(),
                "fd_msg_url", msg.getUploadedContent(), "fd_msg_time", msg.getMsgTime()),
                "fd_msg_id = ? and current_user_id = ?", msg.getMsgId(), getCurrentUserId(context));
    }

    public static void updateGroupMessageSendStatus(Context context, int status, String msgId) {
        updatePointMessageSendStatus(context, status, msgId);
    }

    public static void updateGroupMsgStatus(Context context, int status, String msgId) {
        updatePointMessageSendStatus(context, status, msgId);
    }

    public static void updateGroupMsgContent(Context context, String content, String uploadedContent, String msgId) {
        update(context, "t_friendMessage", values("fd_msg_content", content, "fd_msg_url", uploadedContent),
                "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static void updateGroupMessageSendStatusAndTime(Context context, int status, long time, String msgId) {
        updatePointMessageSendStatusAndTime(context, status, time, msgId);
    }

    /** Point messages still sending (status 1). */
    public static List<MsgEntity> queryAllSendingMessages(Context context) {
        List<MsgEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select fd_msg_id, friend_id, fd_msg_content, fd_msg_type, fd_msg_time, fd_msg_version, fd_msg_url from t_friendMessage where current_user_id = ? and fd_msg_send_state = 1",
                new String[]{getCurrentUserId(context)})) {
            while (c.moveToNext()) {
                list.add(readPointMessage(c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryAllSendingMessages:" + e);
        }
        return list;
    }

    private static MsgEntity readPointMessage(Cursor c) {
        MsgEntity m = new MsgEntity();
        m.setMsgId(c.getString(0));
        m.setContactId(c.getString(1));
        m.setMsgContent(c.getString(2));
        m.setMsgType(c.getString(3));
        m.setMsgTime(c.getLong(4));
        m.setMsgVersion(c.getLong(5));
        m.setUploadedContent(c.getString(6));
        m.setChatType("3");
        return m;
    }

    /** The friend's message with the highest version, or null. */
    public static MsgEntity queryMaxVersionMessage(Context context, String friendId) {
        if (context == null) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select fd_msg_id, friend_id, fd_msg_content, fd_msg_type, fd_msg_time, fd_msg_version, fd_msg_url from t_friendMessage where current_user_id = ? and friend_id = ? order by fd_msg_version desc limit 1",
                new String[]{getCurrentUserId(context), friendId == null ? "" : friendId})) {
            return c.moveToFirst() ? readPointMessage(c) : null;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryMaxVersionMessage:" + e);
            return null;
        }
    }

    /** Point messages with a friend within the time span before time (msgType "" for any). */
    public static int countPointMessages(Context context, String friendId, String msgType, long time, int span) {
        return count(context, "select count(*) from t_friendMessage where current_user_id = ? and friend_id = ? and (? = '' or fd_msg_type = ?) and fd_msg_time between ? and ?",
                getCurrentUserId(context), friendId, msgType == null ? "" : msgType, msgType == null ? "" : msgType,
                String.valueOf(time - span), String.valueOf(time));
    }

    /** Makes msg the last message of its point conversation with the given unread count. */
    public static void replacePointConversationLastMsg(Context context, MsgEntity msg, int unreadCount) {
        if (msg == null) {
            return;
        }
        updatePointConversationLastMsg(context, msg);
        updatePointConversationUnreadMsgCount(context, msg.getContactId(), unreadCount);
    }

    /* ---------------------------------- customer service staff ---------------------------------- */

    private static ContentValues customerValues(CustomerInfoEntity e) {
        ContentValues v = new ContentValues();
        v.put("userId", e.getUserId());
        v.put("chatId", e.getChatId());
        v.put("companyId", e.getCompanyId());
        v.put("userName", e.getUserName());
        v.put("realName", e.getRealName());
        v.put("nickName", e.getNickName());
        v.put("status", e.getStatus());
        v.put("departmentId", e.getDepartmentId());
        v.put("customerCardImg", e.getCustomerCardImg());
        v.put("canEvaluation", e.getCanEvaluation());
        v.put("hasEvaluation", e.getHasEvaluation());
        return v;
    }

    private static CustomerInfoEntity queryCustomer(Context context, String where, String... args) {
        if (context == null) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select userId, chatId, companyId, userName, realName, nickName, status, departmentId, customerCardImg, canEvaluation, hasEvaluation from t_customer where " + where, args)) {
            if (!c.moveToFirst()) {
                return null;
            }
            CustomerInfoEntity e = new CustomerInfoEntity();
            e.setUserId(c.getString(0));
            e.setChatId(c.getString(1));
            e.setCompanyId(c.getString(2));
            e.setUserName(c.getString(3));
            e.setRealName(c.getString(4));
            e.setNickName(c.getString(5));
            e.setStatus(c.getString(6));
            e.setDepartmentId(c.getString(7));
            e.setCustomerCardImg(c.getString(8));
            e.setCanEvaluation(c.getString(9));
            e.setHasEvaluation(c.getInt(10));
            return e;
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#queryCustomer:" + ex);
            return null;
        }
    }

    /** The staff member userId (channelId is not kept for staff rows). */
    public static CustomerInfoEntity queryCustomerByUserId(Context context, String channelId, String userId) {
        return queryCustomer(context, "userId = ?", userId == null ? "" : userId);
    }

    public static CustomerInfoEntity queryCustomerByChatId(Context context, String chatId) {
        return queryCustomer(context, "chatId = ?", chatId == null ? "" : chatId);
    }

    public static void insertCustomerInfo(Context context, CustomerInfoEntity e) {
        if (context == null || e == null) {
            return;
        }
        try {
            db(context).insert("t_customer", null, customerValues(e));
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#insertCustomerInfo:" + ex);
        }
    }

    /** Inserts the staff member, or updates the existing row. */
    public static void addCustomerInfo(Context context, CustomerInfoEntity e) {
        if (e == null) {
            return;
        }
        if (queryCustomer(context, "userId = ?", e.getUserId() == null ? "" : e.getUserId()) != null) {
            updateCustomerInfo(context, e);
        } else {
            insertCustomerInfo(context, e);
        }
    }

    public static void updateCustomerInfo(Context context, CustomerInfoEntity e) {
        if (e == null) {
            return;
        }
        update(context, "t_customer", customerValues(e), "userId = ?", e.getUserId() == null ? "" : e.getUserId());
    }

    /** The staff member now serves chatId (a new chat: evaluation state reset; canEvaluation kept when ""). */
    public static void updateCustomerChatId(Context context, String channelId, String userId, String chatId, String canEvaluation, int hasEvaluation) {
        ContentValues v = values("chatId", chatId, "hasEvaluation", hasEvaluation);
        if (!TextUtils.isEmpty(canEvaluation)) {
            v.put("canEvaluation", canEvaluation);
        }
        update(context, "t_customer", v, "userId = ?", userId == null ? "" : userId);
    }

    /** The staff member of the channel has been evaluated. */
    public static boolean queryHasEvaluation(Context context, String channelId, String userId) {
        CustomerInfoEntity e = queryCustomerByUserId(context, channelId, userId);
        return e != null && e.getHasEvaluation() == 1;
    }

    /* ---------------------------------- read receipts ---------------------------------- */

    /** The newest message version of a channel that we reported as read (replaces the earlier). */
    public static void insertReadMsg(Context context, String channelId, String msgVersion) {
        if (context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            ContentValues v = new ContentValues();
            v.put("userId", getCurrentUserId(context));
            v.put("channelId", channelId);
            v.put("msg_version", msgVersion);
            db(context).insert("t_read", null, v);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertReadMsg:" + e);
        }
    }

    /* ------------------- push messages (t_pushmsg) and push conversations ------------------- */
    // A push conversation is a t_conversation row of conversationType 1 whose channelId is the
    // push key of its category; its unread count is the number of its unread push messages.

    private static final String PUSH_COLUMNS = "msgId, channelId, msgType, msgTitle, msgContent, msgImgs, msgAction, msgPath, msgParams, msgDetailLabel, msgExpiredLabel, timeToLive, expiredMark, msgTemplet, expireTime, isExpired, readState, create_time, msgExpand, remark, items, subscription_type, category_type";

    private static ContentValues pushValues(Context context, PushMsgEntity m, boolean read) {
        ContentValues v = new ContentValues();
        v.put("loginId", getCurrentUserId(context));
        v.put("msgId", m.getMsgId());
        v.put("channelId", m.getChannelId());
        v.put("msgType", m.getMsgType());
        v.put("msgTitle", m.getMsgTitle());
        v.put("msgContent", m.getMsgContent());
        v.put("msgImgs", m.getMsgImgs());
        v.put("msgAction", m.getMsgAction());
        v.put("msgPath", m.getMsgPath());
        v.put("msgParams", m.getMsgParams());
        v.put("msgDetailLabel", m.getMsgDetailLabel());
        v.put("msgExpiredLabel", m.getMsgExpiredLabel());
        v.put("timeToLive", m.getMsgTimeToLive());
        v.put("expiredMark", m.getMsgExpiredMark());
        v.put("msgTemplet", m.getMsgTemplet());
        v.put("expireTime", m.getExpireTime());
        v.put("isExpired", m.getIsExpired());
        v.put("readState", read ? "1" : String.valueOf(m.getReadState()));
        v.put("create_time", m.getMsgTime());
        v.put("msgExpand", m.getMsgExpand());
        v.put("remark", m.getMsgRemark());
        v.put("items", m.getMsgItems());
        v.put("subscription_type", m.getSubscriptionType());
        v.put("category_type", m.getCategoryType());
        return v;
    }

    private static PushMsgEntity readPush(Cursor c) {
        PushMsgEntity m = new PushMsgEntity();
        m.setMsgId(c.getString(0));
        m.setChannelId(c.getString(1));
        m.setMsgType(c.getString(2));
        m.setMsgTitle(c.getString(3));
        m.setMsgContent(c.getString(4));
        m.setMsgImgs(c.getString(5));
        m.setMsgAction(c.getString(6));
        m.setMsgPath(c.getString(7));
        m.setMsgParams(c.getString(8));
        m.setMsgDetailLabel(c.getString(9));
        m.setMsgExpiredLabel(c.getString(10));
        m.setMsgTimeToLive(c.getString(11));
        m.setMsgExpiredMark(c.getString(12));
        m.setMsgTemplet(c.getString(13));
        m.setExpireTime(c.getString(14));
        m.setIsExpired(c.getString(15));
        m.setReadState(parseInt(c.getString(16)));
        m.setMsgTime(c.getLong(17));
        m.setMsgExpand(c.getString(18));
        m.setMsgRemark(c.getString(19));
        m.setMsgItems(c.getString(20));
        m.setSubscriptionType(c.getInt(21));
        m.setCategoryType(c.getInt(22));
        return m;
    }

    private static List<PushMsgEntity> queryPushMsgs(Context context, String where, String... args) {
        List<PushMsgEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select " + PUSH_COLUMNS + " from t_pushmsg where loginId = ? and (" + where + ") order by create_time",
                concat(getCurrentUserId(context), args))) {
            while (c.moveToNext()) {
                list.add(readPush(c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPushMsgs:" + e);
        }
        return list;
    }

    /** Stores a push message (read: stored as already read). */
    public static void insertPushMsg(Context context, PushMsgEntity msg, boolean read) {
        if (context == null || msg == null) {
            return;
        }
        try {
            db(context).insert("t_pushmsg", null, pushValues(context, msg, read));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertPushMsg:" + e);
        }
    }

    /** A push message that arrives again replaces the stored one (read: marked read). */
    public static void updatePushMsgOnRead(Context context, PushMsgEntity msg, boolean read) {
        if (msg == null) {
            return;
        }
        update(context, "t_pushmsg", pushValues(context, msg, read), "msgId = ? and loginId = ?", msg.getMsgId(), getCurrentUserId(context));
    }

    /** The stored push message with the id, or null. */
    public static PushMsgEntity queryPushMsgTitleById(Context context, String msgId) {
        List<PushMsgEntity> list = queryPushMsgs(context, "msgId = ?", msgId == null ? "" : msgId);
        return list.isEmpty() ? null : list.get(0);
    }

    private static PushMsgEntity queryLatestPushMsg(Context context, String channelId) {
        List<PushMsgEntity> list = queryPushMsgs(context, "channelId = ?", channelId == null ? "" : channelId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static int queryPushUnreadCount(Context context, String channelId) {
        return count(context, "select count(*) from t_pushmsg where loginId = ? and channelId = ? and readState = '0'",
                getCurrentUserId(context), channelId == null ? "" : channelId);
    }

    /** Push messages whose time to live has run out. */
    public static void deleteExpiredPushMessages(Context context) {
        for (PushMsgEntity m : queryPushMsgs(context, "timeToLive is not null and timeToLive <> ''")) {
            if (com.mivaro.mobile.yunxin.common.util.PushUtils.isTimeExpired(m.getMsgTimeToLive())) {
                try {
                    db(context).delete("t_pushmsg", "msgId = ? and loginId = ?", new String[]{m.getMsgId(), getCurrentUserId(context)});
                } catch (Exception e) {
                    SuningLog.e(TAG, "_fun#deleteExpiredPushMessages:" + e);
                }
            }
        }
    }

    public static void deletePushMessagesByChannelAndCategory(Context context, String channelId, int categoryType) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_pushmsg", "loginId = ? and channelId = ? and category_type = ?",
                    new String[]{getCurrentUserId(context), channelId == null ? "" : channelId, String.valueOf(categoryType)});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deletePushMessagesByChannelAndCategory:" + e);
        }
    }

    /** The unread push messages of a channel and category, as notices (to clear their notifications). */
    public static List<NoticeMsgEntity> getUnReadMsgIds(Context context, String channelId, int categoryType) {
        List<NoticeMsgEntity> list = new ArrayList<>();
        for (PushMsgEntity m : queryPushMsgs(context, "channelId = ? and category_type = ? and readState = '0'",
                channelId == null ? "" : channelId, String.valueOf(categoryType))) {
            NoticeMsgEntity notice = new NoticeMsgEntity();
            notice.setChannelId(m.getChannelId());
            notice.setLastMsgId(m.getMsgId());
            notice.setLastMsgContent(m.getMsgTitle());
            notice.setLastMsgTime(m.getMsgTime());
            list.add(notice);
        }
        return list;
    }

    /** Push conversations under the parent category ("" for the top level). */
    public static ArrayList<ConversationEntity> queryPushConversationList(Context context, String parentId) {
        return new ArrayList<>(queryConversations(context, "conversationType = '1' and ifnull(show_parent_id, '') = ?", parentId == null ? "" : parentId));
    }

    public static void updatePushConversationShowUnread(Context context, String channelId, int showUnread) {
        update(context, "t_conversation", values("show_unread", showUnread), "channelId = ? and loginId = ?", channelId, getCurrentUserId(context));
    }

    /* ---------------------------------- subscriptions ---------------------------------- */

    private static final String SUB_COLUMNS = "subscription_code, subscription_type, subscription_type_name, subscription_nickname, subscription_des, subscription_portrait_url, subscription_lastupdate_time, unread_show_type, subscription_state, category_id, category_type, delete_state, shop_code";

    public static SubscriptionEntity querySubscriptionItem(Context context, String code, int categoryType) {
        return querySubscriptionItem(context, code, String.valueOf(categoryType));
    }

    public static SubscriptionEntity querySubscriptionItem(Context context, String code, String categoryType) {
        if (context == null) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select " + SUB_COLUMNS + " from t_subscription where current_user_id = ? and subscription_code = ? and category_type = ?",
                new String[]{getCurrentUserId(context), code == null ? "" : code, categoryType == null ? "0" : categoryType})) {
            if (!c.moveToFirst()) {
                return null;
            }
            SubscriptionEntity e = new SubscriptionEntity();
            e.setSubscriptionCode(c.getString(0));
            e.setSubscriptionType(c.getInt(1));
            e.setSubscriptionTypeName(c.getString(2));
            e.setSubscriptionName(c.getString(3));
            e.setSubscriptionDesc(c.getString(4));
            e.setSubscriptionLogo(c.getString(5));
            e.setLastUpdateTime(c.getLong(6));
            e.setUnReadShowType(c.getInt(7));
            e.setSubscriptionState(c.getInt(8));
            e.setCategoryId(c.getString(9));
            e.setCategoryType(c.getInt(10));
            e.setDeleteState(c.getInt(11));
            e.setShopCode(c.getString(12));
            return e;
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#querySubscriptionItem:" + ex);
            return null;
        }
    }

    /** Stores (replaces) a subscription. */
    public static void insertSubscriptionInfo(Context context, SubscriptionEntity e) {
        if (context == null || e == null) {
            return;
        }
        deleteSubscriptionInfo(context, e);
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("subscription_code", e.getSubscriptionCode());
        v.put("subscription_type", e.getSubscriptionType());
        v.put("subscription_type_name", e.getSubscriptionTypeName());
        v.put("subscription_nickname", e.getSubscriptionName());
        v.put("subscription_des", e.getSubscriptionDesc());
        v.put("subscription_portrait_url", e.getSubscriptionLogo());
        v.put("subscription_lastupdate_time", e.getLastUpdateTime());
        v.put("unread_show_type", e.getUnReadShowType());
        v.put("subscription_state", e.getSubscriptionState());
        v.put("category_id", e.getCategoryId());
        v.put("category_type", e.getCategoryType());
        v.put("delete_state", e.getDeleteState());
        v.put("shop_code", e.getShopCode());
        try {
            db(context).insert("t_subscription", null, v);
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#insertSubscriptionInfo:" + ex);
        }
    }

    public static void deleteSubscriptionInfo(Context context, SubscriptionEntity e) {
        if (context == null || e == null) {
            return;
        }
        try {
            db(context).delete("t_subscription", "current_user_id = ? and subscription_code = ? and category_type = ?",
                    new String[]{getCurrentUserId(context), e.getSubscriptionCode() == null ? "" : e.getSubscriptionCode(), String.valueOf(e.getCategoryType())});
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#deleteSubscriptionInfo:" + ex);
        }
    }

    /** Shows (showUnread) the unread count of a subscription's conversation; unreadCount is the count shown. */
    public static void updateSubscriptionConversationShowUnreadCount(Context context, String channelId, int showUnread, int unreadCount) {
        update(context, "t_conversation", values("show_unread", showUnread, "show_unread_count", unreadCount),
                "channelId = ? and loginId = ?", channelId, getCurrentUserId(context));
    }

    /** The same for every subscription conversation of a category type. */
    public static void updateSubscriptionConversationShowUnreadCount(Context context, int categoryType, int showUnread, int unreadCount) {
        update(context, "t_conversation", values("show_unread", showUnread, "show_unread_count", unreadCount),
                "category_type = ? and loginId = ?", String.valueOf(categoryType), getCurrentUserId(context));
    }

    /* ---------------------------------- contacts (t_friendInfo) ---------------------------------- */

    private static ContactEntity readContact(Cursor c) {
        ContactEntity e = new ContactEntity();
        e.setContactId(c.getString(0));
        e.setEnContactId(c.getString(1));
        e.setNickName(c.getString(2));
        e.setRemarksName(c.getString(3));
        e.setPinyinName(c.getString(4));
        e.setPortraitUrl(c.getString(5));
        e.setAppCode(c.getString(6));
        e.setRelationShip(c.getInt(7));
        e.setSex(c.getInt(8));
        e.setSignature(c.getString(9));
        e.setIsMute(c.getInt(10));
        e.setPhoneNumber(c.getString(11));
        e.setAutoNick(c.getString(12));
        return e;
    }

    private static final String CONTACT_COLUMNS = "friend_id, friend_encode_id, friend_nickname, friend_remarks_name, friend_pinyin_name, friend_portrait_url, friend_appcode, friend_relationship, friend_sex, friend_signature, friend_is_mute, friend_phone_number, friend_auto_nick";

    private static ContactEntity queryContact(Context context, String where, String... args) {
        if (context == null) {
            return null;
        }
        try (Cursor c = db(context).rawQuery("select " + CONTACT_COLUMNS + " from t_friendInfo where current_user_id = ? and (" + where + ")",
                concat(getCurrentUserId(context), args))) {
            return c.moveToFirst() ? readContact(c) : null;
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryContact:" + e);
            return null;
        }
    }

    public static ContactEntity queryContactById(Context context, String contactId) {
        return queryContact(context, "friend_id = ?", contactId == null ? "" : contactId);
    }

    /** The contact by its id or, failing that, its encoded id. */
    public static ContactEntity queryContactByIdOrEncodedId(Context context, String contactId, String encodedId) {
        return queryContact(context, "friend_id = ? or (friend_encode_id is not null and friend_encode_id <> '' and friend_encode_id = ?)",
                contactId == null ? "" : contactId, encodedId == null ? "" : encodedId);
    }

    public static void insertContact(Context context, ContactEntity e) {
        if (context == null || e == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("friend_id", e.getContactId());
        v.put("friend_encode_id", e.getEnContactId());
        v.put("friend_nickname", e.getNickName());
        v.put("friend_remarks_name", e.getRemarksName());
        v.put("friend_pinyin_name", e.getPinyinName());
        v.put("friend_portrait_url", e.getPortraitUrl());
        v.put("friend_appcode", e.getAppCode());
        v.put("friend_relationship", e.getRelationShip());
        v.put("friend_sex", e.getSex());
        v.put("friend_signature", e.getSignature());
        v.put("friend_is_mute", e.getIsMute());
        v.put("friend_phone_number", e.getPhoneNumber());
        v.put("friend_auto_nick", e.getAutoNick());
        v.put("friend_last_InfoTime", System.currentTimeMillis());
        try {
            if (db(context).update("t_friendInfo", v, "current_user_id = ? and friend_id = ?",
                    new String[]{getCurrentUserId(context), e.getContactId() == null ? "" : e.getContactId()}) == 0) {
                db(context).insert("t_friendInfo", null, v);
            }
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#insertContact:" + ex);
        }
    }

    public static void addContact(Context context, ContactEntity e) {
        insertContact(context, e);
    }

    /** The point conversation with the contact shows the contact's name and picture. */
    public static void updatePointConversationContactInfo(Context context, ContactEntity e) {
        if (e == null) {
            return;
        }
        update(context, "t_pointConversation", values("contact_nickname", e.getNickName(), "contact_remarks_name", e.getRemarksName(),
                "contact_portrait_url", e.getPortraitUrl()), "contact_id = ? and current_user_id = ?", e.getContactId(), getCurrentUserId(context));
    }

    /* ---------------------------------- chat labels ---------------------------------- */

    /** Stores a channel's quick labels for the user (custNo). */
    public static void insertChatLabel(Context context, String custNo, ChatLabelEntity e) {
        if (context == null || e == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("userId", custNo);
        v.put("channelId", e.getChannelId());
        v.put("labels", e.getLabels());
        v.put("actionType", e.getActionType());
        v.put("actionCode", e.getActionCode());
        v.put("actionParams", e.getActionParams());
        v.put("robotEvent", e.getRobotEvent());
        v.put("labelAttr", e.getLabelAttr());
        v.put("buryPointValue", e.getBuryPointValue());
        try {
            db(context).insert("t_chatLabel", null, v);
        } catch (Exception ex) {
            SuningLog.e(TAG, "_fun#insertChatLabel:" + ex);
        }
    }

    public static void deleteChatLabel(Context context, String channelId) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_chatLabel", "channelId = ?", new String[]{channelId == null ? "" : channelId});
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deleteChatLabel:" + e);
        }
    }

    /* ---------------------------------- other conversation updates ---------------------------------- */

    /** The conversation of a message (its channel), or null. */
    public static ConversationEntity queryConversation(Context context, String conversationId) {
        return queryConversationByChannelId(context, conversationId);
    }

    /** The newest unread incoming message of each channel. */
    public static List<MsgEntity> queryUnreadMsgList(Context context) {
        Map<String, MsgEntity> latest = new java.util.LinkedHashMap<>();
        for (MsgEntity m : queryUnreadMsg(context)) {
            latest.put(m.getChannelId(), m);
        }
        return new ArrayList<>(latest.values());
    }

    /** The channel conversation takes the channel's new name, logo and kind. */
    public static void updateConversationWhenChannelInfoUpdate(Context context, ChannelInfoEntity info) {
        if (info == null) {
            return;
        }
        update(context, "t_conversation", values("contactName", info.getChannelName(), "contactUrl", info.getChannelLogo(),
                "companyId", info.getCompanyId(), "shopCode", info.getSupplierCode(), "channelState", info.getDirect(),
                "channel_type", info.getChannelType(), "channel_child_type", info.getChannelChildType()),
                "channelId = ? and loginId = ?", info.getChannelId(), getCurrentUserId(context));
    }

    /** The point conversation shows msgId (of the content type) at time as its last message. */
    public static void updateGroupConversation(Context context, String contactId, long time, String contentType, String msgId) {
        update(context, "t_pointConversation", values("last_msg_time", time, "last_msg_type", contentType, "last_msg_id", msgId),
                "contact_id = ? and current_user_id = ?", contactId, getCurrentUserId(context));
    }

    /* ---------------------------------- used by the chat screens ---------------------------------- */

    public static void deleteMessageByMsgId(Context context, String msgId) {
        deleteMessagesByMsgIds(context, java.util.Collections.singletonList(msgId));
    }

    public static void deletePointMessageById(Context context, String msgId) {
        delete(context, "t_friendMessage", "fd_msg_id = ? and current_user_id = ?", msgId == null ? "" : msgId, getCurrentUserId(context));
    }

    public static void deletePushMsgByMsgId(Context context, String msgId) {
        delete(context, "t_pushmsg", "msgId = ? and loginId = ?", msgId == null ? "" : msgId, getCurrentUserId(context));
    }

    public static void deletePushMessagesByChannel(Context context, String channelId) {
        delete(context, "t_pushmsg", "channelId = ? and loginId = ?", channelId == null ? "" : channelId, getCurrentUserId(context));
    }

    /** The ids of the channel's messages, oldest first. */
    public static List<String> queryMsgIds(Context context, String channelId) {
        List<String> ids = new ArrayList<>();
        for (MsgEntity m : queryMessagesByChannelId(context, channelId)) {
            ids.add(m.getMsgId());
        }
        return ids;
    }

    public static void deleteSessionMessages(Context context, String channelId) {
        deleteMessages(context, "channelId = ?", channelId == null ? "" : channelId);
    }

    public static void deleteChannelMessages(Context context, List<String> channelIds) {
        if (channelIds != null) {
            for (String channelId : channelIds) {
                deleteSessionMessages(context, channelId);
            }
        }
    }

    public static void deleteChannelConversations(Context context, List<String> channelIds) {
        if (channelIds != null) {
            for (String channelId : channelIds) {
                deleteConversation(context, channelId);
            }
        }
    }

    public static List<ConversationEntity> queryConversationsByChannelId(Context context, String channelId) {
        return queryConversations(context, "channelId = ?", channelId == null ? "" : channelId);
    }

    /** The message's content and extra content (a voice message's read mark). */
    public static void updateMessageContent(Context context, String content, String extra, String msgId) {
        update(context, "t_message", values("content", content, "contentOther", extra), "msgId = ? and loginId = ?", msgId, getCurrentUserId(context));
    }

    public static void updatePointMessageContent(Context context, String content, String extra, String msgId) {
        update(context, "t_friendMessage", values("fd_msg_content", content), "fd_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static void updatePointMessage(Context context, MsgEntity msg) {
        update(context, "t_friendMessage", values("fd_msg_content", msg.getMsgContent(), "fd_msg_type", msg.getMsgType(),
                "fd_msg_send_state", msg.getMsgStatus(), "fd_msg_read_state", msg.getReadState()),
                "fd_msg_id = ? and current_user_id = ?", msg.getMsgId(), getCurrentUserId(context));
    }

    /** A page of the contact's messages, newest first: count messages after skipping offset. */
    public static List<MsgEntity> queryPointMessage(Context context, String contactId, int offset, int count) {
        List<MsgEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select fd_msg_id, friend_id, fd_msg_content, fd_msg_type, fd_msg_time, fd_msg_version, fd_msg_url from t_friendMessage where current_user_id = ? and friend_id = ? order by fd_msg_time desc limit ? offset ?",
                new String[]{getCurrentUserId(context), contactId == null ? "" : contactId, String.valueOf(count), String.valueOf(offset)})) {
            while (c.moveToNext()) {
                list.add(readPointMessage(c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPointMessage:" + e);
        }
        return list;
    }

    /** The conversation with the contact shows its newest remaining message again. */
    public static void refreshPointConversationLastMsg(Context context, String contactId) {
        List<MsgEntity> latest = queryPointMessage(context, contactId, 0, 1);
        if (!latest.isEmpty()) {
            updatePointConversationLastMsg(context, latest.get(0));
        }
    }

    public static List<ChatLabelEntity> queryChatLabel(Context context, String custNo, String channelId) {
        List<ChatLabelEntity> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select userId, channelId, labels, actionType, actionCode, actionParams, robotEvent, labelAttr, buryPointValue from t_chatLabel where userId = ? and channelId = ?",
                new String[]{custNo == null ? "" : custNo, channelId == null ? "" : channelId})) {
            while (c.moveToNext()) {
                list.add(new ChatLabelEntity(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getInt(7)));
                list.get(list.size() - 1).setBuryPointValue(c.getString(8));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryChatLabel:" + e);
        }
        return list;
    }

    /** The channel's unread count as text ("0" when none). */
    public static String queryUnReadNumText(Context context, String channelId) {
        return String.valueOf(queryUnReadCount(context, channelId));
    }

    /** The point conversation whose last message is msgId shows the message's new content. */
    public static void updatePointConversationLastMsgContent(Context context, String content, String msgId) {
        update(context, "t_pointConversation", values("last_msg_content", content), "last_msg_id = ? and current_user_id = ?", msgId, getCurrentUserId(context));
    }

    public static PushMsgEntity queryPushMessageByMsgId(Context context, String msgId) {
        return queryPushMsgTitleById(context, msgId);
    }

    /** Subscription messages are kept with the push messages. */
    public static PushMsgEntity querySubscriptionMessageByMsgId(Context context, String msgId) {
        return queryPushMsgTitleById(context, msgId);
    }

    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(k == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }

    /** A paged query's arguments: the current user, the ids, then the page's count and start. */
    private static String[] pageArgs(Context context, List<String> ids, int start, int count) {
        List<String> args = new ArrayList<>();
        args.add(getCurrentUserId(context));
        args.addAll(ids);
        args.add(String.valueOf(count));
        args.add(String.valueOf(start));
        return args.toArray(new String[0]);
    }

    /** A page of the channels' push messages, newest first: count rows after skipping start. */
    public static List<PushMsgEntity> queryPushMsgsByChannelIdArray(Context context, List<String> channelIds, int start, int count) {
        List<PushMsgEntity> list = new ArrayList<>();
        if (context == null || channelIds == null || channelIds.isEmpty()) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select " + PUSH_COLUMNS + " from t_pushmsg where loginId = ? and channelId in ("
                + placeholders(channelIds.size()) + ") order by create_time desc limit ? offset ?", pageArgs(context, channelIds, start, count))) {
            while (c.moveToNext()) {
                list.add(readPush(c));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryPushMsgsByChannelIdArray:" + e);
        }
        return list;
    }

    /**
     * A page of the subscription messages under the subscriptions' conversations (channelIds are their keys), newest first:
     * a message is kept under its subscription's code with the category type of the conversation, and carries the
     * subscription's name and logo.
     */
    public static List<PushMsgEntity> querySubscribePushMsg(Context context, List<String> channelIds, int start, int count) {
        List<PushMsgEntity> list = new ArrayList<>();
        if (context == null || channelIds == null || channelIds.isEmpty()) {
            return list;
        }
        try (Cursor c = db(context).rawQuery("select p." + PUSH_COLUMNS.replace(", ", ", p.") + ", s.subscription_nickname, s.subscription_portrait_url"
                + " from t_pushmsg p left join t_subscription s on s.current_user_id = p.loginId and s.subscription_code = p.channelId"
                + " and s.category_type = p.category_type where p.loginId = ? and p.category_type in (select category_type from t_conversation"
                + " where loginId = p.loginId and channelId in (" + placeholders(channelIds.size()) + ")) order by p.create_time desc limit ? offset ?",
                pageArgs(context, channelIds, start, count))) {
            while (c.moveToNext()) {
                PushMsgEntity m = readPush(c);
                m.setSubscriptionName(c.getString(23));
                m.setSubscriptionLogo(c.getString(24));
                list.add(m);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#querySubscribePushMsg:" + e);
        }
        return list;
    }

    public static List<PushMsgEntity> queryPushMsgsByChannelId(Context context, String channelId, int start, int count) {
        return queryPushMsgsByChannelIdArray(context, java.util.Collections.singletonList(channelId == null ? "" : channelId), start, count);
    }

    public static void updatePushMessageReadStateByChannels(Context context, List<String> channelIds, int readState) {
        if (channelIds != null) {
            for (String channelId : channelIds) {
                update(context, "t_pushmsg", values("readState", String.valueOf(readState)), "channelId = ? and loginId = ?", channelId, getCurrentUserId(context));
            }
        }
    }

    /** The stored subscription is replaced by the given one. */
    public static void updateSubscriptionInfo(Context context, SubscriptionEntity e) {
        insertSubscriptionInfo(context, e);
    }

    public static int getUnReadCountByChannel(Context context, String channelId, int categoryType) {
        return getUnReadMsgIds(context, channelId, categoryType).size();
    }

    public static void updateSubscriptionMessageReadState(Context context, String channelId, int categoryType, int readState) {
        update(context, "t_pushmsg", values("readState", String.valueOf(readState)), "channelId = ? and category_type = ? and loginId = ?",
                channelId == null ? "" : channelId, String.valueOf(categoryType), getCurrentUserId(context));
    }

    /** Stores the contact, replacing the row it had. */
    public static void updateContact(Context context, ContactEntity e) {
        insertContact(context, e);
    }

    public static void updateConversationDraftMsg(Context context, String contactId, String appCode, String draft) {
        update(context, "t_pointConversation", values("draft_content", draft), "contact_id = ? and contact_appcode = ? and current_user_id = ?",
                contactId == null ? "" : contactId, appCode == null ? "" : appCode, getCurrentUserId(context));
    }

    /* ---------------------------------- push read states (message center) ---------------------------------- */

    /** Unread push messages of the current user. */
    public static int queryUnreadPushMsgCount(Context context) {
        return count(context, "select count(*) from t_pushmsg where loginId = ? and readState = '0'", getCurrentUserId(context));
    }

    public static void updatePushMsgReadState(Context context, String msgId, int readState) {
        update(context, "t_pushmsg", values("readState", String.valueOf(readState)), "msgId = ? and loginId = ?",
                msgId == null ? "" : msgId, getCurrentUserId(context));
    }

    /** Push messages of a subscription category go from state fromState (any when negative) to toState. */
    public static void updateCategoryPushMsgReadState(Context context, int categoryType, int fromState, int toState) {
        if (fromState < 0) {
            update(context, "t_pushmsg", values("readState", String.valueOf(toState)), "category_type = ? and loginId = ?",
                    String.valueOf(categoryType), getCurrentUserId(context));
        } else {
            update(context, "t_pushmsg", values("readState", String.valueOf(toState)), "category_type = ? and readState = ? and loginId = ?",
                    String.valueOf(categoryType), String.valueOf(fromState), getCurrentUserId(context));
        }
    }

    /* ---------------------------------- message-center screens ---------------------------------- */

    /** The push conversation stored for the channel when there is exactly one, else null. */
    public static ConversationEntity queryPushConversationEntityItem(Context context, String channelId) {
        List<ConversationEntity> list = queryConversations(context, "conversationType = '1' and channelId = ?", channelId == null ? "" : channelId);
        return list.size() == 1 ? list.get(0) : null;
    }

    /** The first conversation stored under the channel id, or null. */
    public static ConversationEntity queryPushConversationByChannelId(Context context, String channelId) {
        List<ConversationEntity> list = queryConversationsByChannelId(context, channelId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The subscription categories of the channels' conversations. */
    public static List<Integer> queryCategoryIds(Context context, List<String> channelIds) {
        List<Integer> ids = new ArrayList<>();
        for (String channelId : channelIds) {
            for (ConversationEntity e : queryConversationsByChannelId(context, channelId)) {
                int id = (int) com.mivaro.mobile.yunxin.common.utils.base.NumberUtils.parseLong(e.getCategoryId());
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** Push messages of the categories: by their category type, or as notices kept under the category's channel (PushUtils.toPushKey). */
    public static void deleteCategoryMessages(Context context, List<Integer> categoryIds) {
        for (Integer id : categoryIds) {
            delete(context, "t_pushmsg", "loginId = ? and (category_type = ? or channelId = ?)", getCurrentUserId(context), String.valueOf(id),
                    com.mivaro.mobile.yunxin.common.util.PushUtils.toPushKey(String.valueOf(id)));
        }
    }

    /** Conversations of the categories. */
    public static void deleteCategoryConversations(Context context, List<Integer> categoryIds) {
        for (Integer id : categoryIds) {
            delete(context, "t_conversation", "loginId = ? and category_id = ?", getCurrentUserId(context), String.valueOf(id));
        }
    }

    /** The channel is being read: its unread count goes to 0. */
    public static void updateChannel(Context context, String channelId) {
        update(context, "t_conversation", values("show_unread_count", 0), "channelId = ? and loginId = ?", channelId == null ? "" : channelId, getCurrentUserId(context));
    }

    /** The evaluation state of the staff member serving the channel, or null when none is stored. */
    public static com.mivaro.mobile.yunxin.common.bean.EvaluationEntity queryEvaluation(Context context, String channelId, String contactId) {
        CustomerInfoEntity customer = queryCustomerByUserId(context, channelId, contactId);
        if (customer == null) {
            return null;
        }
        return new com.mivaro.mobile.yunxin.common.bean.EvaluationEntity("", customer.getCompanyId(), customer.getChatId(), String.valueOf(customer.getHasEvaluation()));
    }
}
