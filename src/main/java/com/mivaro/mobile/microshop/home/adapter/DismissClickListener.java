/*
 * Click handler that dismisses the dialog it was given, unless a Robust patch takes the call. The
 * dialog is fixed at construction, so each dialog needs its own listener instance.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener{
	// Robust hot-patch redirect hook
	public static ChangeQuickRedirect quickRedirect;
	final GradeCouponCell adapter;
	final Dialog dialog;
	DismissClickListener(GradeCouponCell adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 9360, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the dialog is touched here; the GradeCouponCell reference plays no part in the
		// click.
		dialog.dismiss();
	}
}
