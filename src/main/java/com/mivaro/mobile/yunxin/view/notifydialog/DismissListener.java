/*
 * On any dismissal of the reminder dialog, including back press or an outside touch, delegates to
 * saveDismissState so that the close flag, version and time are stored.
 */
package com.mivaro.mobile.yunxin.view.notifydialog;

import android.content.DialogInterface;

/**
 * Dismiss后状态保存
 */
public class DismissListener implements DialogInterface.OnDismissListener {
	final RemindOpenNotifiDialog dialog;

	DismissListener(RemindOpenNotifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// this.dialog is the reminder dialog; the parameter of the same name is the platform
		// interface and is not used.
		this.dialog.saveDismissState();
	}
}
