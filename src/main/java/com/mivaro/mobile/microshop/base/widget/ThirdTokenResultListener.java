/*
 * Network callback that stores a third-party token in YunXinConfig when the request succeeds and
 * its data is a String.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.yunxin.main.config.YunXinConfig;

public class ThirdTokenResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    ThirdTokenResultListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 7722,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed result leaves whatever token was stored before unchanged.
        if (!suningNetResult.isSuccess()) {
            return;
        }
        // The instanceof check alone already rejects null; data of any type other than String is
        // ignored and nothing is stored.
        if (suningNetResult.getData() == null || !(suningNetResult.getData() instanceof String)) {
            return;
        }
        YunXinConfig.getInstance().setThirdToken((String) suningNetResult.getData());
    }
}
