/*
 * Receives batches of general push messages from the processor and decides, one message at a time,
 * whether to store, update or drop each one and how to announce it. A message must be non-null and
 * have a title and content, and it must pass the expiry-mark and deadline checks. Messages that
 * survive are matched to a local conversation by channel id. For a known channel the message is
 * stored or marked read, unread flags and block status are raised, and an event and a delayed
 * notice go out through the shared PushMessageBusiness. For an unknown channel the message is
 * stored and parked in the business's per-channel msgQueues; only the first message for a channel
 * starts a PushCategoryRunnable thread.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.processor.GeneralPushMessageProcessor;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * implement the callback for {@link GeneralPushMessageProcessor}
 *
 */
public class GeneralPushMessageListener implements GeneralPushMessageProcessor.PushMessageCallback {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Owner shared with the other push callbacks. It supplies the context, the per-channel
     * msgQueues map, event dispatch and delayed notices.
     */
    final PushMessageBusiness business;

    GeneralPushMessageListener(PushMessageBusiness business) {
        this.business = business;
    }

    @Override
    public void onMessages(List<PushMsgEntity> generalPushMessages) {
        // Robust patch hook: when a loaded patch reports that it handles this call, the whole body
        // below is skipped.
        if (!PatchProxy.proxy(new Object[]{generalPushMessages}, this, patchRedirect, false, 15192, new Class[]{List.class}, Void.TYPE).isSupported) {
            // A null or empty batch is only logged; the processor's separate onEmpty callback
            // covers its own failure case.
            if (generalPushMessages == null || generalPushMessages.size() == 0) {
                SuningLog.w("PushMsgBusiness", "GeneralPushMessageProcessorListener:generalPushMessage empty");
            } else {
                for (int i = 0; i < generalPushMessages.size(); i++) {
                    PushMsgEntity pushMsg = generalPushMessages.get(i);
                    SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: receive push message = " + pushMsg);
                    // A message missing either its title or its content is dropped with a log, so
                    // every later step can rely on both being present.
                    if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getContent()) && !TextUtils.isEmpty(pushMsg.getTitle())) {
                        String expireFlag = PushUtils.getExpiredMark(pushMsg.getExpireInfo());
                        // Only the exact mark "0" is treated as expired and dropped. Any other
                        // value goes on to the deadline check.
                        if ("0".equals(expireFlag)) {
                            SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: expired push message ");
                        } else if (PushUtils.isTimeExpired(pushMsg.getDeadline())) {
                            SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: dead push message ");
                        } else {
                            // The channel lookup picks the branch. A known conversation is updated
                            // in place; an unknown one first needs its category fetched.
                            ConversationEntity existConversation = DataBaseManager.queryConversationByChannelId(business.context, pushMsg.getChannelId());
                            SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existConversation =  " + existConversation);
                            if (existConversation != null) {
                                if (!TextUtils.isEmpty(existConversation.getParentId())) {
                                    // Loads the parent conversation so that the unread flag and
                                    // block status below can also be raised on the parent.
                                    ConversationUtils.attachParentEntity(business.context, existConversation);
                                }
                                // Path-action messages skip storage and deduplication here and
                                // only get the delayed notice at the end of this branch.
                                if (!PushUtils.isPathAction(pushMsg.getAction())) {
                                    // Deduplicates by message id. No row means the message is new;
                                    // a row with content is a duplicate and is skipped; a row
                                    // without content is overwritten with read state 1.
                                    PushMsgEntity existMsg = DataBaseManager.queryPushMsgTitleById(business.context, pushMsg.getMsgId());
                                    if (existMsg == null) {
                                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                                        DataBaseManager.insertPushMsg(business.context, pushMsg, true);
                                        if (existConversation.getShowUnread() != 1) {
                                            // Writes only when the flag is not already 1, which
                                            // avoids a redundant database update.
                                            DataBaseManager.updatePushConversationShowUnread(business.context, existConversation.getChannelId(), 1);
                                        }
                                        if (existConversation.getParentEntity() != null && existConversation.getParentEntity().getShowUnread() != 1) {
                                            DataBaseManager.updatePushConversationShowUnread(business.context, existConversation.getParentEntity().getChannelId(), 1);
                                        }
                                        // Block status is keyed on the parent channel when there
                                        // is one, otherwise on the conversation's own channel. For
                                        // example, a child channel whose parent is P updates P.
                                        MsgBlockManager.getInstance().updateBlockStatus(business.context, existConversation.getParentEntity() != null ? existConversation.getParentEntity().getChannelId() : existConversation.getChannelId(), 1);
                                        business.dispatchEvent(MessageAction.ACTION_IN_NEW_PUSH_MSG, pushMsg.getMsgId(), pushMsg, existConversation);
                                    } else if (!TextUtils.isEmpty(existMsg.getContent())) {
                                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                                        // This continue also skips the delayed notice below, so a
                                        // duplicate never produces a second notice.
                                        continue;
                                    } else {
                                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                                        // Unlike the insert path, this update touches no unread
                                        // flag or block status and dispatches no event.
                                        pushMsg.setReadState(1);
                                        DataBaseManager.updatePushMsgOnRead(business.context, pushMsg, true);
                                    }
                                }
                                // Reached by new messages, updated messages and path-action
                                // messages alike; only the duplicate case above bypasses it.
                                business.sendDelayedMessage(1001, 1000, pushMsg, pushMsg.getNoticeType(), 1);
                            } else if (!PushUtils.isPathAction(pushMsg.getAction())) {
                                PushMsgEntity existMsg2 = DataBaseManager.queryPushMsgTitleById(business.context, pushMsg.getMsgId());
                                if (existMsg2 == null) {
                                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                                    DataBaseManager.insertPushMsg(business.context, pushMsg, true);
                                } else if (!TextUtils.isEmpty(existMsg2.getContent())) {
                                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                                    // Same deduplication rule as the known-channel branch; a
                                    // duplicate is neither queued nor announced.
                                    continue;
                                } else {
                                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                                    pushMsg.setReadState(1);
                                    DataBaseManager.updatePushMsgOnRead(business.context, pushMsg, true);
                                }
                                // A key in msgQueues means a lookup thread was already started for
                                // this channel, so the message only joins that queue and no second
                                // thread starts.
                                if (business.msgQueues.containsKey(pushMsg.getChannelId())) {
                                    ConcurrentLinkedQueue<PushMsgEntity> queue = business.msgQueues.get(pushMsg.getChannelId());
                                    if (queue == null) {
                                        queue = new ConcurrentLinkedQueue<>();
                                    }
                                    queue.offer(pushMsg);
                                } else {
                                    ConcurrentLinkedQueue<PushMsgEntity> queue2 = new ConcurrentLinkedQueue<>();
                                    queue2.offer(pushMsg);
                                    // The queue is registered before the thread starts. Later
                                    // messages for the same channel, in this batch or a following
                                    // one, therefore find the key and queue behind it.
                                    business.msgQueues.put(pushMsg.getChannelId(), queue2);
                                    SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: pushMsg.getChannelId() =  " + pushMsg.getChannelId());
                                    // Runs the category lookup on its own thread, so this callback
                                    // is not blocked while the lookup is in progress.
                                    new Thread(business.new PushCategoryRunnable(pushMsg, true)).start();
                                }
                            } else {
                                // A path-action message for an unknown channel is neither stored
                                // nor queued; it is only given the delayed notice.
                                business.sendDelayedMessage(1001, 1000, pushMsg, pushMsg.getNoticeType(), 1);
                            }
                        }
                    } else {
                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: invaild push message ");
                    }
                }
            }
        }
    }

    @Override
    public void onEmpty() {
        // Only logs; no queue, database or notice state changes.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15193, new Class[0], Void.TYPE).isSupported) {
            SuningLog.w("PushMsgBusiness", "GeneralPushMessageProcessorListener:generalPushMessage failed");
        }
    }
}
