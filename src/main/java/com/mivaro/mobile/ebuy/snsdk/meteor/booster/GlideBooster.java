/*
 * Turns loadImage calls into Glide requests on one RequestManager, choosing the decode path from
 * the url and the kind of target. A load that passes the checks runs the url through
 * LoadUtil.httpFilter. Urls that LoadUtil.isGif accepts are fetched as byte[]; other urls are
 * loaded as a Drawable, or as a Bitmap when there is no view. The results go into
 * ViewByteArrayTarget, ViewDrawableTarget, ByteArrayTarget or BitmapTarget, which carry the
 * optional LoadListener. The shorter overloads fill in the default placeholder and forward to the
 * fuller ones. isDestroyed is cleared by onStart and set by onDestroy, and it turns every later
 * load into a silent no-op.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.BitmapTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.ByteArrayTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.ViewByteArrayTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.target.ViewDrawableTarget;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

public class GlideBooster implements Booster {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplied by the constructor; every request in this class is built from it.
     */
    private RequestManager requestManager;
    /**
     * Package-private and not volatile; only onStart and onDestroy write it, and it is read before
     * each load and inside the retry listeners.
     */
    boolean isDestroyed;
    /**
     * The constructor always overwrites the initial -1. A value of 0 or below means no
     * placeholder, because each path applies one only when the id is greater than 0.
     */
    private int defaultPlaceHolderResId =-1;

    public GlideBooster( RequestManager requestManager,int defaultPlaceHolderResId) {
        this.requestManager = requestManager;
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    public void loadImage(String url, View target) {
        if (PatchProxy.proxy(new Object[]{url, target}, this, changeQuickRedirect, false, 3862, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // For example, a booster built with -1 forwards -1, and the view gets no placeholder.
            this.loadImage(url, target, defaultPlaceHolderResId);
        }
    }

    public void loadImage(String url, View target, int resId) {
        if (PatchProxy.proxy(new Object[]{url, target, new Integer(resId)}, this, changeQuickRedirect, false, 3863, new Class[]{String.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!this.isDestroyed && !TextUtils.isEmpty(url) && target != null) {
            url = LoadUtil.httpFilter(url);
            RequestOptions requestOptions;
            if (LoadUtil.isGif(url)) {
                // GIF urls are fetched as raw bytes, and the ViewByteArrayTarget receives a byte[]
                // rather than a decoded Drawable.
                RequestBuilder gifTypeBuilder = this.requestManager.as(byte[].class);
                // decodeTypeOf creates fresh options, and the placeholder is chained onto that
                // same object, so both settings reach apply.
                requestOptions = RequestOptions.decodeTypeOf(GifDrawable.class);
                if (resId > 0) {
                    requestOptions = requestOptions.placeholder(resId);
                }
                gifTypeBuilder.apply(requestOptions);
                gifTypeBuilder.load(url).into(new ViewByteArrayTarget(target));
            } else {
                RequestBuilder drawableTypeBuilder = this.requestManager.asDrawable();
                if (resId > 0) {
                    // Options are applied only when a placeholder exists, so resId 0 or -1 loads
                    // with the manager's default options.
                    requestOptions = RequestOptions.placeholderOf(resId);
                    drawableTypeBuilder.apply(requestOptions);
                }

                drawableTypeBuilder.load(url).into(new ViewDrawableTarget(target));
            }

        }
    }

    public void loadImage(String url, View target, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, target, loadListener}, this, changeQuickRedirect, false, 3864, new Class[]{String.class, View.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.loadImage(url, target, defaultPlaceHolderResId, loadListener);
        }
    }

    public void loadImage(String url, View target, int resId, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, target, new Integer(resId), loadListener}, this, changeQuickRedirect, false, 3865, new Class[]{String.class, View.class, Integer.TYPE, LoadListener.class}, Void.TYPE).isSupported) {
            // This makes the same GIF or drawable decision as the three-argument form, except that
            // the listener is attached to the target before into() starts the request. A null
            // listener is passed to setLoadListener as it is.
            return;
        } else if (!this.isDestroyed && !TextUtils.isEmpty(url) && target != null) {
            url = LoadUtil.httpFilter(url);
            RequestOptions requestOptions;
            if (LoadUtil.isGif(url)) {
                RequestBuilder gifTypeBuilder = this.requestManager.as(byte[].class);
                requestOptions = RequestOptions.decodeTypeOf(GifDrawable.class);
                if (resId > 0) {
                    requestOptions = requestOptions.placeholder(resId);
                }

                gifTypeBuilder.apply(requestOptions);
                ViewByteArrayTarget byteArrayTarget = new ViewByteArrayTarget(target);
                byteArrayTarget.setLoadListener(loadListener);
                gifTypeBuilder.load(url).into(byteArrayTarget);
            } else {
                RequestBuilder drawableTypeBuilder = this.requestManager.asDrawable();
                if (resId > 0) {
                    requestOptions = RequestOptions.placeholderOf(resId);
                    drawableTypeBuilder.apply(requestOptions);

                }
                ViewDrawableTarget viewDrawableTarget = new ViewDrawableTarget(target);
                viewDrawableTarget.setLoadListener(loadListener);
                drawableTypeBuilder.load(url).into(viewDrawableTarget);

            }

        }
    }

    public void loadImage(String url, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, loadListener}, this, changeQuickRedirect, false, 3866, new Class[]{String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        } else if (!this.isDestroyed && !TextUtils.isEmpty(url)) {
            url = LoadUtil.httpFilter(url);
            if (LoadUtil.isGif(url)) {
                RequestBuilder gifTypeBuilder = this.requestManager.as(byte[].class);
                ByteArrayTarget byteArrayTarget = new ByteArrayTarget();
                byteArrayTarget.setLoadListener(loadListener);
                gifTypeBuilder.load(url).into(byteArrayTarget);
            } else {
                // Non-GIF urls are decoded as a Bitmap, because there is no view to hold a
                // Drawable.
                RequestBuilder drawableTypeBuilder = this.requestManager.asBitmap();
                BitmapTarget bitmapTarget = new BitmapTarget();
                bitmapTarget.setLoadListener(loadListener);
                drawableTypeBuilder.load(url).into(bitmapTarget);
            }

        }
    }

    public void loadImage(final String url, final LoadOptions options) {
        if (PatchProxy.proxy(new Object[]{url, options}, this, changeQuickRedirect, false, 3867, new Class[]{String.class, LoadOptions.class}, Void.TYPE).isSupported) {
            return;
        } else if (!this.isDestroyed && !TextUtils.isEmpty(url) && options != null) {
            String newUrl = LoadUtil.httpFilter(url);
            // With neither a view nor a callback there is nothing to deliver to, so no request is
            // made.
            if (options.getView() != null || options.getCallback() != null) {
                RequestOptions requestOptions;
                if (LoadUtil.isGif(newUrl)) {
                    RequestBuilder byteArrayTypeBuilder = this.requestManager.as(byte[].class);
                    requestOptions = RequestOptions.decodeTypeOf(GifDrawable.class);
                    requestOptions.skipMemoryCache(options.isSkipMemoryCache());
                    requestOptions.override(options.getOutputWidth(), options.getOutputHeight());
                    if (options.getPlaceholderResId() > 0) {
                        requestOptions = requestOptions.placeholder(options.getPlaceholderResId());
                    }

                    byteArrayTypeBuilder.apply(requestOptions);
                    if (options.getView() != null) {
                        ViewByteArrayTarget byteArrayTarget = new ViewByteArrayTarget(options.getView());
                        // Without a replacement url the caller's callback is attached directly, so
                        // a failure reaches the caller at once.
                        if (TextUtils.isEmpty(options.getReplaceUrl())) {
                            byteArrayTarget.setLoadListener(options.getCallback());
                        } else {
                            // on failure, retry once with the replacement url
                            byteArrayTarget.setLoadListener(new LoadListener() {
                                public void onLoadCompleted(View target, ImageInfo imageInfo) {
                                    if (PatchProxy.proxy(new Object[]{target, imageInfo}, this, changeQuickRedirect, false, 3868, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    } else {
                                        // Results that arrive after onDestroy are dropped, so
                                        // neither the callback nor the retry runs.
                                        if (GlideBooster.this.isDestroyed) {
                                            return;
                                        } else if (imageInfo.isLoadSuccess()) {
                                            if (options.getCallback() != null) {
                                                options.getCallback().onLoadCompleted(target, imageInfo);
                                            }

                                        } else {
                                            // Worked case: replaceUrl is "b.jpg" and the first
                                            // load fails. The url is read, the field is cleared,
                                            // and loadImage("b.jpg", options) runs. That call sees
                                            // an empty replaceUrl and attaches the callback
                                            // directly, so a second failure is reported instead of
                                            // retried.
                                            String url = options.getReplaceUrl();
                                            // Clearing must come before the recursive call;
                                            // otherwise the retry would wrap its listener again
                                            // and could retry without end.
                                            options.replaceWith("");
                                            GlideBooster.this.loadImage(url, options);
                                        }
                                    }
                                }
                            });
                        }

                        byteArrayTypeBuilder.load(newUrl).into(byteArrayTarget);
                    } else {
                        // Without a view the replacement url is never used, and a failure goes
                        // straight to the callback.
                        ByteArrayTarget byteArrayTarget = new ByteArrayTarget();
                        byteArrayTarget.setLoadListener(options.getCallback());
                        byteArrayTypeBuilder.load(newUrl).into(byteArrayTarget);
                    }
                } else {
                    RequestBuilder drawableTypeBuilder = this.requestManager.asDrawable();
                    // Options combine the memory-cache flag, the output size and a positive
                    // placeholder id; the bitmap branch below reuses this same object.
                    requestOptions = RequestOptions.skipMemoryCacheOf(options.isSkipMemoryCache());
                    requestOptions = requestOptions.override(options.getOutputWidth(), options.getOutputHeight());
                    if (options.getPlaceholderResId() > 0) {
                        requestOptions = requestOptions.placeholder(options.getPlaceholderResId());
                    }
                    drawableTypeBuilder.apply(requestOptions);

                    if (options.getView() != null) {
                        ViewDrawableTarget filesTarget = new ViewDrawableTarget(options.getView());
                        if (TextUtils.isEmpty(options.getReplaceUrl())) {
                            filesTarget.setLoadListener(options.getCallback());
                        } else {
                            // on failure, retry once with the replacement url
                            filesTarget.setLoadListener(new LoadListener() {
                                public void onLoadCompleted(View target, ImageInfo imageInfo) {
                                    if (PatchProxy.proxy(new Object[]{target, imageInfo}, this, changeQuickRedirect, false, 3869, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    } else {
                                        if (GlideBooster.this.isDestroyed) {
                                            return;
                                        } else if (imageInfo.isLoadSuccess()) {
                                            if (options.getCallback() != null) {
                                                options.getCallback().onLoadCompleted(target, imageInfo);
                                            }

                                        } else {
                                            // Mirrors the GIF listener: the replacement url is
                                            // taken and cleared before the single retry, so the
                                            // retried call delivers its result to the plain
                                            // callback.
                                            String url = options.getReplaceUrl();
                                            options.replaceWith("");
                                            GlideBooster.this.loadImage(url, options);
                                        }
                                    }
                                }
                            });
                        }

                        drawableTypeBuilder.load(newUrl).into(filesTarget);
                    } else {
                        // With only a callback, the image is decoded as a Bitmap instead of a
                        // Drawable, under the same size, cache and placeholder settings.
                        RequestBuilder bitmapTypeBuilder = this.requestManager.asBitmap();
                        bitmapTypeBuilder.apply(requestOptions);
                        BitmapTarget bitmapTarget = new BitmapTarget();
                        bitmapTarget.setLoadListener(options.getCallback());
                        bitmapTypeBuilder.load(newUrl).into(bitmapTarget);
                    }
                }

            }
        }
    }

    /**
     * Re-enables loading after a destroy; BoosterFragment calls this from its own onStart.
     */
    public void onStart() {
        this.isDestroyed = false;
    }

    /**
     * No state changes on stop, so loads continue to be accepted while the host is stopped.
     */
    public void onStop() {
    }

    /**
     * This only sets the flag. Requests already handed to Glide are not touched here, but their
     * retry listeners check the flag before acting.
     */
    public void onDestroy() {
        this.isDestroyed = true;
    }
}
