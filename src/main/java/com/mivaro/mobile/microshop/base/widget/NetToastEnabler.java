/*
 * Runnable that, when run, sets the static SuningActivity.NET_NOT_CONNECT_TOAST_ENABLED flag to
 * true; being static, the flag is shared class-wide, and running it again changes nothing.
 */
package com.mivaro.mobile.microshop.base.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetToastEnabler implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
	final SuningActivity activity;

	NetToastEnabler(SuningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7719, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		SuningActivity.NET_NOT_CONNECT_TOAST_ENABLED = true;
	}
}
