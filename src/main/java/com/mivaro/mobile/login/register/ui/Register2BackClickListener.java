/*
 * Logs a statistics event and closes Register2Activity with finish() without setting a result, so
 * the caller gets any result set earlier, or RESULT_CANCELED if none was.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2BackClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before finish(), so the event is recorded as the screen closes.
        StatisticsTools.setClickEvent("1030240");
        activity.finish();
    }
}
