/*
 * Click listener that logs a statistics event and closes GrabAuthActivity with result code 5 and
 * no data Intent, so a caller that used startActivityForResult receives code 5 in
 * onActivityResult.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CancelResultClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    CancelResultClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6651, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("894005011");
        // setResult has to run before finish for the code to reach the caller.
        activity.setResult(5);
        activity.finish();
    }

}
