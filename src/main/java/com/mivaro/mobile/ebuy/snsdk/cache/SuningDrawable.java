/*
 * A BitmapDrawable that also carries its image URL and refuses to paint a bitmap that is null or
 * recycled. isImageValid applies that same test. draw returns without painting in those cases
 * rather than handing a recycled bitmap to BitmapDrawable.draw, which throws on one. The URL
 * starts empty and changes only through setImageUrl. Both checks first offer the call to
 * PatchProxy.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.ImageState;

/**
 * Drawable override
 */
public class SuningDrawable extends BitmapDrawable implements ImageState {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imageUrl = "";

    public SuningDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * There is no null check, so a null url is stored and returned as is.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isImageValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3662, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            Bitmap b = getBitmap();
            boolean valid = b != null && !b.isRecycled();
            return valid;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3663, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap b = getBitmap();
        // Skipping leaves this drawable's area blank for the pass instead of failing the whole
        // view's draw.
        if (b == null || b.isRecycled()) {
            return;
        }
        super.draw(canvas);
    }
}
