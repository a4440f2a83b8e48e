/*
 * Load callback that ImagePagerAdapter uses for empty or http(s) image sources; when loading
 * completes it only hides the page's loading spinner and does not touch the image itself.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ProgressHideOnLoadListener implements LoadListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImagePagerAdapter adapter;
    final ProgressBar loadingBar;

    ProgressHideOnLoadListener(ImagePagerAdapter adapter, ProgressBar loadingBar) {
        this.adapter = adapter;
        this.loadingBar = loadingBar;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        // A redirect in patchRedirect that reports isSupported replaces the body below.
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, patchRedirect, false, 13654, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the spinner also stops taking layout space.
        loadingBar.setVisibility(View.GONE);
    }
}
