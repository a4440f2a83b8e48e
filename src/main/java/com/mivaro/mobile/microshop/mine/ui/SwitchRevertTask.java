/*
 * A Runnable posted after a failed push switch; it puts the switch back to its earlier state
 * without applying the change again.
 */
package com.mivaro.mobile.microshop.mine.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchRevertTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PushSwitchCallback callback;

    SwitchRevertTask(PushSwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10111,
                new Class[0], void.class).isSupported) {
            return;
        }
        // 开关复原
        callback.pushSettingActivity.switchButton.removeOnSwitchChangeListener(callback.pushSettingActivity);
        // For example, a failed attempt to turn push on (enabled true) resets the switch to off.
        callback.pushSettingActivity.switchButton.setChecked(!callback.enabled);
        callback.pushSettingActivity.switchButton.setOnSwitchChangeListener(callback.pushSettingActivity);
    }
}
