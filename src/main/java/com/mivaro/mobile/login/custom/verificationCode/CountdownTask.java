/*
 * Ticks the resend countdown of a RegetCodeButton once per second. It reads and decrements the
 * button's package-private counter fields and reposts itself on the button's handler until the
 * count reaches zero. At zero it re-enables the button, restores its text and colour, and notifies
 * the listener.
 */
package com.mivaro.mobile.login.custom.verificationCode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;

public class CountdownTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final RegetCodeButton button;

    CountdownTask(RegetCodeButton button) {
        this.button = button;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6492, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reached one tick after the label showed 1. The task is not reposted here, which ends the
        // loop.
        if (button.remainingSeconds == 0) {
            button.setText(button.getResources().getString(R.string.reget_checkcode));
            button.setEnabled(true);
            button.setTextColor(button.getResources().getColorStateList(R.color.pub_login_color_twenty_one));

            if (button.listener != null) {
                button.listener.onFinished(button.type);
            }
        } else {
            button.setText(Integer.toString(button.remainingSeconds) + button.getResources().getString(R.string.app_time_second));

            // With the default 90 seconds this fires once, on the tick whose label shows 70. A
            // total under 20 never triggers it.
            if (button.listener != null && button.totalSeconds - button.remainingSeconds == 20) {
                button.listener.onTwentySecondsElapsed(button.type);
            }

            // The decrement follows the label update, so the first tick shows the full total.
            button.remainingSeconds--;
            button.setEnabled(false);
            button.setTextColor(button.getResources().getColorStateList(R.color.grey_secound));
            button.handler.postDelayed(this, 1000L);
        }
    }
}
