/*
 * Handles the dialog's close icon. It runs the optional caller close listener, saves the closed
 * flag, the current app version code and the close time in milliseconds to preferences, and then
 * dismisses the dialog. show() later reads these three values to decide whether to reappear.
 */
package com.mivaro.mobile.yunxin.view.notifydialog;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * 关闭窗口按钮点击监听事件
 */
public class CloseClickListener implements View.OnClickListener {
	final RemindOpenNotifiDialog dialog;

	CloseClickListener(RemindOpenNotifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.closeListener != null) {
			dialog.closeListener.onClick(v);
		}

		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_has_closed", "yes");
		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_last_version", dialog.getVersionCode(dialog.context));
		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_closed_time", System.currentTimeMillis());
		// Dismissing also fires the dialog's dismiss listener, which writes the same three values
		// again.
		dialog.dismiss();
	}
}
