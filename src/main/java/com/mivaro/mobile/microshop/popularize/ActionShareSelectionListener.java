/*
 * Collects image URLs reported by ShareImageAdapter into the activity's checkedImageUrls, skipping
 * any URL already present.
 */
package com.mivaro.mobile.microshop.popularize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;

public class ActionShareSelectionListener implements ShareImageAdapter.ImageUrlCallback {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareSelectionListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUrlLoaded(String imageUrl) {
		// When redirected, the body is skipped and the URL is not collected.
		if (PatchProxy.proxy(new Object[] { imageUrl }, this,
				changeQuickRedirect, false, 10414,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// add the image url if not yet present
		if (!this.activity.checkedImageUrls.contains(imageUrl)) {
			// The contains check keeps each URL in the list at most once, even when the adapter
			// reports the same image again.
			this.activity.checkedImageUrls.add(imageUrl);
		}
	}
}
