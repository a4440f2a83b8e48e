/*
 * Forwards a tap on a DeleteMessageDialog button to that dialog's rightListener, if one is set,
 * and then closes the dialog.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogFirstButtonListener implements View.OnClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final DeleteMessageDialog dialog;
	
	DialogFirstButtonListener(DeleteMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// When a Robust patch is installed through patchRedirect, it takes over the click and none
		// of the code below runs.
		if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 17367, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (dialog.rightListener != null) {
			dialog.rightListener.onClick(view);
		}

		dialog.dismissAllowingStateLoss();
	}
}
