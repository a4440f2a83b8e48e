/*
 * Receives the finished image load for a picture in the detail popup. It resizes the picture's
 * RoundImageView so its height follows the bitmap's aspect ratio at the width fixed before
 * loading, then shows the bitmap.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;

public class ImageLoadCallback implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotRichTextMessageView richTextView;
    final ViewGroup.LayoutParams layoutParams;
    final RoundImageView imageView;
    ImageLoadCallback(RobotRichTextMessageView richTextView,
                      ViewGroup.LayoutParams layoutParams,
                      RoundImageView imageView) {
        this.richTextView = richTextView;
        this.layoutParams = layoutParams;
        this.imageView = imageView;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 17582, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bmp = imageInfo.getBitmap();
        // A bitmap width above zero avoids division by zero. A layout width above zero excludes
        // MATCH_PARENT and WRAP_CONTENT, which are negative. If any check fails, nothing is
        // changed here.
        if (bmp != null && bmp.getWidth() > 0 && layoutParams.width > 0) {
            // Example: a width of 990 and a 660x440 bitmap give a scale of 1.5 and a height of
            // 660.
            double scale = 1.0 * layoutParams.width / bmp.getWidth();
            layoutParams.height = (int) (bmp.getHeight() * scale);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bmp);
        }
    }
}
