/*
 * Records a click event under a fixed code and then closes the rebind dialog, leaving the host
 * screen as it was.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 绑定提示弹窗关闭事件
 */
public class RebindDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RebindWarnDialog dialog;

    RebindDismissClickListener(RebindWarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6560, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030250");
        // Dismiss runs only while the dialog is showing, so repeated taps do nothing further.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
