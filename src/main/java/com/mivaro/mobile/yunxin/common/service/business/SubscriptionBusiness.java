/*
 * Handles pushed subscription changes for business type "0023". handleRequest builds a
 * SubscriptionEntity from the packet body and looks up the stored row with the same code and
 * category type. A subscribe event for an unknown subscription starts a SubscriptionSyncTask on a
 * new thread. An unsubscribe event for a known one cancels its notifications, deletes its stored
 * data and posts an event. The task fetches subscription info through SubscriptionInfoProcessor,
 * and SubscriptionSyncListener then queries the first subscription message. notifySubscription
 * stores a welcome push message and the subscription, then posts a subscribe event.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.FirstSubscriptionMsgProcessor;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SubscriptionEvent;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SubscriptionBusiness extends BaseBusiness {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * The sync task passes this to ChatConfig.getCustNum to get the customer number it queries
     * with.
     */
    protected UserService userService;

    public SubscriptionBusiness(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    @Override
    public void handleRequest(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, redirectTarget, false, 15210, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == packet) {
            SuningLog.w("SubscriptionBusiness", "");
            return;
        }
        Header2 header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if ((null == header) || (null == body)) {
            SuningLog.w("SubscriptionBusiness", "_fun#request:header or body is empty");
            return;
        }
        SubscriptionEntity subscriptionEntity = new SubscriptionEntity();
        subscriptionEntity.setSubscriptionCode((String) getMapValue(body, "categoryCode"));
        // These casts expect numbers in the body map as Double, and another numeric type would
        // throw ClassCastException. A missing value becomes 0, and intValue truncates, so 2.0
        // gives 2.
        Double from = (Double) getMapValue(body, "categoryFrom");
        subscriptionEntity.setSubscriptionType(null == from ? 0 : from.intValue());
        Double categoryType = (Double) getMapValue(body, "categoryType");
        subscriptionEntity.setCategoryType(null == categoryType ? 0 : categoryType.intValue());
        // The header date is handed to the sync task as its timestamp.
        long dateTimestamp = DataUtils.parseWithMillis(header.getDate());
        Double eventType = (Double) getMapValue(body, "eventType");
        subscriptionEntity.setEventType(null == eventType ? 0 : eventType.intValue());
        subscriptionEntity.setCurrentUserId((String) getMapValue(body, "userCode"));
        subscriptionEntity.setAppCode((String) getMapValue(body, "appCode"));
        SuningLog.i("SubscriptionBusiness", "_fun#request:subscriptionEntity create entity = " + subscriptionEntity);
        // The stored row is looked up by subscription code and category type; the subscribe and
        // unsubscribe checks below depend on whether it exists.
        SubscriptionEntity existEntity = DataBaseManager.querySubscriptionItem(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
        // 订阅
        if (1 == subscriptionEntity.getEventType()) {
            // Subscribing to a subscription already stored does nothing. The sync runs on its own
            // thread, so handleRequest returns without waiting for it.
            if (null == existEntity) {
                SubscriptionSyncTask subscriptionSyncTask = new SubscriptionSyncTask(context, subscriptionEntity.getSubscriptionCode(),
                        subscriptionEntity.getCategoryType(), dateTimestamp);
                new Thread(subscriptionSyncTask).start();
            }
        } else if (2 == subscriptionEntity.getEventType()) {
            // 取消订阅
            if (null != existEntity) {
                // The unread notices are read before any rows are deleted, so each one's last
                // message id can still be used to cancel its notification.
                List<NoticeMsgEntity> noticeMsgEntities = DataBaseManager.getUnReadMsgIds(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                if (null != noticeMsgEntities && noticeMsgEntities.size() > 0) {
                    for (int k = 0; k < noticeMsgEntities.size(); ++k) {
                        NoticeMsgEntity entity = noticeMsgEntities.get(k);
                        NoticeUtil.cancelNotification(context, entity.getLastMsgId());
                    }
                }
                DataBaseManager.deletePushMessagesByChannelAndCategory(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                DataBaseManager.deleteSubscriptionInfo(context, subscriptionEntity);
                // The event carries the previously stored entity, not the one built from the
                // packet. Event types other than 1 and 2 have no effect.
                postSubscriptionOp(2, existEntity);
            }
        }
    }

    /**
     * Any status other than 1 is posted as 2, and each event gets a random UUID as its id.
     */
    void postSubscriptionOp(int status, SubscriptionEntity entity) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), entity}, this, redirectTarget, false, 15211, new Class[]{Integer.TYPE, SubscriptionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SubscriptionEvent event = new SubscriptionEvent(MessageAction.ACTION_OUT_OP_SUBSCRIPTION, UUID.randomUUID().toString());
        if (status == 1) {
            event.setStatus(1);
        } else {
            event.setStatus(2);
        }
        event.setSubscriptionEntity(entity);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * A date of 0 is replaced by the current server time. The push message is stored before the
     * subscription row. A parent conversation is added only when the entity has one, and a
     * status-1 event is posted last.
     */
    void notifySubscription(SubscriptionEntity subscriptionEntity, long date) {
        if (PatchProxy.proxy(new Object[]{subscriptionEntity, new Long(date)}, this, redirectTarget, false, 15212, new Class[]{SubscriptionEntity.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscriptionBusiness", "" + subscriptionEntity);
        PushMsgEntity pushMsgEntity = new PushMsgEntity();
        pushMsgEntity.setSubscriptionType(subscriptionEntity.getSubscriptionType());
        pushMsgEntity.setSubscriptionCode(subscriptionEntity.getSubscriptionCode());
        pushMsgEntity.setCategoryType(subscriptionEntity.getCategoryType());
        pushMsgEntity.setWelcomes(subscriptionEntity.getWelcomes());
        pushMsgEntity.setTimestamp(0 == date ? DataUtils.getServerTime() : date);
        pushMsgEntity.setMsgTemplet("100");
        pushMsgEntity.setPushFlag(1);
        DataBaseManager.insertPushMsg(context, pushMsgEntity, false);
        DataBaseManager.insertSubscriptionInfo(context, subscriptionEntity);
        if (null != subscriptionEntity.getParent()) {
            DataBaseManager.addConversation(context, subscriptionEntity.getParent(), false);
        }
        postSubscriptionOp(1, subscriptionEntity);
    }

    @Override
    public String getBizType() {
        return "0023";
    }

    /**
     * An inner class, so run can read the outer userService; owner holds the same outer instance.
     * Both listeners are built per task around this task, so they read its context, code, type and
     * timestamp.
     */
    public class SubscriptionSyncTask implements Runnable {
        public static ChangeQuickRedirect redirectTarget;
        final SubscriptionBusiness owner = SubscriptionBusiness.this;
        Context context;
        String code;
        int type;
        long timestamp;
        private SubscriptionInfoProcessor.SubscriptionCallback listener = new SubscriptionSyncListener(this);
        FirstSubscriptionMsgProcessor.FirstSubscriptionCallback syncListener = new SubscriptionQueryListener(this);

        public SubscriptionSyncTask(Context context, String code, int type, long dateTimestamp) {
            this.context = context;
            this.code = code;
            this.type = type;
            this.timestamp = dateTimestamp;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, 15213, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An empty subscription code skips the fetch, and nothing is posted in that case.
            if (!TextUtils.isEmpty(code)) {
                String custNum = ChatConfig.getInstance(context).getCustNum(context, userService);
                SubscriptionInfoProcessor processor = new SubscriptionInfoProcessor(context, listener);
                processor.fetchSubscriptionInfo(custNum, code, type);
            }
        }
    }
}
