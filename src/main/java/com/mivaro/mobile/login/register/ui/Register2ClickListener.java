/*
 * Logs a click event and then asks Register2Activity to send the SMS code.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Register2Activity activity;

    Register2ClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A supporting PatchProxy redirect takes over the click, which skips both the logging and
        // the SMS request.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6745, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // 埋点
        StatisticsTools.setClickEvent("1030238");
        // The event is logged first, so it is recorded even if sendSmsToPhone throws.
        activity.sendSmsToPhone();// 注册
    }
}
