/*
 * Turns the conversation-list task's result into a notifyResult call on the processor that created
 * this listener. A non-null successful result is read as a DataNetResult holding a list of
 * GroupConversationInfo and passed on with code 589863. Anything else sends null with code 589864.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.List;

public class GroupConversationListResultListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupConversationListProcessor processor;

    GroupConversationListResultListener(GroupConversationListProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16118, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result is handled the same as one whose isSuccess() is false.
        if (result != null && result.isSuccess()) {
            DataNetResult<List<GroupConversationInfo>> groupConversationNetResult = (DataNetResult<List<GroupConversationInfo>>) result;
            SuningLog.i("QueryGroupConversationListProcessor", "_fun#onResult:result success , channelInfo " + groupConversationNetResult.getData());
            // The list may be empty here. The processor turns an empty list into null before it
            // reaches its callback.
            List<GroupConversationInfo> groupConversationInfos = (List<GroupConversationInfo>) groupConversationNetResult.getData();
            // 589863：查询会话列表成功
            processor.notifyResult(589863, groupConversationInfos);
        } else {
            SuningLog.w("QueryGroupConversationListProcessor", "_fun#onResult:result is empty");
            // 589864：查询会话列表失败
            processor.notifyResult(589864, null);
        }
    }


}
