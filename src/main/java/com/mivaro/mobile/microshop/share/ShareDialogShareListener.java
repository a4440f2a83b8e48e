/*
 * Right-button listener for the failure dialog built in ClipShareHelper.showTransferFailedDialog.
 * After the PatchProxy check it records a single click event through StatisticsTools and does
 * nothing else.
 */
package com.mivaro.mobile.microshop.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShareDialogShareListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ClipShareHelper owner;

    ShareDialogShareListener(ClipShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8293, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("100014003");
    }
}
