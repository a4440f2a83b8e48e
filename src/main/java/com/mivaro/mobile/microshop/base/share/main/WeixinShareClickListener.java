/*
 * On click, captures the QR activity's share_root layout and passes it to shareBitmap with the
 * WeChat button id, which SaveAndShareRunnable maps to sharePicToFriend.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 微信分享
 */
public class WeixinShareClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final BarCodeShareActivity activity;

	WeixinShareClickListener(BarCodeShareActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7299,
				new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		activity.showLoadingView();
		RelativeLayout imgLayout = (RelativeLayout) activity
				.findViewById(R.id.share_root);
		// captureView draws share_root at its current size, so the capture shows the QR code and
		// text as they are displayed.
		Bitmap bitmap = activity.captureView(imgLayout);
		activity.shareBitmap(bitmap, R.id.barcode_weixin_shareBtn);
		activity.hideLoadingView();
	}
}
