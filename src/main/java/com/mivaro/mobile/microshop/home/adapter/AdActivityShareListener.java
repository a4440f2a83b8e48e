/*
 * Click handler for an ad activity's share button. It opens the create-share page through
 * IntentRouter, passing the activity id in a Bundle. A Robust patch can take the call first.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesItemBean;

public class AdActivityShareListener implements View.OnClickListener{
	// Robust hot-patch redirect hook
	public static ChangeQuickRedirect quickRedirect;
	/**
	 * Supplies the context (owner.mContext) that IntentRouter is built with on each click.
	 */
	final AdActivitiesItem owner;
	final HomeAdActivitiesItemBean activityItem;

	AdActivityShareListener(AdActivitiesItem owner,HomeAdActivitiesItemBean activityItem) {
		this.owner=owner;
		this.activityItem=activityItem;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 9365, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The bundle carries only the activity id, under the key "activityId", which the share
		// page receives.
		Bundle bun = new Bundle();
		bun.putString("activityId",activityItem.getActivityId());
		new IntentRouter(owner.mContext).openCreateActionShare(bun);
	}
}
