/*
 * Handles incoming push packets. onResponse drops messages that are incomplete, expired or past
 * their time to live, then checks by message id whether the push is already stored. For a known
 * conversation it inserts new pushes, raises unread and block status on the conversation or its
 * parent, and dispatches an event. For an unknown channel it stores the push and parks it in the
 * shared msgQueues map keyed by channel id. The first push for a channel starts a
 * PushCategoryRunnable thread that requests category info through a callback built around that
 * runnable.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.GeneralPushMessageProcessor;
import com.mivaro.mobile.yunxin.common.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PushMessageBusiness extends BasePushBusiness {

    private GeneralPushMessageProcessor.PushMessageCallback callbackListener;

    public PushMessageBusiness(Context context, UserService userService) {
        super(context);
        // Built once here and handed out by getCallbackListener.
        this.callbackListener = new GeneralPushMessageListener(this);
        this.userService = userService;
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        PushMsgEntity pushMsg = buildPushMsg(packet);
        SuningLog.i("PushMsgBusiness", "_fun#response: receive push message = " + pushMsg);
        // A push needs both a title and a content. Missing either ends processing before anything
        // is stored.
        if (pushMsg == null || TextUtils.isEmpty(pushMsg.getMsgTitle()) || TextUtils.isEmpty(pushMsg.getMsgContent())) {
            SuningLog.w("PushMsgBusiness", "_fun#response: invalid push message ");
            return;
        }
        // The push key comes from the category.
        pushMsg.setPushKey(PushUtils.toPushKey(pushMsg.getCategory()));
        // Two separate age checks: the expire-time mark, then the time-to-live value.
        if (isExpired(pushMsg)) {
            SuningLog.w("PushMsgBusiness", "_fun#response: expired push message ");
            return;
        }
        if (PushUtils.isTimeExpired(pushMsg.getMsgTimeToLive())) {
            SuningLog.w("PushMsgBusiness", "_fun#response: dead push message ");
            return;
        }
        ConversationEntity existConversation = DataBaseManager.queryConversationByChannelId(context, pushMsg.getChannelId());
        SuningLog.i("PushMsgBusiness", "_fun#response: existConversation =  " + existConversation);
        if (existConversation != null) {
            // The parent is attached only when a show-parent id exists, so the unread and block
            // updates below can target the parent channel.
            if (!TextUtils.isEmpty(existConversation.getShowParentId())) {
                ConversationUtils.attachParentEntity(context, existConversation);
                SuningLog.i("PushMsgBusiness", "_fun#response: existConversation parent =  " + existConversation.getParent());
            }
        }
        if (existConversation != null) {
            // Path-action pushes skip storage and deduplication here and go straight to the
            // delayed message.
            if (!PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                PushMsgEntity queryPushMsg = DataBaseManager.queryPushMsgTitleById(context, pushMsg.getMsgId());
                // A stored push with a title counts as fully processed and returns before the
                // delayed message. A stored row without a title is marked read (state 1) and
                // updated, then processing continues.
                if (queryPushMsg != null) {
                    if (!TextUtils.isEmpty(queryPushMsg.getMsgTitle())) {
                        SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                        return;
                    } else {
                        SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                        pushMsg.setReadState(1);
                        DataBaseManager.updatePushMsgOnRead(context, pushMsg, false);
                    }

                } else {
                    // 需要插入数据库
                    SuningLog.w("PushMsgBusiness", "_fun#request: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                    // A new push is inserted, and showUnread is set to 1 on the conversation and
                    // its parent only where not already 1. Block status is updated on the parent's
                    // channel when there is one, else on the conversation's own channel.
                    DataBaseManager.insertPushMsg(context, pushMsg, false);
                    if (existConversation.getShowUnread() != 1) {
                        DataBaseManager.updatePushConversationShowUnread(context, existConversation.getChannelId(), 1);
                    }
                    if (existConversation.getParent() != null) {
                        if (existConversation.getParent().getShowUnread() != 1) {
                            DataBaseManager.updatePushConversationShowUnread(context, existConversation.getParent().getChannelId(), 1);
                        }
                    }
                    MsgBlockManager.getInstance().updateBlockStatus(context, existConversation.getParent() != null ? existConversation.getParent().getChannelId() : existConversation.getChannelId(),
                            1);
                    dispatchEvent(MessageAction.ACTION_IN_NEW_PUSH_MSG, pushMsg.getMsgId(), pushMsg, existConversation);
                }
            }


            // Reached by every known-conversation push that did not return above, including the
            // already-stored ones that were marked read.
            sendDelayedMessage(1001, 1000L, pushMsg, pushMsg.getIsSilent(), 1);
        } else {
            // An unknown channel with a path action only gets the delayed message. Nothing is
            // stored or queued.
            if (PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                sendDelayedMessage(1001, 1000L, pushMsg, pushMsg.getIsSilent(), 1);
                return;
            } else {
                PushMsgEntity queryPushMsg = DataBaseManager.queryPushMsgTitleById(context, pushMsg.getMsgId());
                if (queryPushMsg != null) {
                    if (!TextUtils.isEmpty(queryPushMsg.getMsgTitle())) {
                        SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                        return;
                    } else {
                        SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                        pushMsg.setReadState(1);
                        DataBaseManager.updatePushMsgOnRead(context, pushMsg, false);
                    }

                } else {
                    // 需要插入数据库
                    SuningLog.w("PushMsgBusiness", "_fun#request: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                    DataBaseManager.insertPushMsg(context, pushMsg, false);
                }
                // Messages wait in a queue per channel until the push category info request has finished
                if (msgQueues.containsKey(pushMsg.getChannelId())) {
                    ConcurrentLinkedQueue<PushMsgEntity> msgQueue = msgQueues.get(pushMsg.getChannelId());
                    if (msgQueue == null) {
                        msgQueue = new ConcurrentLinkedQueue<>();
                    }
                    msgQueue.offer(pushMsg);
                } else {
                    ConcurrentLinkedQueue<PushMsgEntity> msgQueue = new ConcurrentLinkedQueue<>();
                    msgQueue.offer(pushMsg);
                    msgQueues.put(pushMsg.getChannelId(), msgQueue);
                    new Thread(new PushCategoryRunnable(pushMsg, false)).start();
                }
            }


        }
    }

    /**
     * Runs on its own thread. The results arrive in a GetPushCategoryInfoCallback built with this
     * runnable, which can reach the outer instance through owner.
     */
    class PushCategoryRunnable implements Runnable {
        final PushMessageBusiness owner = PushMessageBusiness.this;

        PushMsgEntity pushMsg;
        boolean forceSave;
        private PushCategoryInfoProcessor.PushCategoryCallback categoryListener = new GetPushCategoryInfoCallback(this);

        public PushCategoryRunnable(PushMsgEntity pushMsg, boolean forceSave) {
            this.pushMsg = pushMsg;
            this.forceSave = forceSave;
        }

        @Override
        public void run() {
            // A push without a channel id ends here without a request.
            if (pushMsg == null || TextUtils.isEmpty(pushMsg.getChannelId())) {
                SuningLog.w("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:invalid push msg");
                return;
            }
            SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo ");
            // The customer number comes from ChatConfig using the userService set in the
            // constructor.
            String custNum = ChatConfig.getInstance(context).getCustNum(context, userService);
            PushCategoryInfoProcessor processor = new PushCategoryInfoProcessor(context, categoryListener);
            processor.requestPushCategoryInfo(custNum, pushMsg.getCategory(), false);
        }
    }


    @Override
    public void onMessageReceived(PushMsgEntity data) {

    }

    /**
     * Wraps the action and message id in a ReceiveMsgEvent carrying the push entity and sends it
     * through the MessageNotifier singleton.
     */
    void dispatchEvent(MessageAction action, String originId, PushMsgEntity msgEntity, ConversationEntity conversation) {
        ReceiveMsgEvent event = new ReceiveMsgEvent(action, originId);
        event.setMsgEntity(msgEntity);
        MessageNotifier.getInstance().notifyEvent(event);
    }


    public GeneralPushMessageProcessor.PushMessageCallback getCallbackListener() {
        return callbackListener;
    }

    /**
     * Only an expire mark of exactly "0" means expired. Any other mark, null included, lets the
     * push through.
     */
    public boolean isExpired(PushMsgEntity pushMsg) {
        String expiredMark = PushUtils.getExpiredMark(pushMsg.getExpireTime());
        if ("0".equals(expiredMark)) {
            return true;
        }
        return false;
    }

    @Override
    public String getBizCode() {
        // Code this handler reports as its business code.
        return "0020";
    }
}
