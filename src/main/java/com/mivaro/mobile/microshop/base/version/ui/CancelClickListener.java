/*
 * Handles the cancel button of the normal update dialog. It logs a click statistic, records the
 * cancellation, dismisses the dialog and posts the same update event that
 * VersionUpdateControl.notifyPushDialog posts.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.mine.event.MineEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CancelClickListener implements View.OnClickListener {
    final NormalUpdateDialog control;
    public static ChangeQuickRedirect changeQuickRedirect;

    CancelClickListener(NormalUpdateDialog control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7476, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int number = UpdatePrefs.nextPromptCount();
        // The index equals the stored total cancel count: a count of 0 gives number 1 and index 0.
        // A count outside the secondary id table skips the statistic.
        int index = number - 1;
        if (!control.manualUpdate) {
            if (index >= 0 && index < NormalUpdateDialog.CLICK_EVENT_IDS_SECONDARY.length) {
                StatisticsTools.setClickEvent(NormalUpdateDialog.CLICK_EVENT_IDS_SECONDARY[index]);
            }
        } else {
            StatisticsTools.setClickEvent("11100038");
        }
        control.saveCancelState();
        UpdateHelper.saveUpdateFlag(true);
        control.dialog.dismiss();
        //发送更新事件
        EventBus.getDefault().post(new MineEvent(110));
    }
}
