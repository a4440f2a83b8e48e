/*
 * Checkbox listener for the user-agreement box on the first bind-phone screen. It copies the
 * checked state into the activity's protocolChecked flag, logs a statistic when the box is checked
 * and shows a read-the-agreement message when it is unchecked. It then refreshes the button state
 * in both cases.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 用户使用协议状态改变的监听器
 */
public class UnionLogonBindPhone1ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UnionLogonBindPhoneActivity1 activity;

    UnionLogonBindPhone1ProtocolCheckListener(UnionLogonBindPhoneActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, (byte) (isChecked ? 1 : 0) }, this, patchRedirect, false, 6865, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            activity.protocolChecked = true;
            // Codes exist only for loginType 0, 1 and 3; other types set the flag without logging.
            if (activity.loginType == 0) {
                StatisticsTools.setClickEvent("1160220");
            } else if (activity.loginType == 1) {
                StatisticsTools.setClickEvent("1170220");
            } else if (activity.loginType == 3) {
                StatisticsTools.setClickEvent("1040220");
            }
        } else {
            // Unchecking shows the prompt and clears the flag; refreshButtonState below runs in
            // both branches, so it always sees the flag just written.
            activity.showMessage(R.string.register_please_read_protocol);
            activity.protocolChecked = false;
        }
        activity.refreshButtonState();
    }
}
