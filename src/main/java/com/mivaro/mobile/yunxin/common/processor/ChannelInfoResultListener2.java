/*
 * Receives the channel lookup result and forwards it to the owning ChannelInfoProcessor's
 * callback. A non-null, successful result is cast to SimpleNetResult and its detail goes to
 * onSuccess. A null or failed result goes to onError. When no callback is set, the result is only
 * logged.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;

public class ChannelInfoResultListener2 implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The processor whose package-private callback field is read each time a result arrives.
     */
    final ChannelInfoProcessor owner;
    ChannelInfoResultListener2(ChannelInfoProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, patchRedirect, false, 14639, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check comes first, so a missing result takes the error branch instead of
        // throwing here.
        if (suningNetResult!=null && suningNetResult.isSuccess()) {
            // Success results are assumed to be SimpleNetResult instances; any other subtype
            // throws ClassCastException on this line.
            SimpleNetResult simpleNetResult = (SimpleNetResult) suningNetResult;

            SuningLog.i("QueryChannelInfoByIdProcessor",
                    "_fun#onResult:result success , channelInfo " + simpleNetResult.getDetail());
            // The callback can still be null if results arrive before queryChannelInfo has stored
            // one.
            if(owner.callback!=null){
                owner.callback.onSuccess(simpleNetResult.getDetail());
            }
        } else {
            SuningLog.w("QueryChannelInfoByIdProcessor", "_fun#onResult:result is empty");
            if(owner.callback!=null){
                owner.callback.onError();
            }
        }
    }
}
