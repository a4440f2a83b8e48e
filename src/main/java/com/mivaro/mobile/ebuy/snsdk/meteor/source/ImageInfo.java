/*
 * Wraps a load result as a drawable plus its width and height, and counts any non-null drawable as
 * success; each constructor turns missing input into a null drawable with a 0 by 0 size.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;

public class ImageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Drawable drawable;
    public final int imageWidth;
    public final int imageHeight;

    public ImageInfo() {
        this.drawable = null;
        this.imageWidth = this.imageHeight = 0;
    }

    public ImageInfo(Resources resources, Bitmap bitmap) {
        // A recycled bitmap is treated like a missing one, so a recycled 300x200 bitmap yields
        // size 0x0 and isLoadSuccess false.
        if (bitmap == null || bitmap.isRecycled()) {
            this.drawable = null;
            this.imageWidth = this.imageHeight = 0;
        } else {
            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
            this.drawable = new SuningDrawable(resources, bitmap);
        }
    }

    public ImageInfo(Drawable drawable) {
        if (drawable != null) {
            this.drawable = drawable;
            // Drawables without a natural size report -1 here, and that value is stored unchanged.
            this.imageWidth = drawable.getIntrinsicWidth();
            this.imageHeight = drawable.getIntrinsicHeight();
        } else {
            this.drawable = null;
            this.imageWidth = this.imageHeight = 0;
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3904, new Class[0],
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Only a BitmapDrawable exposes a bitmap; other drawable types, and a bitmap recycled
        // after construction, give null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap.isRecycled() ? null : bitmap;
        }
        return null;
    }

    public boolean isLoadSuccess() {
        return drawable != null;
    }
}
