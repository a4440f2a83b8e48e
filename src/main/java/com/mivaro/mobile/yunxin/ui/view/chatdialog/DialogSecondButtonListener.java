/*
 * Click handler for a DeleteMessageDialog button that runs the dialog's rightListener when present
 * and then dismisses the dialog.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogSecondButtonListener implements View.OnClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final DeleteMessageDialog dialog;

	DialogSecondButtonListener(DeleteMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 17368, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (dialog.rightListener != null) {
			dialog.rightListener.onClick(view);
		}

		// The dialog is dismissed whether or not a listener exists. The state-loss variant lets
		// dismissal run even after the host has saved its state.
		dialog.dismissAllowingStateLoss();
	}
}
