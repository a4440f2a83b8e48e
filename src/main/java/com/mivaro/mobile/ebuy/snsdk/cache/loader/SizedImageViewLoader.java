/*
 * ImageView loader that reads images from disk only, decoding them downsampled once a positive
 * width and height have been set. It keeps ImageViewResultLoader's view tagging, display and
 * listener handling. Its load queues a SizedLoadTask, which never fetches. loadFromCache drops the
 * parent's findBitmapOnOtherHost fallback.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;

import java.util.concurrent.ThreadPoolExecutor;

public class SizedImageViewLoader extends ImageViewResultLoader {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared by every request on this loader; both are zero until setSize, which keeps sampling
     * off.
     */
    private int height;
    private int width;

    public SizedImageViewLoader(ImageCache cache, SuningDiskCache diskCache, NetConnector netConnector, ThreadPoolExecutor executor, Handler handler) {
        super(cache, diskCache, netConnector, executor, handler);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader
    public LoadedBitmap loadFromCache(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3766, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (result.isSupported) {
            return (LoadedBitmap) result.result;
        }
        // A miss is returned as it is, with no lookup on another host, unlike the parent.
        Bitmap bitmap = getCachedBitmap(this.key, originUrl, cacheType);
        ImageLoadedParams params = new ImageLoadedParams(0L);
        return new LoadedBitmap(bitmap, params);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader
    public LoadedBitmap loadFromSource(String originUrl, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, cacheType}, this, quickRedirect, false, 3767, new Class[]{String.class, ImageLoader.CacheType.class}, LoadedBitmap.class);
        if (result.isSupported) {
            return (LoadedBitmap) result.result;
        }
        // cacheType is not checked here, so ONLY_MEMORY requests still read the disk. A size of
        // 0x300 fails the check and gives a full decode.
        Bitmap bitmap = (this.width > 0 && this.height > 0) ? this.diskCache.loadDiskImageSampled(originUrl, this.width, this.height) : this.diskCache.loadDiskImage(originUrl);
        ImageLoadedParams params = new ImageLoadedParams(-1L);
        return new LoadedBitmap(bitmap, params);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader
    public void load(String url, ImageView view, ImageLoader.OnLoadCompleteListener listener, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{url, view, listener, cacheType}, this, quickRedirect, false, 3768, new Class[]{String.class, ImageView.class, ImageLoader.OnLoadCompleteListener.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // executeTask drops a still-queued task for this view before it queues this one.
            executeTask(view, new SizedLoadTask(this, url, cacheType, view, listener));
        }
    }
}
