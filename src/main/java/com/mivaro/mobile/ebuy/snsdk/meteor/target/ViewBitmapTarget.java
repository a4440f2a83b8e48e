/*
 * Shows a loaded Bitmap on a view and tells an optional LoadListener the outcome, with Glide
 * driving the callbacks. Start and clear remove the old bitmap and show the placeholder. Failure
 * removes it, shows the error drawable and reports an empty ImageInfo. Success displays the bitmap
 * and then reports it. setResource and setDrawable share one rule: an ImageView gets the image as
 * content, any other view gets it as background.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ViewBitmapTarget extends ViewTarget<View, Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener loadListener;

    public ViewBitmapTarget(View view) {
        super(view);
    }

    /**
     * Sets the {@link Bitmap} on the view using {@link #setResource(Bitmap)}.
     *
     * @param resource The bitmap to display.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 3914,
                new Class[]{Bitmap.class, Transition.class}, void.class).isSupported) {
            return;
        }
        // The view is updated before the listener runs, so the listener sees the new bitmap
        // already shown; the Transition argument is not used.
        setResource(resource);
        if (loadListener != null) {
            loadListener.onLoadCompleted(view,new ImageInfo(view != null ? view.getResources() : null, resource));
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3911,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        // 开始清空上次缓存的对象信息
        setResource(null);
        // Clearing comes first and the placeholder second; for a non-ImageView both write the
        // background, so the placeholder is what remains.
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3912,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        // Same clear-then-show order as onLoadStarted, so the error drawable replaces any earlier
        // bitmap; a null errorDrawable leaves the view empty.
        setResource(null);
        setDrawable(errorDrawable);
        if (loadListener != null) {
            loadListener.onLoadCompleted(view, new ImageInfo());
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3913,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Sets the given {@link android.graphics.drawable.Drawable} on the view.
     *
     * @param drawable The drawable to display.
     */
    public void setDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3915,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // A view that is not an ImageView gets the drawable as its background, replacing whatever
        // background it had.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sets the given {@link Bitmap} on the view.
     *
     * @param resource The bitmap to display.
     */
    public void setResource(Bitmap resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 3916,
                new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(resource);
        } else {
            // For non-ImageView views the bitmap is wrapped in a new BitmapDrawable built with the
            // view's Resources, so every call allocates a fresh drawable.
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), resource));
        }
    }

    /**
     * Left empty, so lifecycle start and stop do nothing for this target.
     */
    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }
}
