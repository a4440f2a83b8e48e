/*
 * Forwards a bottom-tab change to the owning SuningTabActivity: it passes the tag to
 * onBottomTabChanged, then resolves the tag to an index in mTabHost and syncs the mTWLarger and
 * mTWStatus widgets to that index.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.widget.TabHost;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	final SuningTabActivity activity;

	TabChangeListener(SuningTabActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onTabChanged(String tag) {
		if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 7923,
				new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		activity.onBottomTabChanged(tag);
		int tabIndex = activity.mTabHost.indexOfTab(tag);
		activity.synchronizeSpecialTab(activity.mTWLarger, tabIndex);
		activity.synchronizeSpecialTab(activity.mTWStatus, tabIndex);
	}
}
