/*
 * Handles read receipts for chat conversations. It builds and sends outgoing receipts, applies
 * receipts from the other side to the database and to in-memory message lists, and records
 * receipts the user has sent. Most public entry points first consult isNeedMsgHasRead, whose
 * remote switch value is cached in a static field after the first successful read. An outgoing
 * receipt is JSON from getMsgContent, carried in a type "151" message that sendReadMsg builds and
 * queues on ChatManager. The page-entry path runs that work inside ReadNoticeTask on ReadExecutor,
 * and incoming receipts are announced through MessageNotifier.
 */
package com.mivaro.mobile.yunxin.common.msgread;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.utils.base.DateUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息已读回执的发送、接收以及本地已读状态的更新
 */
public class MsgHasReadHelper {

    /**
     * Cached value of the "isNeedMsgHasRead" switch, shared by all calls. Empty means it has not
     * been read yet; once it holds a value, isNeedMsgHasRead answers from it without asking
     * SwitchManager again.
     */
    private static String needMsgHasReadSwitch = "";

    /**
     * 收到对方发送的消息时，发送消息已读回执
     */
    public static void sendReadNoticeWhenReceiveMsg(Context context, YxUserInfo userInfo,
                         ConversationEntity conversationEntity,
                         MsgEntity msgEntity) {
        SuningLog.i("MsgHasReadHelper", "_fun#sendReadNoticeWhenReceiveMsg:userInfo="
                + userInfo + ",conversationEntity=" + conversationEntity
                + ",msgEntity=" + msgEntity);
        if(msgEntity != null && isNeedMsgHasRead(context)) {
            // A receipt is queued only while the connection reports connected; otherwise this
            // method returns and drops it.
            if (ConnectionManager.getInstance() == null
                    || !ConnectionManager.getInstance().isConnected()) {
                SuningLog.i("MsgHasReadHelper", "_fun#sendReadNoticeWhenReceiveMsg: connection un connected!");
                return;
            }

            // 消息版本号
            if(msgEntity.getMsgVersion() > 0) {
                // Reached only for a positive message version, so messages without a version get
                // no receipt. User and conversation must both be non-null because sendReadMsg
                // dereferences both.
                String content = getMsgContent(msgEntity.getMsgVersion(), msgEntity.getMsgTime());
                if(userInfo != null && conversationEntity != null) {
                	sendReadMsg(content, userInfo, conversationEntity);
                }
            }
        }
    }

    /**
     * 进入会话，根据收到是最新消息版本号发送本地已读最新消息版本号
     * (方法内部使用线程优化)
     */
    public static void sendReadNoticeWhenGoPage(Context context, YxUserInfo userInfo, ConversationEntity conversationEntity) {
        if(!isNeedMsgHasRead(context)) {
            return;
        }

        if (ConnectionManager.getInstance() == null
                || !ConnectionManager.getInstance().isConnected()) {
            SuningLog.i("MsgHasReadHelper", "_fun#sendReadNoticeWhenGoPage: connection un connected!");
            return;
        }
        // The connection is checked on the calling thread, while the database lookups and the
        // decision to send run later on ReadExecutor. A null user or conversation is tolerated
        // here because ReadNoticeTask checks both.
        ReadExecutor.execute(new ReadNoticeTask(userInfo, conversationEntity, context));
    }

