/*
 * Receives a user id from CustNumHelper, stores it in YunXinConfig and passes it on to the
 * activity's token and social-info requests.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.yunxin.main.config.YunXinConfig;

public class LoginBackCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect patchRedirect;
    final SuningActivity activity;

    LoginBackCallback(SuningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 7721,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null id is stored as an empty string in YunXinConfig, but the two activity calls below
        // still receive the raw value, which may be null.
        YunXinConfig.getInstance().setUserId(userId == null ? "" : userId);
        activity.getTalkToen(userId);
        activity.getTuikerSocicalInfo(userId);
    }
}
