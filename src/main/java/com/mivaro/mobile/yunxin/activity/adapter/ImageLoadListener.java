/*
 * Completes an image load for AlbumPreviewAdapter. It turns the loaded bitmap upright using the
 * rotation read for imageUrl, scales it to the adapter's screen size and puts it in the target
 * view, then hides the progress bar.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;

/**
 * 图片加载监听
 */
public class ImageLoadListener implements LoadListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Supplies screenWidth and screenHeight for the scaling step.
	 */
	final AlbumPreviewAdapter listener;
	final String imageUrl;
	final ProgressBar progressBar;

	ImageLoadListener(AlbumPreviewAdapter listener, String imageUrl, ProgressBar progressBar) {
		this.listener = listener;
		this.imageUrl = imageUrl;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadCompleted(View view, ImageInfo info) {
		if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 13636, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// When the load yields no bitmap, nothing is displayed, but the progress bar is still
		// hidden below, so the spinner does not stay up.
		Bitmap srcBitmap = info.getBitmap();
		if (srcBitmap != null) {
			int rotation = FileBytesHelper.getRotationDegree(imageUrl);
			if (0 != rotation) {
				Bitmap rotaBitmap = FileBytesHelper.rotateBitmap(rotation, srcBitmap);
				// The source is recycled only when rotation produced a separate bitmap; if
				// rotateBitmap returned the same object, recycling it would free the pixels about
				// to be scaled.
				if (rotaBitmap != srcBitmap) {
					srcBitmap.recycle();
				}
				// The target view must be an ImageView, since the cast throws otherwise.
				Bitmap viewBitmap = FileBytesHelper.scaleBitmap(rotaBitmap, listener.screenWidth, listener.screenHeight);
				((ImageView) view).setImageBitmap(viewBitmap);
			} else {
				Bitmap viewBitmap = FileBytesHelper.scaleBitmap(srcBitmap, listener.screenWidth, listener.screenHeight);
				((ImageView) view).setImageBitmap(viewBitmap);
			}
		}
		progressBar.setVisibility(View.GONE);
	}
}
