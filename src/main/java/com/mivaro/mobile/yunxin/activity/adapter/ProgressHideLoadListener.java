/*
 * Load callback for AlbumPreviewAdapter that only hides the progress bar once loading completes
 * and does nothing with the loaded image or view.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 进度条隐藏
 */
public class ProgressHideLoadListener implements LoadListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final AlbumPreviewAdapter listener;
	final ProgressBar progressBar;

	ProgressHideLoadListener(AlbumPreviewAdapter listener, ProgressBar progressBar) {
		this.listener = listener;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadCompleted(View view, ImageInfo info) {
		if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 13637, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// GONE rather than INVISIBLE, so the bar also gives up its layout space.
		progressBar.setVisibility(View.GONE);
	}
}
