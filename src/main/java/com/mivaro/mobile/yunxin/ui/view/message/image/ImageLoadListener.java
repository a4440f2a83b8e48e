/*
 * Takes the finished image load for a BaseImgShowMessageView and puts the bitmap into the target
 * ImageView. When both sides exceed the owner's thumbnailSize, it first shrinks the bitmap to fit
 * that size. It then tells the owner through onImageLoaded.
 */
package com.mivaro.mobile.yunxin.ui.view.message.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 加载图片的listener
 */
public class ImageLoadListener implements LoadListener {

    final BaseImgShowMessageView owner;

    ImageLoadListener(BaseImgShowMessageView owner) {

        this.owner = owner;
    }
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onLoadCompleted(View view, ImageInfo imgInfo) {
        if (PatchProxy.proxy(new Object[]{view, imgInfo}, this, patchRedirect, false, 17490,
                new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }

        // A missing ImageInfo shows the default background and skips onImageLoaded.
        if (imgInfo == null) {
            ((ImageView) view).setImageResource(R.drawable.default_background_small);
            return;
        }

        // Any failure while reading, scaling or setting the bitmap is swallowed, and the view
        // keeps what it already had.
        try {
            Bitmap result = imgInfo.getBitmap();
            if (view instanceof ImageView && null != result) {
                if (!result.isRecycled()) {
                    // Scaling happens only when width and height both exceed thumbnailSize. With
                    // thumbnailSize 300, a 900 by 600 bitmap gives factors 3.0 and 2.0, so bbS is
                    // 3.0 and the thumbnail is 300 by 200, keeping the aspect ratio. A 900 by 200
                    // bitmap is shown as is.
                    if (result.getWidth() > owner.thumbnailSize
                            && result.getHeight() > owner.thumbnailSize) {
                        float bbWidth = result.getWidth() / (float) owner.thumbnailSize;
                        float bbHeight = result.getHeight() / (float) owner.thumbnailSize;
                        float bbS = Math.max(bbWidth, bbHeight);
                        Bitmap thumbnailBitmap =
                                ThumbnailUtils.extractThumbnail(result, (int) (result.getWidth() / bbS),
                                        (int) (result.getHeight() / bbS));
                        if (thumbnailBitmap != null) {
                            ((ImageView) view).setImageBitmap(thumbnailBitmap);
                        } else {
                            ((ImageView) view).setImageResource(R.drawable.default_background_small);
                        }
                    } else {
                        ((ImageView) view).setImageBitmap(result);
                    }
                }
                // Runs for any non-null bitmap on an ImageView, including a recycled one that was
                // not displayed.
                owner.onImageLoaded();
            }
        } catch (Throwable e) {
            // don't care
        }
    }
}
