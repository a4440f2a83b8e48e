/*
 * Shared base for the image and GIF loaders. It reads and writes a memory cache and a disk cache,
 * fetches over the network through NetConnector, and runs LoadTask instances on a
 * ThreadPoolExecutor. A task's run calls the subclass's doLoad, which reports through postResult;
 * postResult posts a DeliverResultTask to the Handler, and that task calls the subclass's
 * deliverResult. Before loading and again before posting, a task asks getCurrentTask whether
 * another task now owns its target, and drops out quietly if so. CacheType steers the cache
 * helpers: ONLY_SDCARD skips the memory cache and ONLY_MEMORY skips the disk cache.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.DiskCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageCache;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.LoadedBitmap;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.DecodeUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseImageLoader<Target, Resource, Callback> implements ResourceLoader<Target, Resource, Callback> {
    /**
     * Patch hook: the methods below first call PatchProxy.proxy with this field and a method
     * index, and when the result is supported, that result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final ImageCache memoryCache;
    protected final DiskCache diskCache;
    protected final NetConnector dataLoader;
    protected final ThreadPoolExecutor executor;
    protected final Handler handler;
    protected String key = "";

    public BaseImageLoader(ImageCache memoryCache, DiskCache diskCache, NetConnector dataLoader, ThreadPoolExecutor executor, Handler handler) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.dataLoader = dataLoader;
        this.executor = executor;
        this.handler = handler;
    }

    /**
     * Returns the task that currently owns the target, or null. LoadTask compares itself against
     * this before loading and before posting, so a non-null answer other than the task itself
     * cancels that task.
     */
    public abstract Runnable getCurrentTask(Target target);

    public final CacheEntry fetchData(String url, ImageLoader.CacheType cacheType) throws IOException, OutOfMemoryError {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cacheType}, this, changeQuickRedirect, false, 3738, new Class[]{String.class, ImageLoader.CacheType.class}, CacheEntry.class);
        if (result.isSupported) {
            return (CacheEntry) result.result;
        } else {
            return this.dataLoader.fetch(appendFromParam(url));
        }
    }

    public Bitmap getCachedBitmap(String dirPath, String url, ImageLoader.CacheType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dirPath, url, type}, this, changeQuickRedirect, false, 3739, new Class[]{String.class, String.class, ImageLoader.CacheType.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (!TextUtils.isEmpty(url) && type != ImageLoader.CacheType.ONLY_SDCARD) {
            // An empty url or ONLY_SDCARD gives null without touching memory. A non-empty dirPath
            // selects the two-argument memory lookup; otherwise the URL alone is the key.
            return TextUtils.isEmpty(dirPath) ? this.memoryCache.getBitmap(url) : this.memoryCache.getBitmap(dirPath, url);
        } else {
            return null;
        }
    }

    /**
     * Looks in the memory cache for the same path served by one of the other numbered image hosts.
     */
    public Bitmap findBitmapOnOtherHost(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3740, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                URL bitmap = new URL(url);
                String item = bitmap.getProtocol();
                if (!item.startsWith("http")) {
                    return null;
                } else {
                    String host = bitmap.getHost().toLowerCase(Locale.ENGLISH);
                    Matcher matcher = Pattern.compile("^image[1-5].imgcdn.example").matcher(host);
                    if (matcher.find()) {
                        // The path is whatever follows protocol + "://" + host, cut by length,
                        // which gives "/p/a.jpg" in the example.
                        String path = url.substring(new StringBuffer(item).append("://").append(host).toString().length());
                        // The single digit after "image" is the host number to skip, which is 3 in
                        // the example.
                        int orig = Integer.valueOf(host.substring("image".length(), "image".length() + 1));

                        // For the example this tries image1, image2, image4 and image5 in order
                        // and returns the first usable hit; if none is found, the method returns
                        // null.
                        for(int i = 1; i <= 5; ++i) {
                            if (i != orig) {
                                String newUrl = (new StringBuffer(item)).append("://image").append(i).append(".imgcdn.example").append(path).toString();
                                Bitmap bitmap1 = this.memoryCache.get(newUrl);
                                // A recycled bitmap can't be drawn, so it counts as a miss and the
                                // search goes on.
                                if (bitmap1 != null && !bitmap1.isRecycled()) {
                                    return this.memoryCache.getBitmap(newUrl);
                                }
                            }
                        }
                    }

                    return null;
                }
            } catch (MalformedURLException e) {
                // A URL that fails to parse is logged and treated as a miss.
                SuningLog.e("BaseLoader", e);
                return null;
            }
        }
    }

    public byte[] getBytesFromMemory(String url, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cacheType}, this, changeQuickRedirect, false, 3741, new Class[]{String.class, ImageLoader.CacheType.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            // Gives null for an empty URL or ONLY_SDCARD; otherwise returns whatever the memory
            // cache holds under that URL, such as bytes stored by putBytes.
            return !TextUtils.isEmpty(url) && cacheType != ImageLoader.CacheType.ONLY_SDCARD ? this.memoryCache.getBytes(url) : null;
        }
    }

    public byte[] getBytesFromDisk(String url, ImageLoader.CacheType cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cacheType}, this, changeQuickRedirect, false, 3742, new Class[]{String.class, ImageLoader.CacheType.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            // Only ONLY_MEMORY skips the disk. Unlike the memory reads, an empty URL is passed on
            // to the disk cache.
            return cacheType == ImageLoader.CacheType.ONLY_MEMORY ? null : this.diskCache.readBytes(url);
        }
    }

    public void putBitmap(String url, Bitmap bitmap, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{url, bitmap, cacheType}, this, changeQuickRedirect, false, 3743, new Class[]{String.class, Bitmap.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // Stores only when the URL is non-empty, the bitmap is non-null and the type allows
            // memory, so ONLY_SDCARD requests never enter the memory cache.
            if (!TextUtils.isEmpty(url) && cacheType != ImageLoader.CacheType.ONLY_SDCARD && bitmap != null) {
                this.memoryCache.putBitmap(url, bitmap);
            }
        }
    }

    public void putBytes(String url, byte[] data, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{url, data, cacheType}, this, changeQuickRedirect, false, 3744, new Class[]{String.class, byte[].class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // Same rules as putBitmap but for raw bytes, which the GIF tasks read back through
            // getBytesFromMemory.
            if (!TextUtils.isEmpty(url) && cacheType != ImageLoader.CacheType.ONLY_SDCARD) {
                if (data != null) {
                    this.memoryCache.putBytes(url, data);
                }

            }
        }
    }

    public void saveBytesToDisk(byte[] data, String key, ImageLoader.CacheType cacheType) {
        if (!PatchProxy.proxy(new Object[]{data, key, cacheType}, this, changeQuickRedirect, false, 3745, new Class[]{byte[].class, String.class, ImageLoader.CacheType.class}, Void.TYPE).isSupported) {
            // Any type except ONLY_MEMORY writes to disk; data and key are passed on without
            // checks.
            if (cacheType != ImageLoader.CacheType.ONLY_MEMORY) {
                this.diskCache.writeBytes(data, key);
            }
        }
    }

    /**
     * Turns a fetched CacheEntry into a LoadedBitmap. Because the method is static synchronized,
     * decodes from every loader run one at a time on the class lock.
     */
    public static synchronized LoadedBitmap buildLoadedImage(CacheEntry entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 3746, new Class[]{CacheEntry.class}, LoadedBitmap.class);
        if (result.isSupported) {
            return (LoadedBitmap) result.result;
        } else {
            if (entry != null && entry.isSuccess()) {
                Bitmap pickle;
                // WebP data on API 17 and below goes through the helper decoder when it is enabled.
                if (DecodeUtil.isStrictDecodeEnabled() && Build.VERSION.SDK_INT <= 17 && isWebp(entry.contentType)) {
                    pickle = DecodeUtil.decodeWebp(entry.data);
                } else {
                    // BitmapFactory returns null for bytes it can't decode, so a successful entry
                    // can still give a LoadedBitmap with a null bitmap.
                    pickle = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
                }

                // On success, the entry's load time and status code are kept.
                ImageLoadedParams param = new ImageLoadedParams(entry.loadTime, entry.statusCode, "");
                return new LoadedBitmap(pickle, param);
            } else {
                int statusCode = entry != null?entry.statusCode:-1;
                // On failure, load time is -2. The status code comes from the entry, or is -1 when
                // there is no entry at all, so a server error and a missing response stay
                // distinguishable.
                return new LoadedBitmap(null, new ImageLoadedParams(-2L, statusCode, ""));
            }
        }
    }

    /**
     * Worker body for one request. It holds the key, cache type, target and callback, and its run
     * wraps the subclass's doLoad with the ownership check and error handling.
     */
    protected abstract class LoadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected final String key;
        protected final ImageLoader.CacheType cacheType;
        protected final Target target;
        protected final Callback callback;

        public LoadTask(String key, ImageLoader.CacheType cacheType, Target target, Callback callback) {
            this.key = key;
            this.cacheType = cacheType;
            this.target = target;
            this.callback = callback;
        }

        /**
         * Must deliver its result through postResult. It may throw IO and out-of-memory errors,
         * which run turns into a null result.
         */
        public abstract void doLoad() throws IOException, OutOfMemoryError;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3751, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // If the loader now tracks a different task for this target, this task ends without
            // loading or calling back; a null answer lets it run.
            Runnable task = BaseImageLoader.this.getCurrentTask(this.target);
            if (task != null && task != this) {
                SuningLog.w("BaseLoader", SystemClock.elapsedRealtime() + " | load other one, cancel this task.");
            } else {
                // Background priority keeps network and decode work from competing with the UI
                // thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                SuningLog.i("BaseLoader", SystemClock.elapsedRealtime() + " | start to load : " + this.key);

                // IO and out-of-memory failures are logged and posted as a null result, so the
                // callback hears of them too.
                try {
                    this.doLoad();
                } catch (IOException e) {
                    SuningLog.w("BaseLoader", e);
                    postResult(null);
                } catch (OutOfMemoryError e) {
                    SuningLog.w("BaseLoader", e);
                    postResult(null);
                }

            }
        }

        public final void postResult(Resource resource) {
            if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 3752, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }

            // Checked again because the target can be given a new request while this load was
            // running. A stale result is dropped, and its callback never fires.
            Runnable item = BaseImageLoader.this.getCurrentTask(this.target);
            if (item != null && item != this) {
                SuningLog.w("BaseLoader", SystemClock.elapsedRealtime() + " | load other one, cancel this callback.");
            } else {
                // The callback runs on the Handler's looper thread, not on the pool thread.
                BaseImageLoader.this.handler.post(BaseImageLoader.this.new DeliverResultTask(this, resource));
            }
        }
    }

    /**
     * Carries the finished task's key, target and callback, together with its result, onto the
     * handler thread.
     */
    protected class DeliverResultTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected final String key;
        protected final Target target;
        protected final Callback callback;
        protected final Resource resource;

        public DeliverResultTask(BaseImageLoader<Target, Resource, Callback>.LoadTask task, Resource resource) {
            this.key = task.key;
            this.target = task.target;
            this.callback = task.callback;
            this.resource = resource;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3750, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            SuningLog.i("BaseLoader", "load completed callback : " + this.key);
            // The subclass decides what delivery means: GifLoader only calls the listener, while
            // ImageViewGifLoader also sets the view's drawable.
            BaseImageLoader.this.deliverResult(this.key, this.target, this.callback, this.resource);
        }
    }

    /**
     * Returns false for equal URLs and for URLs that only differ in which numbered image host serves them.
     */
    public static boolean isDifferentUrl(String cacheKey, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey, url}, null, changeQuickRedirect, true, 3747, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(url)) {
            // URLs of different lengths are reported as different, and exact equality returns
            // false early.
            if (cacheKey.length() != url.length()) {
                return true;
            } else if (cacheKey.equals(url)) {
                return false;
            } else {
                try {
                    URL newUrl = new URL(cacheKey);
                    URL oU = new URL(url);
                    if (!newUrl.getProtocol().equals(oU.getProtocol())) {
                        return true;
                    } else if (!newUrl.getFile().equals(oU.getFile())) {
                        return true;
                    } else if (newUrl.getPort() != oU.getPort()) {
                        return true;
                    } else {
                        String newHost = newUrl.getHost().toLowerCase(Locale.ENGLISH);
                        String oldHost = oU.getHost().toLowerCase(Locale.ENGLISH);
                        Pattern p = Pattern.compile("image[1-5].imgcdn.example");
                        Matcher m01 = p.matcher(newHost);
                        Matcher m02 = p.matcher(oldHost);
                        // If either host fails to match the pattern, the URLs count as different.
                        boolean isReallyDifferent = !m01.find() || !m02.find();
                        return isReallyDifferent;
                    }
                } catch (MalformedURLException e) {
                    SuningLog.w("BaseLoader", e);
                    // If either string fails to parse, the URLs count as different.
                    return true;
                }
            }
        } else {
            // A null or empty value on either side counts as different.
            return true;
        }
    }

    /**
     * Adds the "from=mobile" query parameter unless the URL already carries it.
     */
    public static String appendFromParam(String orign) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orign}, null, changeQuickRedirect, true, 3748, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(orign)) {
            return "";
        } else {
            // 63 is the character '?', so index marks where the query starts.
            int index = orign.indexOf(63);
            if (index == -1) {
                // No query: "a.gif" becomes "a.gif?from=mobile".
                return (new StringBuilder()).append(orign).append("?from=mobile").toString();
            } else {
                String param = orign.substring(index + 1);
                // If from=mobile already appears anywhere in the query, the URL is returned
                // untouched.
                if (param.contains("from=mobile")) {
                    return orign;
                } else {
                    String base = orign.substring(0, index + 1);
                    // The parameter goes first: "a.gif?w=2" becomes "a.gif?from=mobile&w=2", and a
                    // bare "a.gif?" becomes "a.gif?from=mobile".
                    return param.length() == 0?(new StringBuilder()).append(base).append("from=mobile").toString():(new StringBuilder()).append(base).append("from=mobile").append('&').append(param).toString();
                }
            }
        }
    }

    public static boolean isWebp(String contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, null, changeQuickRedirect, true, 3749, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Exact, case-sensitive match; a null contentType gives false, so buildLoadedImage
            // uses BitmapFactory for it.
            return "image/webp".equals(contentType);
        }
    }
}
