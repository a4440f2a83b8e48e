/*
 * Handles the result of a push category lookup that was started for a channel with no local
 * conversation. On success it builds conversation entities from the result and takes the channel's
 * pending queue out of the owner's shared msgQueues map. It dispatches a new-message event for
 * each queued non-path message against the first conversation, then saves the conversations,
 * raises their block status and sends one delayed notice. A null result, an empty conversation
 * list or onFailure instead hand the channel to the owner's removeQueue.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * callback for {@link PushCategoryInfoProcessor}
 *
 */
public class GetPushCategoryInfoCallback implements PushCategoryInfoProcessor.PushCategoryCallback {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The runnable that started the lookup. It gives access to the owner business, the channel's
     * triggering push message and the forceSave flag.
     */
    final PushMessageBusiness.PushCategoryRunnable callback;

    GetPushCategoryInfoCallback(PushMessageBusiness.PushCategoryRunnable callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(PushCategoryInfoEntity pushCategoryInfoEntity) {
        if (!PatchProxy.proxy(new Object[]{pushCategoryInfoEntity}, this, patchRedirect, false, 15195, new Class[]{PushCategoryInfoEntity.class}, Void.TYPE).isSupported) {
            SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo success = " + pushCategoryInfoEntity);
            // A null result is handled like a failure: the channel's queue goes to removeQueue and
            // nothing is saved or dispatched.
            if (pushCategoryInfoEntity == null) {
                this.callback.owner.removeQueue(this.callback.pushMsg.getChannelId());
                return;
            }
            List<ConversationEntity> list = new ArrayList<>();
            List<ConversationEntity> conversations = ConversationUtils.appendConversations(list, pushCategoryInfoEntity);
            if (conversations != null && !conversations.isEmpty()) {
                // The queue is removed before it is drained. A message the listener receives after
                // this point finds no key, so it starts a fresh queue and lookup instead of
                // joining a queue that is being emptied.
                ConcurrentLinkedQueue<PushMsgEntity> queue = this.callback.owner.msgQueues.remove(this.callback.pushMsg.getChannelId());
                if (queue != null && !queue.isEmpty()) {
                    // Defaults to the triggering message, so a notice still goes out even when
                    // every queued message is a path action.
                    PushMsgEntity msg = this.callback.pushMsg;
                    // Polls until the queue is empty; the else branch then does the one-time save
                    // and notice and returns.
                    while (true) {
                        PushMsgEntity pushMsg = queue.poll();
                        if (pushMsg != null) {
                            if (!PushUtils.isPathAction(pushMsg.getAction())) {
                                // Every event is tied to the first conversation in the list,
                                // whatever the list holds.
                                this.callback.owner.dispatchEvent(MessageAction.ACTION_IN_NEW_PUSH_MSG, pushMsg.getMsgId(), pushMsg, conversations.get(0));
                                // the delayed notice below refers to the last dispatched message
                                msg = pushMsg;
                            }
                        } else {
                            for (ConversationEntity entity : conversations) {
                                // Each conversation from the result is stored with the runnable's
                                // forceSave flag, has its last-update time saved by channel id and
                                // gets block status 1.
                                DataBaseManager.addConversation(this.callback.owner.context, entity, this.callback.forceSave);
                                YunxinPreferenceUtil.saveLastUpdate(this.callback.owner.context, entity.getChannelId());
                                MsgBlockManager.getInstance().updateBlockStatus(this.callback.owner.context, entity.getChannelId(), 1);
                            }
                            // Sends one notice per drain, for the last non-path message. Example:
                            // for a queue holding A, a path message B and C, events go out for A
                            // and C and the notice is for C.
                            this.callback.owner.sendDelayedMessage(1001, 1000, msg, msg.getNoticeType(), 1);
                            this.callback.owner.msgQueues.remove(this.callback.pushMsg.getChannelId(), queue);
                            return;
                        }
                    }
                } else {
                    SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo success = " + pushCategoryInfoEntity);
                }
            } else {
                this.callback.owner.removeQueue(this.callback.pushMsg.getChannelId());
            }
        }
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15196, new Class[0], Void.TYPE).isSupported) {
            SuningLog.w("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push user info failed");
            // On failure the pending queue goes to removeQueue; none of the queued messages is
            // dispatched here.
            this.callback.owner.removeQueue(this.callback.pushMsg.getChannelId());
        }
    }
}
