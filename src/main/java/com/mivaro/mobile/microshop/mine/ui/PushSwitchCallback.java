/*
 * Receives the result of one GalveDorManager.switchAppPush call and holds the activity and the
 * requested state. On success it saves that state; on failure it posts a SwitchRevertTask through
 * runOnUiThread, so the switch view is changed on the UI thread.
 */
package com.mivaro.mobile.microshop.mine.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.galvedor.lib.callback.AckCallback;

public class PushSwitchCallback implements AckCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are read by SwitchRevertTask when it reverts the switch.
     */
    final PushSettingActivity pushSettingActivity;
    final boolean enabled;

    PushSwitchCallback(PushSettingActivity activity, boolean enabled) {
        pushSettingActivity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(String dialogMessage) {
        if (PatchProxy.proxy(new Object[]{dialogMessage}, this, changeQuickRedirect, false, 10109,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("PushSettingActivity", "appPushSwitch onSwitchSuccess:" + dialogMessage);
        // The requested state is stored only after the switch succeeds.
        pushSettingActivity.savePushSwitch(enabled);
    }

    @Override
    public void onFailure(String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 10110,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("PushSettingActivity", "appPushSwitch onSwitchFailure:" + errorMessage);
        pushSettingActivity.runOnUiThread(new SwitchRevertTask(this));
    }
}
