/*
 * Collects image URLs reported by ShareImageAdapter into the checkedImageUrls of
 * CreatePGShareActivity, skipping any URL already present.
 */
package com.mivaro.mobile.microshop.popularize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;

public class PgShareSelectionListener implements ShareImageAdapter.ImageUrlCallback {
	final CreatePGShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	PgShareSelectionListener(CreatePGShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUrlLoaded(String imageUrl) {
		// When redirected, the body is skipped and the URL is not collected.
		if (PatchProxy.proxy(new Object[] { imageUrl }, this,
				changeQuickRedirect, false, 10449,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// add the image url if not yet present
		if (!this.activity.checkedImageUrls.contains(imageUrl)) {
			// Reached only for a URL not yet in the list, so repeated reports of one image add it
			// once.
			this.activity.checkedImageUrls.add(imageUrl);
		}
	}
}
