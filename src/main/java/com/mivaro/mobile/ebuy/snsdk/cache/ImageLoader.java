/*
 * Loads remote images into views, or delivers them through callbacks, using a memory cache, a disk
 * cache and a replaceable network connector. Each load method builds a new loader suited to its
 * target (image content, background, sized, view-less or gif) and hands it the same caches,
 * executor and handler. The non-gif methods follow a fixed order: check the parameters, try the
 * caches on the calling thread, set a placeholder on a miss, and only then start the asynchronous
 * load. The connector is static and shared across instances, while the caches, executor and
 * handler belong to one instance and are released by destory. The cache type is read at each call,
 * so a change steers the loads and lookups that come after it.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.loader.GifLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.GifViewLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewGifLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ImageViewResultLoader2;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.NullViewLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.NullViewSizedLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.BitmapLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.SizedImageViewLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.loader.ViewBitmapLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.net.BaseNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载器
 */
public class ImageLoader {

    /**
     * Tag passed to every log call in this class.
     */
    private final static String TAG = "ImageLoader";//标记
    /**
     * Upper bound for the memory cache, in the KB units that getMemoryCacheSize produces: 30 *
     * 1024 = 30720 KB, which is 30 MB.
     */
    private static final int MAX_MEMORY_SIZE = 30 * 1024;
    /**
     * Sized once at construction and handed to every loader this instance creates;
     * clearMemoryCache empties it and destory releases it.
     */
    private ImageCache mMemoryCache;//内存缓存
    /**
     * Obtained from getInstance with the context; the remove and getBitmapFromDiskCache methods
     * also use it directly.
     */
    private SuningDiskCache mDiskLruCache;//磁盘缓存
    /**
     * Static, so one connector serves all ImageLoader instances. Each loader receives the value
     * current when its load method runs, so replacing the connector affects only loads started
     * afterwards.
     */
    private static NetConnector mNetConnector;//网络层工具

    /**
     * Built by the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructed this ImageLoader. Every loader is given this handler.
     */
    private final Handler mHandler;//主线程对象
    /**
     * Shared by all loads of this instance and shut down by destory.
     */
    private ThreadPoolExecutor mRequestExecutor;//线程池对象

    /**
     * Read at each call rather than stored by loaders in advance, so a change applies from the
     * next load or lookup onward.
     */
    private CacheType mCacheType = CacheType.MEMORY_SDCARD;//图片缓存方式

    /**
     * 获取本地图片的方式
     * 从内存获取；
     * 从SDcard缓存获取；
     * 先从内存获取，再从SDcard缓存获取；
     */
    public enum CacheType {
        /**
         * ONLY_MEMORY makes the disk getters below return null without reading the disk.
         * ONLY_SDCARD makes removeFromMemory do nothing. The loaders receive the value for their
         * own lookups.
         */
        ONLY_MEMORY, ONLY_SDCARD, MEMORY_SDCARD
    }

