/*
 * Load callback for local images in ImagePagerAdapter: it applies the rotation recorded for the
 * file, scales the result to the screen size stored in the adapter, sets it on the loaded view,
 * and then hides the page's loading spinner. The view passed in must be an ImageView.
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

public class ImageTagLoadListener implements LoadListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImagePagerAdapter adapter;
    final String imageUrl;
    final ProgressBar loadingBar;

    ImageTagLoadListener(ImagePagerAdapter adapter, String imageUrl, ProgressBar loadingBar) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.loadingBar = loadingBar;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, patchRedirect, false, 13653, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap skips display, but the spinner is still hidden below.
        Bitmap bitmap = imageInfo.getBitmap();
        if (bitmap != null) {
            int rotateDegree = FileBytesHelper.readRotationDegree(imageUrl);
            // The degree comes from the file at imageUrl; zero means the bitmap is scaled as is,
            // while for example 90 rotates it before scaling.
            if (rotateDegree != 0) {
                Bitmap rotateBitmap = FileBytesHelper.rotateBitmap(rotateDegree, bitmap);
                // The source is recycled only when rotateBitmap returned a new bitmap, because
                // recycling the returned instance itself would leave nothing to draw.
                if (rotateBitmap != bitmap) {
                    bitmap.recycle();
                }

                Bitmap actualBitmap = FileBytesHelper.scaleBitmap(rotateBitmap, adapter.screenWidth, adapter.screenHeight);
                ((ImageView) view).setImageBitmap(actualBitmap);
            } else {
                Bitmap actualBitmap = FileBytesHelper.scaleBitmap(bitmap, adapter.screenWidth, adapter.screenHeight);
                ((ImageView) view).setImageBitmap(actualBitmap);
            }
        }
        // Runs whether or not a bitmap arrived, so the spinner never stays up after completion.
        loadingBar.setVisibility(View.GONE);
    }
}
