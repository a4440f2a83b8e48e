/*
 * On click, captures the QR activity's share_root layout as a bitmap and hands it to shareBitmap
 * with the QQ button id as the share target.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * QQ分享
 */
public class QqShareClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final BarCodeShareActivity activity;

	QqShareClickListener(BarCodeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7301,
				new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		activity.showLoadingView();
		RelativeLayout imgLayout = (RelativeLayout) activity
				.findViewById(R.id.share_root);
		Bitmap bitmap = activity.captureView(imgLayout);
		activity.shareBitmap(bitmap, R.id.barcode_qq_shareBtn);
		// Runs right after shareBitmap starts its thread, so the loading view is hidden before the
		// save and share finish.
		activity.hideLoadingView();
	}
}
