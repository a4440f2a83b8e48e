/*
 * Close-button listener for the product dialog built in ClipShareHelper.showShareDialog. After the
 * PatchProxy check it records one click event through StatisticsTools, with the same event id the
 * failure dialog's close listener sends.
 */
package com.mivaro.mobile.microshop.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ShareDialogCancelListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ClipShareHelper owner;

    ShareDialogCancelListener(ClipShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8292, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("100014001");
    }
}
