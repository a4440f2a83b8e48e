/*
 * Click listener that only records one statistics click event. It keeps the
 * CreateActionShareActivity but never reads it.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ActionShareSecondStatClickListener implements View.OnClickListener {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareSecondStatClickListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When redirected, the body is skipped and no event is recorded.
		if (PatchProxy.proxy(new Object[] { v }, this,
				changeQuickRedirect, false, 10417, new Class[] { View.class },
				Void.TYPE).isSupported) {
			return;
		}
		// Recording the event is the only effect of the click here.
		StatisticsTools.setClickEvent("104006002");
	}
}
