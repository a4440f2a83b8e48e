/*
 * Click listener bound to one tab index, fixed at construction; a click asks the owning
 * SuningTabActivity to make that tab current through setCurrentTab.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	final SuningTabActivity activity;
	/**
	 * Position passed to setCurrentTab on every click; one listener instance serves one tab.
	 */
	final int tabIndex;

	TabClickListener(SuningTabActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
    public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7924,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		activity.setCurrentTab(tabIndex);
	}
}
