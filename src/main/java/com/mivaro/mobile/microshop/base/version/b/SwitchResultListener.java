/*
 * Copies switch values from a successful switch-config reply into local storage. Each of the three
 * reply keys is written only when its value is non-empty, so an absent or empty value keeps the
 * earlier setting. Failed results and null data change nothing.
 */
package com.mivaro.mobile.microshop.base.version.b;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

public class SwitchResultListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect patchRedirect;
    final SwitchConfigLoader owner;

    SwitchResultListener(SwitchConfigLoader switchConfigLoader) {
        this.owner = switchConfigLoader;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 7441, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && suningNetResult.isSuccess()) {
            JSONObject jsonObject = (JSONObject) suningNetResult.getData();
            if (jsonObject != null) {
                SuningApplication suningApplication = SuningApplication.getInstance();
                String times = jsonObject.optString("switchname1");
                // switchname1 is stored as pluginCheckMaxTimes twice: once in the preference store
                // and once in the switch config manager. saveSwitchConfigPreference runs after
                // putString, so it sees the new value.
                if (!TextUtils.isEmpty(times)) {
                    SuningSP.getInstance().putPreferencesVal("pluginCheckMaxTimes", times);
                    SwitchConfigManager manager = SwitchConfigManager.getInstance(suningApplication.getApplicationContext());
                    manager.putString("pluginCheckMaxTimes", times);
                    manager.saveSwitchConfigPreference();
                }

                // switchname2 and switchname3 go only to the preference store, under
                // yx_notify_icon_switch and yx_notify_icon_value.
                String times2 = jsonObject.optString("switchname2");
                if (!TextUtils.isEmpty(times2)) {
                    SuningSP.getInstance().putPreferencesVal("yx_notify_icon_switch", times2);
                }

                String times3 = jsonObject.optString("switchname3");
                if (!TextUtils.isEmpty(times3)) {
                    SuningSP.getInstance().putPreferencesVal("yx_notify_icon_value", times3);
                }

            }
        }
    }
}
