/*
 * Touch listener that logs each touch action under the activity's TAG and, on a finger going down,
 * records two statistics click events. Its body returns false, so the touch is not consumed and
 * the view's own handling still runs.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ActionShareTouchListener implements View.OnTouchListener {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareTouchListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Unlike the void hooks, this one declares Boolean.TYPE, so when redirected the redirect's
		// boolean is returned in place of the body's result.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this,
				changeQuickRedirect, false, 10412, new Class[] { View.class,
						MotionEvent.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		SuningLog.i(activity.TAG, "--- onTouch " + event.getAction());
		// Only ACTION_DOWN is counted, so one gesture with its moves and ACTION_UP records the two
		// events once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			StatisticsTools.setClickEvent("300003001");
			StatisticsTools.setClickEvent("104003001");
		}
		// Returning false leaves the event to the view and any click listener, so taps still reach
		// them.
		return false;
	}
}
