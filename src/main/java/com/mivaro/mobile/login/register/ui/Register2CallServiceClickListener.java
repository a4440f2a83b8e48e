/*
 * Logs a click event and then opens the phone dialer with a fixed service number already filled
 * in, on behalf of Register2Activity.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2CallServiceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Register2Activity activity;

    Register2CallServiceClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6749, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // 埋点
        StatisticsTools.setClickEvent("1030242");
        // 拨号
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer, and the user must still press call, so no call
        // permission is involved.
        intent.setData(Uri.parse("tel:" + "4000000000"));
        // If no app can handle the dial intent, startActivity would throw, so in that case the
        // click does nothing beyond logging.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }

    }
}
