/*
 * Click listener that logs a statistics event and starts EmailRegisterActivity for a result from
 * GrabAuthActivity.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RegisterRedirectClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    RegisterRedirectClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6652, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("894005012");
        Intent intent = new Intent(activity, EmailRegisterActivity.class);
        // Request code 2 comes back to GrabAuthActivity's onActivityResult when
        // EmailRegisterActivity finishes, paired with whatever result code that activity set.
        activity.startActivityForResult(intent, 2);
    }

}
