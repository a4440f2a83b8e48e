/*
 * Handles the dialog's main button. It opens the system settings screen, runs the optional caller
 * listener, records a click statistics event and dismisses the dialog, and the dismissal in turn
 * saves the close state.
 */
package com.mivaro.mobile.yunxin.view.notifydialog;

import android.view.View;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class OpenSettingsClickListener implements View.OnClickListener {
	final RemindOpenNotifiDialog dialog;

	OpenSettingsClickListener(RemindOpenNotifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.openNotificationSettings();

		if (dialog.gotoOpenListener != null) {
			dialog.gotoOpenListener.onClick(v);
		}

		StatisticsTools.setClickEvent("11200002");
		dialog.dismiss();
	}
}
