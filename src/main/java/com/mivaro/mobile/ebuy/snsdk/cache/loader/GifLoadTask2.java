/*
 * Background task that loads GIF bytes for one key and turns them into a Drawable for
 * GifViewLoader. It checks memory first, then either a local file or the disk cache, and then the
 * network. Any bytes it finds are put into memory, and the drawable that LoadUtil builds is
 * posted. Network bytes are also saved to disk after the post.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

import java.io.IOException;

public class GifLoadTask2 extends BaseImageLoader<View, Drawable, ImageLoader.OnGifLoadCompleteListener>.LoadTask {
    public static ChangeQuickRedirect patchRedirect;
    final GifViewLoader loader;

    GifLoadTask2(GifViewLoader gifViewLoader, String str, ImageLoader.CacheType cacheType, View view, ImageLoader.OnGifLoadCompleteListener onGifLoadCompleteListener) {
        gifViewLoader.super(str, cacheType, view, onGifLoadCompleteListener);
        this.loader = gifViewLoader;
    }

    @Override
    public void doLoad() throws IOException, OutOfMemoryError {
        Resources resources;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view's Resources go to getGifDrawable; with no view, null is passed.
        if (this.target != null) {
            resources = this.target.getResources();
        } else {
            resources = null;
        }
        byte[] fetchBytesFromMemory = this.loader.getBytesFromMemory(this.key, this.cacheType);
        boolean isFile = LoadUtil.isFile(this.key);
        // A file key skips the disk cache, because the file itself is read below.
        if (!isFile && fetchBytesFromMemory == null) {
            fetchBytesFromMemory = this.loader.getBytesFromDisk(this.key, this.cacheType);
        }
        if (fetchBytesFromMemory == null) {
            // File path: bytes enter memory only when the read returned data, but the drawable is
            // posted either way, so a failed read still produces a result.
            if (isFile) {
                byte[] fileToByteArray = LoadUtil.fileToByteArray(this.key);
                if (fileToByteArray != null) {
                    this.loader.putBytes(this.key, fileToByteArray, this.cacheType);
                }
                postResult(LoadUtil.getGifDrawable(resources, fileToByteArray, this.key));
                return;
            }
            CacheEntry fetchData = this.loader.fetchData(this.key, this.cacheType);
            // Only a non-null entry that passes isValid supplies bytes; otherwise
            // fetchBytesFromMemory stays null.
            if (fetchData != null && fetchData.isValid()) {
                fetchBytesFromMemory = fetchData.data;
            }
            if (fetchBytesFromMemory != null) {
                this.loader.putBytes(this.key, fetchBytesFromMemory, this.cacheType);
            }
            postResult(LoadUtil.getGifDrawable(resources, fetchBytesFromMemory, this.key));
            // Saving to disk happens after the post and only when there are bytes.
            if (fetchBytesFromMemory != null) {
                this.loader.saveBytesToDisk(fetchBytesFromMemory, this.key, this.cacheType);
                return;
            }
            return;
        }
        // A memory or disk hit is put into memory before posting, so a disk hit is promoted into
        // the memory cache.
        this.loader.putBytes(this.key, fetchBytesFromMemory, this.cacheType);
        postResult(LoadUtil.getGifDrawable(resources, fetchBytesFromMemory, this.key));
    }
}
