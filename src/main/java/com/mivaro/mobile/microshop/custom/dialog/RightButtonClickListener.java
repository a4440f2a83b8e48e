/*
 * Click handler that CustomDialog2 puts on the left button when that button has no text but a
 * leftListener. It runs the dialog's leftListener, if set, with the clicked view, then dismisses
 * with dismissAllowingStateLoss, so the listener always runs first.
 */
package com.mivaro.mobile.microshop.custom.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;


    final CustomDialog2 dialog;

	RightButtonClickListener(CustomDialog2 dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8381, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		if (dialog.leftListener != null)
			dialog.leftListener.onClick(view);
		dialog.dismissAllowingStateLoss();
	}

}
