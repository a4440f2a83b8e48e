/*
 * Click listener that finishes the activity it was given; because it accepts any Activity, it is
 * not tied to one screen and can serve as a close or cancel button anywhere.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 内部二维码图像关闭 (also the share panel's cancel button)
 */
public class CloseClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final android.app.Activity activity;

	CloseClickListener(android.app.Activity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7302,
				new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		activity.finish();
	}
}
