/*
 * Handles a long press on a zoomable image in the pager: once loading is finished, it asks the
 * activity to save the picture, passing the pressed view's tag as the source string along with the
 * photo view. The unpatched path always returns true, so the long press is consumed even when
 * nothing is saved.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

public class ImageLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;

    final ProgressBar progressBar;

    final PhotoView photoView;

    ImageLongClickListener(ImagePagerActivity activity, ProgressBar progressBar, PhotoView photoView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public boolean onLongClick(View arg) {
        // If a Robust patch supports this method, its boolean result is returned and the code
        // below does not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this,
                changeQuickRedirect, false, 13461, new Class[]{View.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // only react once the image has finished loading
        if (progressBar.getVisibility() == View.GONE) {
            // The pressed view must be an ImageView whose tag is a String, or these casts throw.
            ImageView imageView = (ImageView) arg;
            activity.savePic(
                    (String) imageView.getTag(), photoView);
        }
        return true;
    }
}
