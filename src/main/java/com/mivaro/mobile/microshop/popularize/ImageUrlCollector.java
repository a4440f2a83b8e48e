/*
 * Gathers image URLs reported by ShareImageAdapter into the activity's checkedImages list.
 */
package com.mivaro.mobile.microshop.popularize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;

public class ImageUrlCollector implements ShareImageAdapter.ImageUrlCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CreateShareActivity shareActivity;

    ImageUrlCollector(CreateShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void onUrlLoaded(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10513, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each URL is added once; a repeated callback for the same URL leaves a single entry.
        if (!shareActivity.checkedImages.contains(url)) {
            shareActivity.checkedImages.add(url);
        }
    }
}
