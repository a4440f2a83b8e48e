/*
 * Handles the result of leaving the queue. On success it posts one message code, deletes the
 * cached queue message along with its flag, and broadcasts a cancel-queue event. On failure it
 * posts a different code and sets the flag to true. Both paths build the flag key from the
 * processor's queueId and conversationId, so they act on the same stored entry.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;

import java.util.UUID;

public class QuitLineUpResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QuitLineUpProcessor processor;

    QuitLineUpResultListener(QuitLineUpProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14669,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result is treated as a failure.
        if (result != null && result.isSuccess()) {
            SuningLog.w("QuitLineUpProcessor", "_fun#onResult:result success , result = " + result.getData());
            // The code is only posted; it is received by whatever is handling the processor's
            // Handler.
            processor.sendMessageWhat(524373);
            // The cache key combines queue id, conversation id and the "queue" suffix through
            // buildKey, while the flag key below uses joinKey, so the two are built by different
            // helpers.
            String cacheId = YunxinPreferenceUtil.buildKey(processor.queueId, processor.conversationId, "queue");
            String flagKey = YunxinPreferenceUtil.joinKey(processor.queueId, processor.conversationId, "chat_lineup");
            // The cached message and its flag are removed together, so no flag is left behind once
            // the user is out of the queue.
            YunxinPreferenceUtil.removeTempMsgWithFlag(processor.context, cacheId, flagKey);
            // A random UUID goes into each event, so every cancellation posts a new event value.
            MessageNotifier.getInstance().notifyEvent(new MessageEvent2(MessageAction.ACTION_CONVERSATION_CANCEL_QUEUE, UUID.randomUUID().toString()));
        } else {
            SuningLog.w("QuitLineUpProcessor", "_fun#onResult:result is empty");
            // On failure the cached message is kept, and only the flag below is changed.
            processor.sendMessageWhat(524374);
            String flagKey = YunxinPreferenceUtil.joinKey(processor.queueId, processor.conversationId, "chat_lineup");
            // The flag is set to true under the same key that the success path removes.
            YunxinPreferenceUtil.saveTempMsgFlag(processor.context, flagKey, true);
        }
    }
}
