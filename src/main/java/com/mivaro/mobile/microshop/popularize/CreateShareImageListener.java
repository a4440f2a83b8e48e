/*
 * Handles the load of one share image for CreateShareActivity. On success it saves the bitmap
 * through ShareImageUtil.saveShareImage, puts the path in shareInfo.fileInSDCard and adds the
 * image URL to selectedShareUrls. On failure it files a business exception report. The URL comes
 * from the constructor rather than the callback's url argument, so the saved file and the selected
 * list use the URL the caller gave.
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
 * 保存下载回来的小程序图，用作分享时的图片
 */
public class CreateShareImageListener implements ImageLoader.OnLoadCompleteListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CreateShareActivity activity;
	final String imageUrl;

	CreateShareImageListener(final CreateShareActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams imageLoadedParams) {
		if (PatchProxy.proxy(new Object[] { bitmap, view, url, imageLoadedParams }, this,
				changeQuickRedirect, false, 10516, new Class[] { Bitmap.class, View.class, String.class,
						ImageLoadedParams.class }, Void.TYPE).isSupported) {
			return;
		}
		if (bitmap != null) {
			// Each successful load overwrites fileInSDCard, so when several images load, the path
			// of the last one to finish is the one kept.
			this.activity.shareInfo.fileInSDCard = ShareImageUtil.getInstance().saveShareImage(bitmap, this.imageUrl, false);
			// The URL is added only after the file is saved, so a URL appears in the list only for
			// an image that loaded.
			this.activity.selectedShareUrls.add(this.imageUrl);
		} else {
			// A failed load leaves fileInSDCard and selectedShareUrls unchanged.
			ExceptionReporter.reportBusiException(CreateShareActivity.class, "", "tuike-share-1003", "分享页-小程序合成失败");
		}
	}
}
