/*
 * Handles the load of the QR code image for CreatePGShareActivity. On success it saves the image
 * through ShareImageUtil, keyed on the trimmed wxQrcodeUrl of pgShareBean, and stores the path
 * back with setWxQrCachePath. A null bitmap only files a business exception report.
 */
package com.mivaro.mobile.microshop.popularize;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

/**
 * 小程序分享时用于合成的二维码
 */
public class PgShareWxQrLoadListener implements ImageLoader.OnLoadCompleteListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CreatePGShareActivity activity;

	PgShareWxQrLoadListener(final CreatePGShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams imageLoadedParams) {
		if (PatchProxy.proxy(new Object[] { bitmap, view, url, imageLoadedParams }, this,
				changeQuickRedirect, false, 10453, new Class[] { Bitmap.class, View.class, String.class,
						ImageLoadedParams.class }, Void.TYPE).isSupported) {
			return;
		}
		if (bitmap != null) {
			// trim() makes a URL with surrounding spaces give the same key as the bare URL. A null
			// wxQrcodeUrl would throw here.
			String fileSDPath = ShareImageUtil.getInstance().saveShareImage(
					bitmap, this.activity.pgShareBean.getWxQrcodeUrl().trim(), false);
			// The cache path is written to the same bean that supplied the URL, so later readers
			// of pgShareBean find the saved file.
			this.activity.pgShareBean.setWxQrCachePath(fileSDPath);
		} else {
			// On failure, the bean keeps any earlier cache path.
			ExceptionReporter.reportBusiException(CreatePGShareActivity.class, "", "tuike-share-1003", "分享页-小程序合成失败");
		}

	}
}
