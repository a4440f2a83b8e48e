/*
 * Loads images named by a URL or file path into views, or hands them to a listener, by delegating
 * to an ImageLoader that the instance creates and owns. The overloads that take a view funnel into
 * the four-argument loadImage, which filters the URL and then picks a GIF, disk or network load,
 * drawing into the image of an ImageView or into the background of any other view. The LoadOptions
 * overload adds a one-time retry with a replacement URL and an output size for disk images. Once
 * onDestroy has run, new loads return without work until onStart clears the flag. Each method
 * first offers the call to the Robust PatchProxy hook and returns early if a patch handles it.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 图片加载器
 */
public class ImageLoaderBooster implements Booster {

    /**
     * Robust patch hook shared by every method of the class; while it is null, PatchProxy.proxy
     * reports the call as unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ImageLoader对象
     */
    private ImageLoader imageLoader;
    /**
     * 默认图片
     */
    private int defaultPlaceHolderResId = -1;

    /**
     * Set by onDestroy and cleared by onStart; while it is true, the loadImage overloads that
     * check it return without loading, and the replace-URL listener drops late results.
     */
    boolean isDestroyed;


    /**
     * @param defPlaceHolderResId 默认图片
     */
    public ImageLoaderBooster(Context context, int defPlaceHolderResId) {
        // The loader is built here and released only in onDestroy, so its lifetime is tied to this
        // booster's lifecycle.
        imageLoader = new ImageLoader(context);
        this.defaultPlaceHolderResId = defPlaceHolderResId;
    }

