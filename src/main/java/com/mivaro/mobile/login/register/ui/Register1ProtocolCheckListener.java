/*
 * When the box is checked, sets the flag and logs a statistics event; when it is unchecked, first
 * shows the register_please_read_protocol toast and then clears the flag. Either way,
 * createActionView() refreshes the view afterwards.
 */
package com.mivaro.mobile.login.register.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Mirrors the protocol checkbox into activity.mRuleFlag.
 */
public class Register1ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1ProtocolCheckListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6697, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            activity.mRuleFlag = true;
            StatisticsTools.setClickEvent("1150205");
        } else {
            // No statistics event is logged when the box is unchecked.
            activity.showToastRes(R.string.register_please_read_protocol);
            activity.mRuleFlag = false;
        }
        // Runs after the flag is assigned in both branches, so the rebuilt action view reflects
        // the new checkbox state.
        activity.createActionView();
    }
}
