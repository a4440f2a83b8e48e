/*
 * Sizes the similar-items list of CommodityActivity around the bottom share bar and records how
 * far the similar title sits below the banner. It reads measured heights and window positions, so
 * its values are only meaningful after layout has run.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取底部分享栏的高度
 */
public class CommodityLayoutRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CommodityActivity activity;

	CommodityLayoutRunnable(CommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 10386, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// get bottom height
		final int bottomHeight = this.activity.bottomLayout.getMeasuredHeight();
		// A bar that is invisible or gone adds 0 padding. For example, a visible bar measured at
		// 120px gives 120px of bottom padding to the list.
		int bottomShareHeight = 0;
		if (this.activity.bottomLayout.getVisibility() == View.VISIBLE) {
			bottomShareHeight = bottomHeight;
		}

		// reset padding
		this.activity.similarRecyclerView.setPadding(0, 0, 0, bottomShareHeight);

		// offset of the similar title below the banner
		int[] location = new int[2];
		this.activity.bannerContainer.getLocationInWindow(location);
		int[] titleLocation = new int[2];
		this.activity.similarTitleLayout.getLocationInWindow(titleLocation);
		// Index 1 of each array is y. With the banner at y=200 and the title at y=950 in the
		// window, pageNumber becomes 750.
		this.activity.pageNumber = titleLocation[1] - location[1];

	}
}
