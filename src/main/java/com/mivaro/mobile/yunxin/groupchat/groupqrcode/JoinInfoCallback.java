/*
 * Receives the QR-code lookup result for GroupQRCodeJoinActivity and hides the loading view before
 * handling each of its three outcomes. Success shows the group card, failure shows a toast, and
 * rejection shows the invalid-code layout.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupQRCodeResult.QRCodeMember;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.GroupQRCodeTask;

public class JoinInfoCallback implements GroupQRCodeTask.QRCodeCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	final GroupQRCodeJoinActivity activity;

	JoinInfoCallback(GroupQRCodeJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(QRCodeMember qrCodeMember, boolean groupExist, GroupConversationInfo cInfo) {
		// The boolean is passed as a Byte, 1 for true and 0 for false, because the patch proxy
		// takes its arguments as an Object array.
		if (PatchProxy.proxy(new Object[]{qrCodeMember, new Byte(groupExist ? (byte) 1 : (byte) 0),
				cInfo}, this, changeQuickRedirect, false, 16437,
				new Class[]{QRCodeMember.class, boolean.class, GroupConversationInfo.class},
				Void.TYPE).isSupported) {
			return;
		}
		activity.hideInnerLoadView();
		activity.showGroupInfo(qrCodeMember, groupExist, cInfo);
	}

	@Override
	public void onFailure(String errorMsg) {
		if (PatchProxy.proxy(new Object[]{errorMsg},
				this, changeQuickRedirect, false, 16435, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		activity.hideInnerLoadView();
		// A null or empty message falls back to the fixed network-failure prompt.
		if (!TextUtils.isEmpty(errorMsg)) {
			activity.showToast(errorMsg);
		} else {
			activity.showToast("网络连接失败，请重试");
		}
	}

	@Override
	public void onRejected(String error) {
		if (PatchProxy.proxy(new Object[]{error},
				this, changeQuickRedirect, false, 16436, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Rejection replaces the group card with the invalid layout, whereas failure keeps the
		// current screen and only shows a toast.
		activity.hideInnerLoadView();
		activity.showInvalid(error);
	}
}
