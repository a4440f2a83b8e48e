/*
 * Click listener that logs a statistics event and opens the system dialer prefilled with a fixed
 * tel: number. ACTION_DIAL only shows the number and does not place the call, so no call
 * permission is involved.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class DialPhoneClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final EmailRegisterActivity activity;

    DialPhoneClickListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6619, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("895005006");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" +
                "4000000000"));
        // resolveActivity returns null when no app handles ACTION_DIAL. In that case startActivity
        // would throw ActivityNotFoundException, so the click does nothing beyond the logged
        // event.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

}
