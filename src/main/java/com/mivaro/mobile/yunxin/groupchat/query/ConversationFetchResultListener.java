/*
 * Receives the result of a single-conversation query and reports it back to the
 * GroupConversationFetcher that created this listener. A successful result is read as a
 * DataNetResult holding a GroupConversationInfo and passed on with code 589865. A missing or
 * failed result is passed on as null with code 589872. One listener serves every fetch started by
 * its fetcher.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ConversationFetchResultListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the package-private constructor. notifyResult on the fetcher is package-private
     * too, so only classes in this package can link the two.
     */
    final GroupConversationFetcher fetcher;

    ConversationFetchResultListener(GroupConversationFetcher processor) {
        this.fetcher = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16127, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result counts as a failure, the same as isSuccess() returning false. In both
        // cases the fetcher's listener receives null.
        if (result != null && result.isSuccess()) {
            // Expects the task to hand back a DataNetResult on success. Any other result type
            // throws ClassCastException on this cast.
            DataNetResult<GroupConversationInfo> conversationInfoDataNetResult = (DataNetResult<GroupConversationInfo>) result;
            SuningLog.i("QueryGroupConversationProcessor", "_fun#onResult:result success , channelInfo " + conversationInfoDataNetResult.getData());
            GroupConversationInfo conversationInfo = (GroupConversationInfo) conversationInfoDataNetResult.getData();
            // 589865：查询会话成功
            fetcher.notifyResult(589865, conversationInfo);
        } else {
            SuningLog.w("QueryGroupConversationProcessor", "_fun#onResult:result is empty");
            // 589872：查询会话失败
            fetcher.notifyResult(589872, null);
        }
    }


}
