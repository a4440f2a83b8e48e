/*
 * Delivers the outcome of a group info query to the owning processor's callback, read when the
 * result arrives. No result means onFailure(null), an unsuccessful result means onFailure with its
 * data cast to String, and a successful result means onSuccess with its data cast to
 * GroupDetailEntity. Nothing is reported when no callback is set.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;

public class QueryGroupInfoResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QueryGroupInfoProcessor owner;

    QueryGroupInfoResultListener(QueryGroupInfoProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16309,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if (null != owner.callback) {
            if (null != result) {
                // The cast assumes the task yields a DataNetResult. Its data must then be a String
                // on failure and a GroupDetailEntity on success, or the casts below throw.
                DataNetResult channelInfoDataNetResult = (DataNetResult) result;
                if (!result.isSuccess()) {
                    owner.callback.onFailure((String) channelInfoDataNetResult.getData());
                } else {
                    SuningLog.i("XYQueryGroupInfoProcessor", "_fun#onResult:result success , channelInfo " + channelInfoDataNetResult.getData());
                    owner.callback.onSuccess((GroupDetailEntity) channelInfoDataNetResult.getData());
                }
            } else {
                SuningLog.w("XYQueryGroupInfoProcessor", "_fun#onResult:result is empty");
                owner.callback.onFailure(null);
            }
        }
    }
}
