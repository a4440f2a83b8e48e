/*
 * Handles the dial button of the phone-number prompt. It copies the span's number into the static
 * RuntimeUtils.defaultValue, then asks for the CALL_PHONE permission through RuntimeUtils, and
 * dials at once only when that call returns true.
 */
package com.mivaro.mobile.yunxin.ui.chat.link;

import android.Manifest;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;

public class PhoneCallClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ChatUrlClickSpan owner;

	PhoneCallClickListener(final ChatUrlClickSpan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false,
				17268, new Class[] { View.class }, void.class).isSupported) {
			return;
		}
		RuntimeUtils.defaultValue = owner.content;
		if (RuntimeUtils.requestPermissionIfNeeded(owner.activity, Manifest.permission.CALL_PHONE, 5)) {
			RuntimeUtils.callPhone(owner.activity, owner.content);
		}
	}

}
