/*
 * Worker for ImageViewGifLoader that loads a GIF for an ImageView. It tries memory, then a local
 * file or the disk cache, then the network, builds a Drawable using the view's Resources, and
 * posts it. Local file bytes are copied into memory but never written to the disk cache.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

import java.io.IOException;

public class ImageViewGifLoadTask extends BaseImageLoader<ImageView, Drawable, ImageLoader.OnGifLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageViewGifLoader loader;

    ImageViewGifLoadTask(ImageViewGifLoader loader, String key, ImageLoader.CacheType cacheType, ImageView target, ImageLoader.OnGifLoadCompleteListener callback) {
        loader.super(key, cacheType, target, callback);
        this.loader = loader;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3759, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The view's Resources are passed to getGifDrawable; with no view, null is passed.
        Resources r = this.target != null ? this.target.getResources() : null;

        byte[] data = this.loader.getBytesFromMemory(this.key, this.cacheType);
        // A key that LoadUtil.isFile accepts skips the disk cache and is read straight from the
        // file.
        boolean isInSdCard = LoadUtil.isFile(this.key);
        if (!isInSdCard && data == null) {
            data = this.loader.getBytesFromDisk(this.key, this.cacheType);
        }

        if (data == null) {
            if (isInSdCard) {
                byte[] d = LoadUtil.fileToByteArray(this.key);
                // The file's bytes go into memory only when non-null; a null read is still posted
                // through getGifDrawable.
                if (d != null) {
                    this.loader.putBytes(this.key, d, this.cacheType);
                }

                Drawable resource = LoadUtil.getGifDrawable(r, d, this.key);
                this.postResult(resource);
            } else {
                CacheEntry e = this.loader.fetchData(this.key, this.cacheType);
                if (e != null && e.isSuccess()) {
                    data = e.data;
                }

                if (data != null) {
                    this.loader.putBytes(this.key, data, this.cacheType);
                }

                // As in the viewless GIF task: the bytes are cached in memory, the result is
                // posted, then the bytes are written to disk after posting.
                Drawable resource = LoadUtil.getGifDrawable(r, data, this.key);
                this.postResult(resource);
                if (data != null) {
                    this.loader.saveBytesToDisk(data, this.key, this.cacheType);
                }
            }
        } else {
            // Bytes found in memory or in the disk cache are stored in memory again before
            // decoding.
            this.loader.putBytes(this.key, data, this.cacheType);
            Drawable resource = LoadUtil.getGifDrawable(r, data, this.key);
            this.postResult(resource);
        }

    }
}
