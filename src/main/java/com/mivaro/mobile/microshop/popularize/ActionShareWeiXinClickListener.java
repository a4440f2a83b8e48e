/*
 * On click, records a statistics event and then hands the CreateActionShareActivity to
 * ShareUtils.toWeiXin to start the share.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ActionShareWeiXinClickListener implements View.OnClickListener {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareWeiXinClickListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When redirected, neither the event nor the share call runs.
		if (PatchProxy.proxy(new Object[] { v }, this,
				changeQuickRedirect, false, 10416, new Class[] { View.class },
				Void.TYPE).isSupported) {
			return;
		}
		// to send to weixin
		StatisticsTools.setClickEvent("104006001");

		// The event is recorded before this call, so it is counted even if the share call throws.
		ShareUtils.toWeiXin(this.activity);
	}
}
