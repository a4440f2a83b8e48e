/*
 * Handles the server's reply to an outgoing group message, received through PushListener.onPush.
 * It reads the return code from the pushed map and marks the sent message and its conversation in
 * the local databases as delivered or failed. It then broadcasts a SendMsgEvent through
 * MessageNotifier. On success it also stores the server's message sequence as the message version
 * and passes it to GroupChatMsgHelper.updateSection. On failure it logs a failure statistic that
 * includes the return code.
 */
package com.mivaro.mobile.yunxin.groupchat.message.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupPlusBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.history.PushListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

/**
 * 群聊发送消息
 *
 */
public class GroupSendMessageBusiness extends BaseGroupPlusBusiness implements PushListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupSendMessageBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    @Override
    public void onPush(Header2 header, Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{header, map}, this, changeQuickRedirect, false, 15937, new Class[]{Header2.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header's message id identifies the sent message. It keys every database update here
        // and the broadcast event.
        String code = header.getMsgId();
        String retCode = (String) map.get("retCode");
        SuningLog.i("YXGroupSendMessageBusiness", "_fun#response:retCode = " + retCode);

        SendMsgEvent event = new SendMsgEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, code);
        long msgTime = DataUtils.parseWithMillis(header.getMsgTime());
        event.setSendTime(msgTime);
        // Only the exact string "1000" counts as success. A missing retCode or any other value
        // takes the failure branch.
        if ("1000".equals(retCode)) {
            SuningLog.i("YXGroupSendMessageBusiness", "_fun#response:send message success");
            //发送成功，先将状态改为已送达
            event.setMsgStatus(3);
            // Success reads the conversation id from the "groupId" entry, while failure reads it
            // from "contactId". Map values are cast to String, so a non-string value throws
            // ClassCastException.
            String groupId = (String) map.get("groupId");
            event.setContactId(groupId);
            GroupChatDataBaseManager.updateMsgStatus(context, 3, msgTime, header.getMsgId());
            DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, groupId, 3, msgTime, header.getMsgId());
            String msgSeq = (String) map.get("msgSeq");
            event.setMsgVersion(msgSeq);
            GroupChatDataBaseManager.updateGroupMsgVersion(context, code, msgSeq);
            // The event is broadcast only after the status, time and version are written, so
            // listeners that reload from the database see the new state.
            MessageNotifier.getInstance().notifyEvent(event);
            if(!TextUtils.isEmpty(msgSeq)){
                // Runs only when msgSeq is non-empty. Long.parseLong throws NumberFormatException
                // if the sequence is not a decimal number.
                GroupChatMsgHelper.getInstance().updateSection(context,Long.parseLong(msgSeq),groupId);
            }
        } else {
            //发送message失败
            SuningLog.i("YXGroupSendMessageBusiness", "_fun#response:send message failed");
            event.setMsgStatus(2);
            String contactId = (String) map.get("contactId");
            event.setContactId(contactId);

            // A zero time is treated as missing, so rows are matched by message id alone instead
            // of by id and time.
            if (msgTime == 0) {
                //没有消息时间，只按消息id更新
                GroupChatDataBaseManager.updateUnsentMsgStatus(context, 2, header.getMsgId());
                DataBaseManager.updateConversationStatus(context, 2, header.getMsgId());
            } else {
                //按消息时间更新
                GroupChatDataBaseManager.updateMsgStatus(context, 2, msgTime, header.getMsgId());
                DataBaseManager.updatePointConversationLastMsgStatusAndTime(context, contactId, 2, msgTime, header.getMsgId());
            }
            MessageNotifier.getInstance().notifyEvent(event);
            //消息发送失败日志上报
            StatisticsUtils.getInstance(context).logFailure(context, "\u4e91\u4fe1\u8fde\u63a5", "",
                    StatisticsUtils.joinWithDash("appsocket", "2100011"),
                    "\u54cd\u5e94\u72b6\u6001\u7801\u9519\u8bef code = " + retCode);
        }
    }
}
