/*
 * Drives one tick of a RegetCodeButton countdown: it reads and decrements the button's remainTime,
 * updates its text, enabled state and colour, and reposts itself on the button's handler each
 * second until the count reaches zero, then re-enables the button and notifies its listener.
 */
package com.mivaro.mobile.components.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;

public class CountDownRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RegetCodeButton outer;

    CountDownRunnable(RegetCodeButton outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (outer.remainTime == 0) {
            outer.setText(outer.getResources().getString(R.string.cpt_reget_checkcode));
            outer.setEnabled(true);
            outer.setTextColor(outer.getResources().getColorStateList(R.color.cpt_color_twenty_one));
            if (outer.listener != null) {
                outer.listener.countDownFinished();
            }
        } else {
            // Shows the value before decrementing, so a start of 90 displays 90 down to 1, and the
            // following tick, at zero, shows the reget text instead.
            outer.setText(Integer.toString(outer.remainTime) + outer.getResources().getString(R.string.cpt_app_time_second));
            outer.remainTime--;
            outer.setEnabled(false);
            outer.setTextColor(outer.getResources().getColorStateList(R.color.cpt_grey_secound));
            outer.handler.postDelayed(this, 1000L);// 启动倒计时
        }
    }
}
