package com.mivaro.mobile.microshop.base;

import android.view.View;

import com.galvedor.lib.GalveDorManager;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;

/**
 * "Turn on" button of pushSwitchDialog: switches push messages on, as the push settings screen
 * does, and closes the dialog.
 */
public class OpenPushClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenPushClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalveDorManager.setPushEnable(true);
        PushSwitchUtil.setPushSwitchOpen(activity, true);
        activity.pushSwitchDialog.dismiss();
    }
}
