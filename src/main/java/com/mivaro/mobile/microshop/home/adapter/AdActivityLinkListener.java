/*
 * Click handler for an ad activity's image. Unless a Robust patch takes the call, it forwards to
 * the bean's URL through PageRouterUtils.homeBtnForward.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesItemBean;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class AdActivityLinkListener implements View.OnClickListener{
	// Robust hot-patch redirect hook
	public static ChangeQuickRedirect quickRedirect;
	final AdActivitiesItem owner;
	final HomeAdActivitiesItemBean activityItem;

	AdActivityLinkListener(AdActivitiesItem owner,HomeAdActivitiesItemBean activityItem) {
		this.owner=owner;
		this.activityItem=activityItem;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 9364, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The URL is read from the bean at click time, not copied at construction.
		PageRouterUtils.homeBtnForward(activityItem.getUrl());
	}
}
