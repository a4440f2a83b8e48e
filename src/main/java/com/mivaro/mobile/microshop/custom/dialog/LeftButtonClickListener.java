/*
 * Click handler for the dialog's left button when that button has text. It runs the dialog's
 * leftListener, if set, with the clicked view, then calls dismissAllowingStateLoss, which does not
 * throw after the host has saved its state.
 */
package com.mivaro.mobile.microshop.custom.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LeftButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;


    final CustomDialog2 dialog;

	LeftButtonClickListener(CustomDialog2 dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8380, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		if (dialog.leftListener != null)
			dialog.leftListener.onClick(view);
		dialog.dismissAllowingStateLoss();
	}
}
