/*
 * Delivers the group-detail result to GroupQRCodeActivity. On success it draws the QR code from
 * the result's getTitle() value and sets the tip from getDescription(); on failure it shows a
 * toast. In both cases the loading view is hidden last.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.QRCodeDetailInfo;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.ResultCallback2;

public class QRCodeInfoCallback implements ResultCallback2<QRCodeDetailInfo> {
	public static ChangeQuickRedirect changeQuickRedirect;
	final GroupQRCodeActivity activity;

	QRCodeInfoCallback(GroupQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(QRCodeDetailInfo result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16422,
				new Class[]{QRCodeDetailInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null result still hides the loading view but leaves the QR image and the tip unset.
		if (result != null) {
			activity.showQRCode(result.getTitle());
			activity.qrTipView.setText(result.getDescription());
		}
		activity.hideInnerLoadView();
	}

	@Override
	public void onFailure(String errorMsg) {
		if (PatchProxy.proxy(new Object[]{errorMsg},
				this, changeQuickRedirect, false, 16423, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		// A null or empty message falls back to the fixed network-failure prompt.
		if (!TextUtils.isEmpty(errorMsg)) {
			activity.showToast(errorMsg);
		} else {
			activity.showToast("网络连接失败，请重试");
		}
		activity.hideInnerLoadView();
	}

}
