/*
 * Click listener that logs a statistics event and finishes GrabAuthActivity with a result Intent
 * holding the activity's account.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ConfirmResultClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final GrabAuthActivity activity;

    ConfirmResultClickListener(GrabAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("894005010");
        Intent intent = new Intent();
        // Comparing from the literal avoids a NullPointerException when loginTabSwitch is null.
        // Null and any value other than "1" take the else branch: "1" yields result code 4 with
        // extra phone, while "0" yields code 3 with extra account.
        if ("1".equals(activity.loginTabSwitch)) {
            intent.putExtra("phone", activity.account);
            activity.setResult(4, intent);
        } else {
            intent.putExtra("account", activity.account);
            activity.setResult(3, intent);
        }
        activity.finish();
    }

}
