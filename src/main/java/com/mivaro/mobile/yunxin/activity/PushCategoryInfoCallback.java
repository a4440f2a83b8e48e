/*
 * Receives the outcome of a push-category info request for one conversation and always ends by
 * posting the LoadResult to the outer handler with what 0, so the consumer runs on that handler's
 * thread. On success the entity is parsed into conversation entries, and each entry is stored in
 * the local database and stamped with a last-update mark. The entry whose channel id matches the
 * holder's conversation becomes the result. On failure the holder's own conversation is used as
 * the result instead.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

public class PushCategoryInfoCallback implements PushCategoryInfoProcessor.PushCategoryCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delivered as msg.obj in every posted message; its conversation field is filled in here
     * before posting.
     */
    final PushMessageActivity.LoadResult resultCallback;
    final PushMessageActivity.ConversationLoader categoryHolder;

    PushCategoryInfoCallback(PushMessageActivity.ConversationLoader categoryHolder, PushMessageActivity.LoadResult resultCallback) {
        this.categoryHolder = categoryHolder;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(PushCategoryInfoEntity info) {
        // When a Robust patch is installed for this method, PatchProxy runs it and reports
        // isSupported, and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13528, new Class[]{PushCategoryInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("PushMessageActivity", "_fun#getPushCategoryInfoProcessor:get success,info = " + info);
        List<ConversationEntity> updatedList;
        // A null info skips parsing and storage, but the result is still posted, with conversation
        // unchanged.
        if (info != null) {
            updatedList = ConversationUtils.appendConversations(new ArrayList<>(), info);
            // If no conversations are parsed, nothing is saved and the result is posted with
            // resultCallback.conversation left as it was.
            if (updatedList == null || updatedList.isEmpty()) {
                categoryHolder.outer.handler.sendMessage(Message.obtain(categoryHolder.outer.handler, 0, resultCallback));
                return;
            }
            // getChannelId is dereferenced on the holder's conversation for every entry, so that
            // conversation and its channel id must be non-null here.
            ConversationEntity currentModel = categoryHolder.conversation;
            for (ConversationEntity updateEntity: updatedList) {
                if (currentModel.getChannelId().equals(updateEntity.getChannelId())) {
                    // If several entries share the channel id, the last one wins; if none matches,
                    // conversation keeps whatever value it had before.
                    resultCallback.conversation = updateEntity;
                }
                // 将分类信息保存到本地数据库
                DataBaseManager.addConversation(categoryHolder.outer.activity, updateEntity, false);
                // Every parsed entry is saved and stamped, not only the one that matched the
                // current channel.
                YunxinPreferenceUtil.saveLastUpdate(categoryHolder.outer.activity, updateEntity.getChannelId());
            }
        }
        categoryHolder.outer.handler.sendMessage(Message.obtain(categoryHolder.outer.handler, 0, resultCallback));
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13529, new Class[0], Void.TYPE).isSupported) {
            SuningLog.i("PushMessageActivity", "_fun#getPushCategoryInfoProcessor:get failed");
            // Falling back to the holder's conversation means the consumer receives a value even
            // when the request fails.
            resultCallback.conversation = categoryHolder.conversation;
            categoryHolder.outer.handler.sendMessage(Message.obtain(categoryHolder.outer.handler, 0, resultCallback));
        }
    }
}
