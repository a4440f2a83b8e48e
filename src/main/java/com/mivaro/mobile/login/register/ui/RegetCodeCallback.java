/*
 * Countdown listener for RegetCodeButton that forwards both of its callbacks to GrabAuthActivity.
 * onTwentySecondsElapsed passes its times count to updateVoiceViews, and onFinished passes
 * lastTimes to hideVoiceViews. The listener keeps no state of its own, so all view changes happen
 * in the activity.
 */
package com.mivaro.mobile.login.register.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.custom.verificationCode.RegetCodeButton;

public class RegetCodeCallback implements RegetCodeButton.CountdownListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    RegetCodeCallback(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwentySecondsElapsed(int times) {
        if (PatchProxy.proxy(new Object[]{new Integer(times)}, this, changeRedirect, false, 6648, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.updateVoiceViews(times);
    }

    @Override
    public void onFinished(int lastTimes) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastTimes)}, this, changeRedirect, false, 6647, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count is passed through unchanged; its meaning is left to hideVoiceViews.
        activity.hideVoiceViews(lastTimes);
    }

}