    /**
     * 接收到对方发送已读的消息内容，判断消息内容，进行最后已读消息版本号
     * 并保存到数据库，通知会话页更新
     */
    public static void receiveOtherReadMsg(Context context, MsgEntity msgEntity) {
        SuningLog.i("MsgHasReadHelper", "_fun#receiveOtherReadMsg:msgEntity=" + msgEntity);
        if(!isNeedMsgHasRead(context)) {
            return;
        }

        if(msgEntity != null) {
            try {
                // The content is expected to be the JSON that getMsgContent produces; unparsable
                // or null content throws into the catch below, which only logs.
                JSONObject jsonObject = new JSONObject(msgEntity.getContent());
                String msgTime = jsonObject.optString("msgTime"); // 已读消息消息时间
                if(!TextUtils.isEmpty(msgTime)) {
                    long msgTimeL = DateUtils.parseTime(msgTime, "yyyy-MM-dd HH:mm:ss SSS");
					// The parsed time overwrites the entity's own time, so listeners of the event
					// below see the time the peer has read up to.
					msgEntity.setMsgTime(msgTimeL);
                    DataBaseManager.updateMessageReadFlag(context, msgTimeL, msgEntity.getChatId());
                }
            } catch (Exception e) {
                SuningLog.e("MsgHasReadHelper", "_fun#receiveOtherReadMsg: ex=" + e);
            }
        }

        if(msgEntity == null) {
            return;
        }
        // The event is still sent when parsing failed or msgTime was empty; in that case the
        // entity keeps its original time.
        ReceiveMsgEvent event = new ReceiveMsgEvent(MessageAction.ACTION_IN_READ_MSG,
                msgEntity.getChannelId());
        event.setMsgEntity(msgEntity);
        event.setChatType(msgEntity.getChatType());
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 更新本地保存消息的已读状态（更新数据库）
     */
    public static void receiveMsgUpdateReadStateInDB(Context context, MsgEntity msgEntity) {
        SuningLog.i("MsgHasReadHelper", "_fun#receiveMsgUpdateReadStateInDB:msgEntity = " + msgEntity);
        if(!isNeedMsgHasRead(context)) {
            return;
        }
        if(msgEntity == null) {
            return;
        }

        // Only entities already flagged read (readFlag 1) with message type "128" or "140" lead to
        // a database update; any other entity returns with no effect. A failure inside the update
        // is logged and swallowed.
        if(1 == msgEntity.getReadFlag() && ("128".equals(msgEntity.getMsgType())
                || "140".equals(msgEntity.getMsgType()))) {
            try {
                // 更新最新数据库显示消息的已读状态
                DataBaseManager.updateMessageReadFlag(context,
                        msgEntity.getMsgTime(),
                        msgEntity.getChatId());
            } catch (Exception e) {
                SuningLog.e("MsgHasReadHelper", "_fun#receiveMsgUpdateReadStateInDB: ex=" + e);
            }
        }
    }

    /**
     * 收到已读的128、140类型消息时，更新消息列表中消息的已读状态
     */
    public static void receiveMsgUpdateReadStateInList(Context context, List<MsgEntity> msgEntityList, MsgEntity msgEntity) {
        // Uses the same readFlag and type filter as receiveMsgUpdateReadStateInDB, while the
        // switch check happens inside updateMsgListReadState. msgEntity must be non-null because
        // it is dereferenced before any check.
        if(1 == msgEntity.getReadFlag() && ("128".equals(msgEntity.getMsgType())
                || "140".equals(msgEntity.getMsgType()))) {
			updateMsgListReadState(context, msgEntityList, msgEntity);
        }
    }

    /**
     * 插入自己发送的最新的已读消息的数据库内容
     */
    public static void receiveSelfReadMsg(Context context, String channelId, String msgContent) {
        if(!isNeedMsgHasRead(context)) {
            return;
        }

        SuningLog.i("MsgHasReadHelper", "_fun#receiveSelfReadMsg:channelId="
                + channelId + ",msgContent=" + msgContent);
        try {
            // optString returns an empty string when "msgVersion" is absent, and that empty value
            // is what gets inserted. Invalid JSON is logged and nothing is stored.
            JSONObject jsonObject = new JSONObject(msgContent);
            // 插入自己发送已读最新消息版本到数据库
            DataBaseManager.insertReadMsg(context, channelId,
                    jsonObject.optString("msgVersion"));
        } catch (Exception e) {
            SuningLog.e("MsgHasReadHelper", "_fun#receiveSelfReadMsg: ex=" + e);
        }
    }

    /**
     * 发送已读消息
     */
    static void sendReadMsg(String content, YxUserInfo userInfo, ConversationEntity conversationEntity) {
        SuningLog.i("MsgHasReadHelper", "_fun#sendReadMsg:content=" + content);
        // Builds an outgoing type "151" message from the user's custNum to the conversation's
        // contact. It is stamped with the current time, while the time of the message being
        // acknowledged travels inside content.
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setSendType(0);
        msgEntity.setMsgTime(DateUtils.getCurrentTime());
        msgEntity.setMsgDirection(1);
        msgEntity.setMsgStatus(1);
        msgEntity.setSenderId(userInfo.custNum);
        msgEntity.setReceiverId(conversationEntity.getContactId());
        msgEntity.setChatId(conversationEntity.getChatId());
        msgEntity.setHeadImageUrl(userInfo.headImageUrl);
        msgEntity.setCompanyId(conversationEntity.getCompanyId());
        msgEntity.setAppCode("SNYT");
        msgEntity.setMsgType("151");
        msgEntity.setChannelId(conversationEntity.getChannelId());
        msgEntity.setContent(content);
        // The message is only queued here; delivery is left to ChatManager.
        ChatManager.getInstance().enqueueMessage(msgEntity);
    }

    /**
     * 获取已读消息的真实内容
     */
    static String getMsgContent(long msgVersion, long msgTime) {
        // Returns null when building the JSON fails, and callers pass that result on unchanged.
        // Example: version 42 gives content with "msgVersion":42 and "msgTime" set to the
        // formatted form of msgTime.
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgVersion", msgVersion); // 消息版本号
            jsonObject.put("msgTime", DateUtils.formatTime(msgTime)); // 已读消息的时间
            content = jsonObject.toString();
        } catch (Exception e) {
            SuningLog.e("MsgHasReadHelper", "_fun#getMsgContent:" + e);
        }
        return content;
    }

	/**
	 * 根据已经收到请求更新自己的消息已读状态
	 */
	public static void updateMsgListReadState(Context context, List<MsgEntity> msgEntityList, MsgEntity msgEntity) {
        if(!isNeedMsgHasRead(context)) {
            return;
        }

				// Marks in place each unread entry whose time is at or before the receipt's time.
				// Example: entries at times 100, 200 and 300 with flag 0 and a receipt at 200
				// leave the first two at flag 1 and the third at 0. Null entries and entries
				// already at 1 are skipped.
				if(msgEntity != null && msgEntityList != null && !msgEntityList.isEmpty()) {
					for(MsgEntity entity : msgEntityList) {
						if(entity != null && entity.getReadFlag() == 0
								&& entity.getMsgTime() <= msgEntity.getMsgTime()) {
							entity.setReadFlag(1);
						}
					}
				}
	}

    /**
     * 当前的开关判断
     */
    public static boolean isNeedMsgHasRead(Context context) {
        if(context != null) {
            // A non-empty cached value is answered from memory.
            if(!TextUtils.isEmpty(needMsgHasReadSwitch)) {
                return "1".equals(needMsgHasReadSwitch);
            }
            // The first read stores the value, with "1" as the default. If SwitchManager throws,
            // true is returned and the cache stays empty, so the read is tried again on the next
            // call.
            try {
                // 读取子开关
                needMsgHasReadSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedMsgHasRead", "1");
                SuningLog.i("MsgHasReadHelper", "_fun#isNeedMsgHasRead: isNeedMsgHasRead = " + needMsgHasReadSwitch);
                return "1".equals(needMsgHasReadSwitch);
            } catch (Exception e) {
                return true;
            }
        }
        // Without a context the switch cannot be read, so the feature is treated as on.
        return true;
    }

}
