/*
 * Pairs a decoded Bitmap with the ImageLoadedParams it was loaded with; both fields are public and
 * can be replaced. isBitmapValid is false when the bitmap is null or recycled, unless PatchProxy
 * answers instead.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadedBitmap {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap bitmap;
    public ImageLoadedParams params;

    public LoadedBitmap(Bitmap bitmap, ImageLoadedParams params) {
        this.bitmap = bitmap;
        this.params = params;
    }

    /**
     * Checked at call time, so a bitmap recycled after an earlier true result now gives false.
     */
    public boolean isBitmapValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3636, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean valid = this.bitmap != null && !this.bitmap.isRecycled();
            if (!valid) {
                return false;
            } else {
                return true;
            }
        }
    }
}
