/*
 * Handles the close button of the rebind dialog: it records a click event, dismisses the dialog if
 * it is showing, and finishes the host when the dialog's context is a GrabAuthActivity.
 */
package com.mivaro.mobile.login.custom.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.register.ui.GrabAuthActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 关闭按钮点击事件
 */
public class RebindCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RebindWarnDialog dialog;

    RebindCloseClickListener(RebindWarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6561, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1030252");
        // The isShowing check means a dialog that is already gone is not dismissed again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A host of any other context type stays open, and only the dialog goes away.
        if (dialog.context instanceof GrabAuthActivity) {
            ((GrabAuthActivity) dialog.context).finish();
        }
    }
}
