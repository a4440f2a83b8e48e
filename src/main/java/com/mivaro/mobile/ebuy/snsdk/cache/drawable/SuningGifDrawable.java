/*
 * Adds an image URL and an ImageState validity check to GifDrawable; the URL is only stored and
 * returned, and validity means the GIF bytes decoded into a Movie.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuningGifDrawable extends GifDrawable implements ImageState {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imageUrl;

    public SuningGifDrawable(byte[] data) {
        super(data);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isImageValid() {
        // A Robust patch installed for this method supplies the answer; otherwise GifDrawable's
        // decode check decides.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3684, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return super.isDrawableValid();
        }
    }
}