    @Override
    public void loadImage(String url, View targetView) {
        if (PatchProxy.proxy(new Object[]{url, targetView}, this, changeQuickRedirect, false, 3870, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the four-argument overload with the default placeholder and no listener, so the
        // image is shown but nobody is told when it arrives.
        loadImage(url, targetView, defaultPlaceHolderResId);
    }

    @Override
    public void loadImage(String url, View targetView, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{url, targetView, new Integer(placeholderResId)}, this, changeQuickRedirect, false, 3871, new Class[]{String.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing a null listener is allowed; the completion handlers below check for null before
        // calling back.
        loadImage(url, targetView, placeholderResId, null);
    }

    @Override
    public void loadImage(String url, View targetView, LoadListener callback) {
        if (PatchProxy.proxy(new Object[]{url, targetView, callback}, this, changeQuickRedirect, false, 3872, new Class[]{String.class, View.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        loadImage(url, targetView, defaultPlaceHolderResId, callback);
    }

    @Override
    public void loadImage(final String url, final View view, int placeholderResId, final LoadListener callback) {
        if (PatchProxy.proxy(new Object[]{url, view, new Integer(placeholderResId), callback}, this, changeQuickRedirect, false, 3873, new Class[]{String.class, View.class, Integer.TYPE, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view ends the call without touching the listener; views are required here, and
        // listener-only loads use the two-argument overload.
        if (isDestroyed || view == null) {
            return;
        }
        // An empty or null URL never reaches the loader; the view just gets the placeholder
        // treatment, and the listener is not called.
        if (TextUtils.isEmpty(url)) {
            setPlaceholder(view, placeholderResId);
            return;
        }
        // The filtered URL, not the raw one, decides the branch below and is what the loader
        // receives.
        String realUrl = LoadUtil.httpFilter(url);
        if (LoadUtil.isGif(realUrl)) {
            // GIF results arrive as a Drawable, so the listener gets an ImageInfo built from it
            // rather than from a bitmap.
            ImageLoader.OnGifLoadCompleteListener listener = new ImageLoader.OnGifLoadCompleteListener() {
                @Override
                public void onGifLoadComplete(String url, Drawable drawable) {
                    if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 3878, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onLoadCompleted(view, new ImageInfo(drawable));
                    }
                }
            };
            // ImageViews get the image as their content, and any other view gets it as its
            // background; the same choice repeats in the disk and network branches.
            if (view instanceof ImageView) {
                imageLoader.loadGifImage(realUrl, (ImageView) view, placeholderResId, listener);
            } else {
                imageLoader.loadGifImageBackground(realUrl, view, placeholderResId, listener);
            }
        } else {
            ImageLoader.OnLoadCompleteListener listener = new ImageLoader.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap, View view,
                                           String imageUrl, ImageLoadedParams params) {
                    if (PatchProxy.proxy(new Object[]{bitmap, view, imageUrl, params}, this, changeQuickRedirect, false, 3879, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        // The view passed in by the loader may be null, so Resources are looked up
                        // only when it exists and null is passed otherwise.
                        callback.onLoadCompleted(view, new ImageInfo(view != null ? view.getResources() : null, bitmap));
                    }
                }
            };
            // Local files go to the disk loader, and anything else is treated as a network
            // address.
            if (LoadUtil.isFile(realUrl)) {
                if (view instanceof ImageView) {
                    imageLoader.loadDiskImage(realUrl, (ImageView) view, placeholderResId, listener);
                } else {
                    imageLoader.loadDiskImageBackground(realUrl, view, placeholderResId, listener);
                }
            } else {
                if (view instanceof ImageView) {
                    imageLoader.loadImage(realUrl, (ImageView) view, placeholderResId, listener);
                } else {
                    imageLoader.loadImageBackground(realUrl, view, placeholderResId, listener);
                }
            }
        }
    }

    @Override
    public void loadImage(String url, final LoadListener callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 3874, new Class[]{String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the view overload, an empty URL here has no placeholder to show, so the call just
        // returns and the listener is never called.
        if (isDestroyed || TextUtils.isEmpty(url)) {
            return;
        }
        String realUrl = LoadUtil.httpFilter(url);
        if (LoadUtil.isGif(realUrl)) {
            imageLoader.loadGifImage(realUrl, new ImageLoader.OnGifLoadCompleteListener() {
                @Override
                public void onGifLoadComplete(String url, Drawable drawable) {
                    if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 3880, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        // GIF results from this overload have no target view, so the listener
                        // receives null as the view.
                        callback.onLoadCompleted(null, new ImageInfo(drawable));
                    }
                }
            });
        } else {
            ImageLoader.OnLoadCompleteListener listener = new ImageLoader.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap, View view,
                                           String imageUrl, ImageLoadedParams params) {
                    if (PatchProxy.proxy(new Object[]{bitmap, view, imageUrl, params}, this, changeQuickRedirect, false, 3881, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onLoadCompleted(view, new ImageInfo(view != null ? view.getResources() : null, bitmap));
                    }
                }
            };
            if (LoadUtil.isFile(realUrl)) {
                imageLoader.loadDiskImage(realUrl, listener);
            } else {
                imageLoader.loadImage(realUrl, listener);
            }
        }
    }

    @Override
    public void loadImage(final String url, final LoadOptions options) {
        if (PatchProxy.proxy(new Object[]{url, options}, this, changeQuickRedirect, false, 3875, new Class[]{String.class, LoadOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null options object gives no view, placeholder or listener to use, so nothing is done.
        if (isDestroyed || options == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setPlaceholder(options.getView(), options.getPlaceholderResId());
            return;
        }
        String realUrl = LoadUtil.httpFilter(url);
        // With no view the load becomes listener-only, and with neither view nor listener there is
        // nothing to deliver, so it stops. The already filtered URL is passed on and filtered
        // again by the listener-only overload.
        if (options.getView() == null) {
            if (options.getCallback() == null) {
                return;
            }
            loadImage(realUrl, options.getCallback());
            return;
        }
        // Example: with a replacement URL set, the first load goes through the four-argument
        // overload with a wrapping listener; on failure, the replacement is cleared in options and
        // this method is called again with it, so the second attempt takes the else branch and
        // can't retry again.
        if (!TextUtils.isEmpty(options.getReplaceUrl())) {
            // 加载失败时改用替换地址重新加载
            LoadListener callback = new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo info) {
                    if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 3883, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Results that come back after onDestroy are neither passed on nor retried.
                    if (isDestroyed) {
                        return;
                    }
                    if (info.isLoadSuccess()) {
                        if (options.getCallback() != null) {
                            options.getCallback().onLoadCompleted(view, info);
                        }
                    } else {
                        String tempUrl = options.getReplaceUrl();
                        // Clearing the replacement before the recursive call is what stops an
                        // endless retry loop; note that it changes the caller's options object.
                        options.replaceWith("");
                        // The retry goes back through this overload, so an empty replacement, or
                        // one that also fails, is handled by the normal rules, including the
                        // placeholder for an empty URL.
                        loadImage(tempUrl, options);
                    }
                }
            };
            loadImage(realUrl, options.getView(), options.getPlaceholderResId(), callback);
        } else {
            View view = options.getView();
            int placeholderResId = options.getPlaceholderResId();
            // Only the disk path here takes the output width and height from options; network and
            // GIF URLs are handed to the four-argument overload, which passes no size.
            if (LoadUtil.isFile(realUrl)) {
                ImageLoader.OnLoadCompleteListener listener = new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams params) {
                        if (PatchProxy.proxy(new Object[]{bitmap, view, url, params}, this, changeQuickRedirect, false, 3882, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (options.getCallback() != null) {
                            options.getCallback().onLoadCompleted(view, new ImageInfo(view != null ? view.getResources() : null, bitmap));
                        }
                    }
                };
                if (view instanceof ImageView) {
                    imageLoader.loadDiskImage(realUrl, (ImageView) view, options.getOutputWidth(), options.getOutputHeight(), placeholderResId, listener);
                } else {
                    imageLoader.loadDiskImageBackground(realUrl, view, options.getOutputWidth(), options.getOutputHeight(), placeholderResId, listener);
                }
            } else {
                // The caller's listener may be null here, which the four-argument overload
                // accepts.
                loadImage(realUrl, view, placeholderResId, options.getCallback());
            }
        }
    }

    @Override
    public void onStart() {
        // Clearing the flag lets loads run again after onDestroy, using the same loader instance
        // that onDestroy released.
        isDestroyed = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the loader is released, so calls and retry listeners that check
        // it afterwards skip their work.
        isDestroyed = true;
        imageLoader.destory();
    }

    /**
     * Static, so it touches only the given view and not this booster's state; a null view is
     * ignored.
     */
    private static void setPlaceholder(View targetView, int placeholderResId) {
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(placeholderResId)}, null, changeQuickRedirect, true, 3877, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (targetView == null) {
            return;
        }
        try {
            // -2 表示保留当前图片不做处理
            if (targetView instanceof ImageView) {
                // A positive value is treated as a resource id and shown; any other value except
                // -2 clears the current image.
                if (placeholderResId > 0) {
                    ((ImageView) targetView).setImageResource(placeholderResId);
                } else if (placeholderResId != -2) {
                    ((ImageView) targetView).setImageDrawable(null);
                }
            } else {
                if (placeholderResId > 0) {
                    targetView.setBackgroundResource(placeholderResId);
                } else if (placeholderResId != -2) {
                    targetView.setBackgroundDrawable(null);
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while decoding the placeholder resource is logged and not
            // rethrown, so the view keeps whatever it had.
            SuningLog.e("ImageLoaderBooster", e);
        }
    }
}
