/*
 * Handles queue-position packets for service code "0021". request reads the rank and the rank
 * texts from the body and stops early when a customer record already exists for the chat id. It
 * then picks the transfer text when isTransfer is "1", otherwise the normal text, and falls back
 * to a built-in text containing the rank when the chosen text is empty. tryEnqueue keeps the last
 * accepted rank per customer and channel in preferences, and only an accepted rank raises
 * ACTION_IN_QUEUING_MSG. Separately, a rank above 100 during 9:30 to 20:00 is reported to
 * statistics. response does nothing.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.logic.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Map;

/**
 * business for QueuingMessage service
 **/
public class QueuingMessageService extends BaseBusiness {

    public static ChangeQuickRedirect patchRedirect;

    public QueuingMessageService(Context context) {
        super(context);
    }

    @Override
    public void request(Packet<Map<String, ?>> packet) {
        if (!PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15197, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            if (packet == null) {
                SuningLog.w("QueuingMessageBusiness", "_fun#request: packet is null!");
                return;
            }
            Header2 head = packet.getHead();
            Map<String, ?> body = packet.getBody();
            if (head == null || body == null) {
                SuningLog.w("QueuingMessageBusiness", "_fun#request:header or body is null!");
                return;
            }
            // Each value is cast to String, so a non-String value fails with ClassCastException
            // and a missing key gives null.
            String custNo = (String) body.get("custNo");
            String channelId = (String) body.get("channelId");
            String rank = (String) body.get("rank");
            String chatId = (String) body.get("chatId");
            String rankMsg = (String) body.get("rankMsg");
            String isTransfer = (String) body.get("isTransfer");
            String transferRankMsg = (String) body.get("transferRankMsg");
            String transferValidCloseChat = (String) body.get("isTransferValidCloseChat");
            SuningLog.i("QueuingMessageBusiness", "_fun#request: custNo = " + custNo + " channelId = " + channelId + " rank = " + rank + " chatId = " + chatId + " rankMsg = " + rankMsg + " isTransfer = " + isTransfer + " transferRankMsg=" + transferRankMsg);
            // An existing customer record for this chat id ends processing: no rank is stored,
            // reported or announced.
            if (!TextUtils.isEmpty(chatId)) {
                CustomerInfoEntity entity = DataBaseManager.queryCustomerByChatId(this.context, chatId);
                SuningLog.i("QueuingMessageBusiness", "_fun#request: exist customer info = " + entity);
                if (entity != null) {
                    return;
                }
            }
            // The header date is parsed to milliseconds and stored next to the rank as the send
            // time.
            long dateSend = DataUtils.parseWithMillis(head.getDate());
            boolean statues;
            if ("1".equals(isTransfer)) {
                // In the transfer case transferRankMsg is used; when it is empty, the default text
                // with the rank inserted is used instead.
                statues = tryEnqueue(custNo, channelId, rank, dateSend, TextUtils.isEmpty(transferRankMsg) ? "您前面还有" + rank + "个客户等待服务，您可先描述需咨询的问题或使用页面中的自助服务..." : transferRankMsg);
            } else {
                statues = tryEnqueue(custNo, channelId, rank, dateSend, TextUtils.isEmpty(rankMsg) ? "您前面还有" + rank + "个客户等待服务，您可先描述需咨询的问题或使用页面中的自助服务..." : rankMsg);
            }
            // This report runs whether or not tryEnqueue accepted the rank. An unparsable rank
            // does not trigger it.
            if (StringUtils.parseIntSafe(rank) > 100 && DataUtils.isInTimeRange(9, 30, 20, 0)) {
                String eic = "http://talk8.chat.example/im-web/chat/appToQueue.do";
                // The environment setting picks the host of the reported endpoint; any other value
                // keeps the first one.
                if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                    eic = "http://talk8pre.chat.example/im-web/chat/appToQueue.do";
                } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                    eic = "http://talk8pre.chat.example/im-web/chat/appToQueue.do";
                } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                    eic = "http://talk8sit.chat.example/im-web/chat/appToQueue.do";
                }
                StatisticsUtils.getInstance(this.context).logFailureWithClass(context, "云信会话页面", eic, StatisticsUtils.joinWithDash("apptop100", "2202"), "工作期间（9:30-20:00）排队超过100_" + channelId + "_" + rank, getClass());
            }
            // Only an accepted rank is announced. The event carries the header id, the channel and
            // whether isTransferValidCloseChat was "1".
            if (statues) {
                MessageEvent2 event = new MessageEvent2(MessageAction.ACTION_IN_QUEUING_MSG, head.getId());
                event.setChannelId(channelId);
                event.setNeedShowRobotTransferDialog("1".equals(transferValidCloseChat));
                MessageNotifier.getInstance().notifyEvent(event);
            }
        }
    }

    /**
     * Stores "rank,sendTime,queueMsg" under a key built from custNo, channelId and "queue". The
     * first value for the key is always stored and accepted; after that, only a positive rank
     * strictly below the stored one replaces it.
     */
    private boolean tryEnqueue(String custNo, String channelId, String rank, long sendTime, String queueMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{custNo, channelId, rank, new Long(sendTime), queueMsg}, this, patchRedirect, false, 15198, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String queueKey = YunxinPreferenceUtil.buildKey(custNo, channelId, "queue");
        String old_QueueMsg = YunxinPreferenceUtil.readTempMsg(this.context, queueKey);
        String queuemux = new StringBuffer(rank).append(",").append(String.valueOf(sendTime)).append(",").append(queueMsg).toString();
        if (TextUtils.isEmpty(old_QueueMsg)) {
            YunxinPreferenceUtil.storeTempMsg(this.context, queueKey, queuemux);
            return true;
        }
        // Only the first field, the old rank, is read, so commas inside the message text do not
        // matter. A stored value with fewer than two fields is rejected and never replaced.
        String[] oldQueueMuxs = old_QueueMsg.split(",");
        if (oldQueueMuxs == null || oldQueueMuxs.length < 2) {
            return false;
        }
        int oldRank = parseIntSafe(oldQueueMuxs[0]);
        int newRank = parseIntSafe(rank);
        // Example: the stored rank is 5. A new rank of 3 is stored and returns true; 5 or 7
        // returns false; 0 or an unparsable rank also returns false. An unparsable stored rank
        // counts as 0, so every later rank is rejected.
        if (newRank <= 0 || newRank >= oldRank) {
            return false;
        }
        YunxinPreferenceUtil.storeTempMsg(this.context, queueKey, queuemux);
        return true;
    }

    /**
     * Returns 0 for null or non-numeric input, and callers treat 0 as no valid rank.
     */
    private int parseIntSafe(String nbr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nbr}, this, patchRedirect, false, 15199, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return Integer.parseInt(nbr);
        } catch (Exception e) {
            SuningLog.e("QueuingMessageBusiness", "_fun#parseInt:" + e);
            return 0;
        }
    }

    @Override
    public void response(Packet<Map<String, ?>> packet) {
    }

    @Override
    public String getServiceCode() {
        return "0021";
    }
}
