/*
 * Network callback for the social-info request: on success with a TuikeSocialInfo payload it
 * stores the info in YunXinConfig and then asks the activity to log in to YunXin.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.home.bean.TuikeSocialInfo;
import com.mivaro.yunxin.main.config.YunXinConfig;

public class UserInfoResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    UserInfoResultListener(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 7723,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed request stops here, so neither the stored info nor the login is touched.
        if (!suningNetResult.isSuccess()) {
            return;
        }
        // Null or otherwise typed data returns early, so loginYunXin is reached only after
        // setUserInfo has stored a TuikeSocialInfo.
        if (suningNetResult.getData() == null || !(suningNetResult.getData() instanceof TuikeSocialInfo)) {
            return;
        }
        // Storing the info first means it is already in YunXinConfig when loginYunXin runs.
        YunXinConfig.getInstance().setUserInfo((TuikeSocialInfo) suningNetResult.getData());
        activity.loginYunXin();
    }
}
