/*
 * Click handler for the join button: once the activity holds a QR result, it requests to join
 * using the QRCodeMember's getName() value as the group id, and before that it ignores clicks.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JoinClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final GroupQRCodeJoinActivity activity;

	JoinClickListener(GroupQRCodeJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
				16434, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		if (activity.groupInfo != null) {
			activity.requestGroupInfo(activity.groupInfo.getName());
		}
	}
}
