/*
 * Handles the order-number channel query response: it merges the returned ChannelInfoEntity into
 * the owner's ChatChannelInfo and forwards that object through the owner's sendResult.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class ChannelInfoQueryByOrderNumResultListener implements SuningNetTask.OnResultListener {
    final ChannelInfoQueryByOrderNumProcessor owner;

    ChannelInfoQueryByOrderNumResultListener(ChannelInfoQueryByOrderNumProcessor o) {
        this.owner = o;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A null or failed result sends 458756 with no object.
        if (result == null || !result.isSuccess()) {
            SuningLog.w("ChannelInfoQueryByOrderNumProcessor",
                    "_fun#onResult:result is empty");
            owner.sendResult(458756, null);
            return;
        } else {
            DataNetResult dataResult = (DataNetResult) result;
            // A successful result must be a DataNetResult whose data is a ChannelInfoEntity,
            // otherwise the casts throw.
            ChannelInfoEntity channelInfo = (ChannelInfoEntity) dataResult.getData();
            SuningLog.i("ChannelInfoQueryByOrderNumProcessor",
                    "_fun#onResult:result success , channelInfo " + dataResult);
            // Created lazily, so success always sends a non-null object with 458755, even when the
            // channel info itself is null.
            if (owner.channelBizInfo == null) {
                owner.channelBizInfo = new ChatChannelInfo();
            }
            owner.channelBizInfo.setChannelInfo(channelInfo);
            owner.sendResult(458755, owner.channelBizInfo);
        }

    }


}
