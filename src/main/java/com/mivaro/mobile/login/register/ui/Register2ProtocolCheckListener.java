/*
 * Tracks the protocol checkbox in activity.ruleAccepted. Checking sets it and logs a statistics
 * event, while unchecking shows the register_please_read_protocol toast and clears it. Both cases
 * end by refreshing the submit button through updateSubmitState().
 */
package com.mivaro.mobile.login.register.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register2Activity activity;

    Register2ProtocolCheckListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6735, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            activity.ruleAccepted = true;
            StatisticsTools.setClickEvent("1150205");
        } else {
            // The toast is shown before the flag is cleared, and no event is logged when the box
            // is unchecked.
            activity.showToastRes(R.string.register_please_read_protocol);
            activity.ruleAccepted = false;
        }
        // Called once per change, after the flag is set, so the button state follows the new
        // value.
        activity.updateSubmitState();
    }
}