    /**
     * 图片加载完成监听类
     */
    public interface OnLoadCompleteListener {
        /**
         * Receives the bitmap together with the target view, the url and the load parameters. The
         * view is null for the view-less load methods.
         */
        void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams imageLoadedParams);
    }

    /**
     * gif图片加载完成监听类
     */
    public interface OnGifLoadCompleteListener {
        /**
         * Callback for the gif methods, which deliver a Drawable rather than a Bitmap.
         */
        void onGifLoadComplete(String url,Drawable drawable);
    }

    /**
     * 自定义缓存、请求网络类的模块中，这里设置为BaseNetConnector对象
     */
    static {
        // Runs once when the class is loaded, so a default connector exists before any instance is
        // created or setNetConnector is called.
        mNetConnector = new BaseNetConnector();
    }


    /**
     * 设置网络请求器。
     *
     * @param netConnector
     */
    public static void setNetConnector(NetConnector netConnector) {
        // A null argument is ignored, so the previous connector stays in place rather than later
        // loaders receiving null.
        if (netConnector != null) {
            ImageLoader.mNetConnector = netConnector;
        }
    }

    /**
     * Sets both the core and the maximum thread count of the request pool.
     */
    private static final int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();

    /**
     * 构造方法
     *
     * @param context Context
     */
    public ImageLoader(Context context) {
        //初始化缓存和Handler
        mMemoryCache = new ImageCache(getMemoryCacheSize(context));
        // The memory cache above is sized from the same context through getMemoryCacheSize.
        mDiskLruCache = SuningDiskCache.getInstance(context);
        // Handler() with no Looper argument uses the current thread's Looper and throws if that
        // thread has none. The constructor must therefore run on a thread with a Looper, normally
        // the main thread.
        mHandler = new Handler();

        // Because the queue is an unbounded LinkedBlockingQueue, the pool never grows past its
        // core size and extra requests wait in the queue. The 1 ms keep-alive applies only to
        // threads above the core count, and since maximum equals core there are none.
        mRequestExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, 1L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue());//配置线程池的参数
    }

    /**
     * 获取当前内存缓存大小
     *
     * @param context 用于获取内存信息的context
     * @return 返回1/16可用内存大小的int值，最大为MAX_MEMORY_SIZE
     */
    private static int getMemoryCacheSize(Context context) {
        // Without a context, memory cannot be queried, so the cap is used as the size.
        if (context == null) {
            return MAX_MEMORY_SIZE;
        }

        Object object = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (object != null && object instanceof ActivityManager) {
            ActivityManager manager = (ActivityManager) object;
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();//内存情况类
            manager.getMemoryInfo(memoryInfo);//填充
            // availMem is in bytes, and shifting right by 14 divides by 16384: dividing by 1024
            // gives KB, and the remaining factor of 16 takes a sixteenth. Example: 256 MB free is
            // 268435456 >> 14 = 16384 KB.
            int cacheSize = (int) (memoryInfo.availMem >> 14);//右移14位：可用内存的1/16，单位KB
            SuningLog.d(TAG, "available memory 1/16 [KB] : " + cacheSize);
            // Example: 1 GB free gives 1073741824 >> 14 = 65536 KB, which is capped to 30720 KB.
            // Below 480 MB free (30720 * 16384 bytes), the 1/16 share is used unchanged.
            cacheSize = (cacheSize > MAX_MEMORY_SIZE) ? MAX_MEMORY_SIZE : cacheSize;//30M
            SuningLog.d(TAG, "memory cache size [KB] : " + cacheSize);
            return cacheSize;
        }
        // Also reached when the service is missing or is not an ActivityManager.
        return MAX_MEMORY_SIZE;
    }

    /**
     * 设置获取图片的方式，默认的是从内存缓存读取，如果没有再从SDCard缓存
     *
     * @param cacheType
     * @see CacheType
     */
    public void setBitmapCacheType(CacheType cacheType) {
        // Takes effect on the next call. Loads already started keep the value that was passed to
        // their loader.
        this.mCacheType = cacheType;
    }

    /**
     * 加载图片到imageView
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     */
    public void loadImage(String url, ImageView imageView) {
        // -1 is neither a resource id nor -2, so setImageResource clears the view's drawable while
        // the image loads.
        loadImage(url, imageView, -1);
    }

    /**
     * 加载图片到imageView
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     * @param resId     加载图片时显示的图片资源id
     */
    public void loadImage(String url, ImageView imageView, int resId) {
        // With a null listener, the result reaches only the view.
        loadImage(url, imageView, resId, null);
    }

    /**
     * 加载图片到imageView
     *
     * @param url                  图片的url
     * @param imageView            要显示图片的ImageView
     * @param resId                加载图片时显示的图片资源id
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadImage(String url, ImageView imageView, int resId, OnLoadCompleteListener onLoadCompleteListener) {
        // A new loader is created per call and shares this instance's caches, connector, executor
        // and handler.
        ImageViewResultLoader loader = new ImageViewResultLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);

        //检查传入三个参数的合法性
        if (!loader.checkParams(url, imageView, onLoadCompleteListener)) {
            // A rejected request returns before any cache or view access, so the view keeps its
            // current content with no placeholder. TextUtils.isEmpty keeps the log safe, printing
            // an empty string for a null url.
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        //从内存获取图片(当前请求线程)
        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);

        //如果从内存中获取图片成功，通知用户完成处理函数
        if (loader.deliverCachedBitmap(url, imageView, onLoadCompleteListener, bitmap)) {
            // The cache step runs synchronously on the calling thread. On a hit the method ends
            // here, so no placeholder is set and no background task is queued.
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        //将控件设为预设置资源，如果resId为-2，不进行设置操作
        setImageResource(imageView, resId);

        // The placeholder is set before the asynchronous load starts, so the loaded image, when
        // delivered, replaces the placeholder instead of being covered by it.
        loader.load(url, imageView, onLoadCompleteListener, mCacheType);
    }

    /**
     * 加载图片为imageView的背景
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     */
    public void loadImageBackground(String url, View imageView) {
        // Uses the same -1 default as loadImage, applied to the background instead of the image
        // content.
        loadImageBackground(url, imageView, -1);
    }

    /**
     * 加载图片为imageView的背景
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     * @param resId     加载图片时显示的图片资源id
     */
    public void loadImageBackground(String url, View imageView, int resId) {
        loadImageBackground(url, imageView, resId, null);
    }

    /**
     * 加载图片为imageView的背景
     *
     * @param url                  图片的url
     * @param imageView            要显示图片的ImageView
     * @param resId                加载图片时显示的图片资源id
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadImageBackground(String url, View imageView, int resId, OnLoadCompleteListener onLoadCompleteListener) {
        // Follows the same check, cache, placeholder and load order as loadImage, but accepts any
        // View and puts the placeholder on its background.
        ImageViewResultLoader2 loader = new ImageViewResultLoader2(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, imageView, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, imageView, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        // Reached only on a cache miss; the same resId rules as setImageResource apply, but to the
        // background.
        setImageBackgroundResource(imageView, resId);

        loader.load(url, imageView, onLoadCompleteListener, mCacheType);
    }

    /**
     * 设置指定大小的背景
     *
     * @param url
     * @param imageView
     * @param resId
     */
    public void loadDiskImageBackground(String url, View imageView, int resId) {
        // Passes -1 for both requested dimensions, as every short form of this method does.
        loadDiskImageBackground(url, imageView, -1, -1, resId, null);
    }

    /**
     * 设置指定大小的背景
     *
     * @param url
     * @param imageView
     * @param resId
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImageBackground(String url, View imageView,
                                        int resId, OnLoadCompleteListener onLoadCompleteListener) {
        // Forwards the listener with -1 for both dimensions.
        loadDiskImageBackground(url, imageView, -1, -1, resId, onLoadCompleteListener);
    }

    /**
     * 设置指定大小的背景
     *
     * @param url
     * @param imageView
     * @param reqWidth
     * @param reqHeight
     * @param resId
     */
    public void loadDiskImageBackground(String url, View imageView,
                                        int reqWidth, int reqHeight, int resId) {
        loadDiskImageBackground(url, imageView, reqWidth, reqHeight, resId, null);
    }

    /**
     * 设置指定大小的背景
     *
     * @param url
     * @param imageView
     * @param reqWidth
     * @param reqHeight
     * @param resId
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImageBackground(String url, View imageView,
                                        int reqWidth, int reqHeight, int resId,
                                        OnLoadCompleteListener onLoadCompleteListener) {
        ViewBitmapLoader loader = new ViewBitmapLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        // The size is set on the loader first, so it is in place before the check, cache and load
        // steps that use the same loader run.
        loader.setSize(reqWidth, reqHeight);
        if (!loader.checkParams(url, imageView, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, imageView, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }
        // Background placeholder on a cache miss, set before the load begins.
        setImageBackgroundResource(imageView, resId);

        loader.load(url, imageView, onLoadCompleteListener, mCacheType);
    }

    /**
     * 设置指定大小的图片
     *
     * @param url
     * @param imageView
     * @param resId
     */
    public void loadDiskImage(String url, ImageView imageView, int resId) {
        loadDiskImage(url, imageView, -1, -1, resId, null);
    }

    /**
     * 设置指定大小的图片
     *
     * @param url
     * @param imageView
     * @param resId
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImage(String url, ImageView imageView, int resId, OnLoadCompleteListener onLoadCompleteListener) {
        loadDiskImage(url, imageView, -1, -1, resId, onLoadCompleteListener);
    }

    /**
     * 设置指定大小的图片
     *
     * @param url
     * @param imageView
     * @param reqWidth
     * @param reqHeight
     * @param resId
     */
    public void loadDiskImage(String url, ImageView imageView, int reqWidth, int reqHeight, int resId) {
        loadDiskImage(url, imageView, reqWidth, reqHeight, resId, null);
    }

    /**
     * 设置指定大小的图片
     *
     * @param url
     * @param imageView
     * @param reqWidth
     * @param reqHeight
     * @param resId
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImage(String url, ImageView imageView,
                              int reqWidth, int reqHeight, int resId, OnLoadCompleteListener onLoadCompleteListener) {
        // Sized counterpart of loadImage for image content; the placeholder goes through
        // setImageResource.
        SizedImageViewLoader loader = new SizedImageViewLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        // Set before checkParams so every later step on this loader sees the size.
        loader.setSize(reqWidth, reqHeight);
        if (!loader.checkParams(url, imageView, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, imageView, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }
        setImageResource(imageView, resId);

        loader.load(url, imageView, onLoadCompleteListener, mCacheType);
    }

    /**
     * 获取原始大小的bitmap
     *
     * @param url
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImage(String url, OnLoadCompleteListener onLoadCompleteListener) {
        // Requests -1 for both dimensions, which the javadoc describes as the original size.
        loadDiskImage(url, -1, -1, onLoadCompleteListener);
    }

    /**
     * 设置指定大小的bitmap
     *
     * @param url
     * @param reqWidth
     * @param reqHeight
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadDiskImage(String url, int reqWidth, int reqHeight, OnLoadCompleteListener onLoadCompleteListener) {
        // There is no view, so null is passed as the view to every step and no placeholder step
        // exists.
        NullViewSizedLoader loader = new NullViewSizedLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        loader.setSize(reqWidth, reqHeight);
        if (!loader.checkParams(url, null, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, null, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        // On a miss the result reaches only the listener.
        loader.load(url, null, onLoadCompleteListener, mCacheType);
    }

    /**
     * 获取图片，通过图片的onLoadCompleteListener加载完成监听方法来获取图片
     *
     * @param url
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadImage(String url, OnLoadCompleteListener onLoadCompleteListener) {
        // Unlike NullViewSizedLoader, this loader is given no size.
        BitmapLoader loader = new BitmapLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, null, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, null, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        loader.load(url, null, onLoadCompleteListener, mCacheType);
    }

    /**
     * 从缓存中获取图片，通过onLoadCompleteListener回调
     *
     * @param url
     * @param onLoadCompleteListener 图片加载完成监听
     */
    public void loadImageInCache(String url, OnLoadCompleteListener onLoadCompleteListener) {
        // Same shape as loadImage(url, listener) but with a NullViewLoader. The full load call
        // still follows a cache miss, so how far it goes beyond the caches is decided by that
        // loader.
        NullViewLoader loader = new NullViewLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, null, onLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        LoadedBitmap bitmap = loader.loadFromCache(url, mCacheType);
        if (loader.deliverCachedBitmap(url, null, onLoadCompleteListener, bitmap)) {
            SuningLog.i(TAG, "Memory hit it : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        loader.load(url, null, onLoadCompleteListener, mCacheType);
    }

    /**
     * 异步加载gif图片到imageView
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     */
    public void loadGifImage(String url, ImageView imageView) {
        // -1 default: the view's drawable is cleared while the gif loads.
        loadGifImage(url, imageView, -1);
    }

    /**
     * 异步加载gif图片到imageView
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     * @param resId     加载图片时显示的图片资源id
     */
    public void loadGifImage(String url, ImageView imageView, int resId) {
        // With a null listener, only the view receives the gif.
        loadGifImage(url, imageView, resId, null);
    }

    /**
     * 异步加载gif图片到imageView
     *
     * @param url                     图片的url
     * @param imageView               要显示图片的ImageView
     * @param resId                   加载图片时显示的图片资源id
     * @param onGifLoadCompleteListener 图片加载完成监听
     */
    public void loadGifImage(String url, ImageView imageView, int resId, OnGifLoadCompleteListener onGifLoadCompleteListener) {
        // Gif loads skip the synchronous cache check. After the parameter check, the placeholder
        // is set and loadGif is called.
        ImageViewGifLoader loader = new ImageViewGifLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, imageView, onGifLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        // Set before loadGif so the delivered gif replaces the placeholder.
        setImageResource(imageView, resId);

        loader.loadGif(url, imageView, onGifLoadCompleteListener, mCacheType);
    }

    /**
     * 异步加载gif图片为imageView的背景
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     */
    public void loadGifImageBackground(String url, View imageView) {
        // Background counterpart of loadGifImage with the -1 default.
        loadGifImageBackground(url, imageView, -1);
    }

    /**
     * 异步加载gif图片为imageView的背景
     *
     * @param url       图片的url
     * @param imageView 要显示图片的ImageView
     * @param resId     加载图片时显示的图片资源id
     */
    public void loadGifImageBackground(String url, View imageView, int resId) {
        loadGifImageBackground(url, imageView, resId, null);
    }

    /**
     * 异步加载gif图片为imageView的背景
     *
     * @param url                  图片的url
     * @param imageView            要显示图片的ImageView
     * @param resId                加载图片时显示的图片资源id
     * @param onGifLoadCompleteListener 图片加载完成监听
     */
    public void loadGifImageBackground(String url, View imageView, int resId, OnGifLoadCompleteListener onGifLoadCompleteListener) {
        // Same order as loadGifImage, with the placeholder applied to the background of any View.
        GifViewLoader loader = new GifViewLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, imageView, onGifLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        setImageBackgroundResource(imageView, resId);

        loader.loadGif(url, imageView, onGifLoadCompleteListener, mCacheType);
    }

    /**
     * 加载gif图片，通过onGifLoadCompleteListener回调
     *
     * @param url                       图片的url
     * @param onGifLoadCompleteListener 图片加载完成监听
     */
    @Deprecated
    public void loadGifImage(String url, OnGifLoadCompleteListener onGifLoadCompleteListener) {
        // There is no view, so no placeholder is set and only the listener receives the result.
        GifLoader loader = new GifLoader(mMemoryCache, mDiskLruCache, mNetConnector,
                mRequestExecutor, mHandler);
        if (!loader.checkParams(url, null, onGifLoadCompleteListener)) {
            SuningLog.w(TAG, "No need to load : " + (TextUtils.isEmpty(url) ? "" : url));
            return;
        }

        loader.loadGif(url, null, onGifLoadCompleteListener, mCacheType);
    }

    /**
     * 设置imageView的资源，这里只是在控件上设置某个预设置图片资源
     *
     * @param imageView
     * @param resId
     */
    private static void setImageResource(ImageView imageView, int resId) {
        // View-less calls never reach here, but a null view is still ignored.
        if (imageView == null) {
            return;
        }

        try {
            // resId > 0 shows the placeholder; -2 leaves the current content alone; any other
            // value, such as the -1 default or 0, clears the drawable. Example: loadImage(url,
            // view) passes -1, so a view that showed an earlier image stays blank until the new
            // one arrives.
            if (resId > 0) {
                imageView.setImageResource(resId);
            } else if (resId != -2) {
                imageView.setImageDrawable(null);
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory error while setting the placeholder is logged and swallowed, so the
            // caller still goes on to start the real load.
            SuningLog.e(TAG, e);
        }
    }

    /**
     * 设置控件背景的资源
     *
     * @param view
     * @param resId
     */
    private static void setImageBackgroundResource(View view, int resId) {
        // Nothing to set without a view.
        if (view == null) {
            return;
        }

        try {
            // Applies the same rule as setImageResource to the background: above 0 set it, -2 keep
            // it, anything else clear it.
            if (resId > 0) {
                view.setBackgroundResource(resId);
            } else if (resId != -2) {
                view.setBackgroundDrawable(null);
            }
        } catch (Resources.NotFoundException e) {
            // A resId that is not a valid resource is logged rather than thrown, so the load still
            // goes ahead.
            SuningLog.e(TAG, e);
        } catch (OutOfMemoryError error) {
            SuningLog.e(TAG, error);
        }
    }

    /**
     * 从缓存中去除指定的url缓存图片
     *
     * @param url
     */
    public void removeFromMemory(String url) {
        // A null or empty url is ignored, and under ONLY_SDCARD nothing is removed from memory.
        if (TextUtils.isEmpty(url)
                || mCacheType == CacheType.ONLY_SDCARD) {
            return;
        }
        mMemoryCache.remove(url);
    }

    /**
     * 清除所有的缓存图片
     */
    public void clearMemoryCache() {
        // Ignores the cache type and empties the memory cache in every mode.
        mMemoryCache.clear();
    }

    /**
     * 从sdcard中去除指定的url缓存图片
     *
     * @param url
     */
    public void removeFromSDCard(String url) {
        // Unlike removeFromMemory, this checks neither the url nor the cache type; the url goes
        // straight to the disk cache.
        mDiskLruCache.deleteImage(url);
    }

    /**
     * 从缓存和sdcard中去处指定的url缓存图片
     *
     * @param url
     */
    public void remove(String url) {
        // Memory removal runs first and respects ONLY_SDCARD; disk removal runs in every mode.
        removeFromMemory(url);
        removeFromSDCard(url);
    }

    /**
     * 从sdcard中获取bitmap
     *
     * @param url
     * @return
     */
    public Bitmap getBitmapFromDiskCache(String url) {
        // Under ONLY_MEMORY this returns null without touching the disk; otherwise the image is
        // read from the disk cache on the calling thread.
        return mCacheType == CacheType.ONLY_MEMORY ? null : mDiskLruCache.getImage(url);
    }

    /**
     * 从sdcard中获取gif的比特数组
     *
     * @param url
     * @return
     */
    public byte[] getGifDataFromDiskCache(String url) {
        // Returns raw bytes for gif data, with the same ONLY_MEMORY rule.
        return mCacheType == CacheType.ONLY_MEMORY ? null : mDiskLruCache.getBytes(url);
    }

    /**
     * 从sdcard中获取指定大小的bitmap
     *
     * @param url
     * @param reqWidth  显示图片的宽度
     * @param reqHeight 显示图片的高度
     * @return
     */
    public Bitmap getBitmapFromDiskCache(String url, int reqWidth, int reqHeight) {
        // The disk cache samples the image to the requested dimensions; ONLY_MEMORY still returns
        // null.
        return mCacheType == CacheType.ONLY_MEMORY ? null : mDiskLruCache.getSampledImage(url, reqWidth, reqHeight);
    }

    /**
     * 解除绑定，释放资源
     */
    public void destory() {
        //清除，避免内存泄露
        mHandler.removeCallbacksAndMessages(null);
        // The handler was cleared first, where a null token matches every callback and message
        // already posted. shutdown then lets queued and running tasks finish but accepts no new
        // ones, so this instance's pool cannot run loads started after destory.
        mRequestExecutor.shutdown();
        // Released last, once pending messages are gone and the pool accepts no new work.
        mMemoryCache.release();
    }
}
