/*
 * Handles the finished load of an image for CreateActionShareActivity by writing it to a file
 * through ShareImageUtil.saveImageFile, keyed on the activity's shareUrl, and storing the returned
 * path in the activity's filePath.
 */
package com.mivaro.mobile.microshop.popularize;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;

public class ActionShareQrLoadListener implements ImageLoader.OnLoadCompleteListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CreateActionShareActivity activity;

	ActionShareQrLoadListener(final CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams imageLoadedParams) {
		// When the method is redirected, the redirect replaces the body and the save is skipped.
		if (PatchProxy.proxy(new Object[] { bitmap, view, url, imageLoadedParams }, this,
				changeQuickRedirect, false, 10411, new Class[] { Bitmap.class, View.class, String.class,
						ImageLoadedParams.class }, Void.TYPE).isSupported) {
			return;
		}
		// A null bitmap leaves filePath as it was and reports no error.
		if (bitmap != null) {

			// save the loaded image to a file
			this.activity.filePath = ShareImageUtil.getInstance().saveImageFile(bitmap, this.activity.shareUrl,true, true);
		}

	}
}
