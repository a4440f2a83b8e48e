/*
 * Shows loaded image bytes on a view and reports the outcome to an optional LoadListener. The
 * bytes are drawn through ByteImageUtils, as ImageView content or as the background of other
 * views. The listener instead receives a drawable built from the same bytes by
 * LoadUtil.getGifDrawable. Placeholder, error and clear callbacks first clear the bytes shown and
 * then set the given drawable directly, while onStart and onStop do nothing.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ByteImageUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

public class ViewByteArrayTarget extends ViewTarget<View, byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener loadListener;

    public ViewByteArrayTarget(View view) {
        super(view);
    }

    /**
     * Sets the image bytes on the view using
     * {@link #setResource(byte[])}.
     */
    @Override
    public void onResourceReady(byte[] resource, Transition<? super byte[]> glideAnimation) {
        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 3920,
                new Class[]{byte[].class, Transition.class}, void.class).isSupported) {
            return;
        }
        // The view is updated through ByteImageUtils before the listener is told; the Transition
        // argument is not used.
        setResource(resource);
        if (loadListener != null) {
            // If getGifDrawable gives null, the listener receives an ImageInfo with isLoadSuccess
            // false even though the bytes were already passed to the view.
            loadListener.onLoadCompleted(view, new ImageInfo(LoadUtil.getGifDrawable(view != null ? view.getResources() : null, resource)));
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3917,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        // 开始清空上次缓存的对象信息
        setResource(null);
        // Runs after the null clear, so the placeholder is what ends up shown.
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3918,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        setResource(null);
        // The error drawable goes on after the bytes are cleared, and the listener then gets an
        // empty ImageInfo, which is the only failure signal it receives.
        setDrawable(errorDrawable);
        if (loadListener != null) {
            loadListener.onLoadCompleted(view, new ImageInfo());
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3919,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        // Clearing does not call the listener; only success and failure are reported.
        setResource(null);
        setDrawable(placeholder);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Sets the given {@link Drawable} on the view.
     *
     * @param drawable The {@link Drawable} to display.
     */
    public void setDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3921,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sets the given image bytes on the view.
     *
     * @param resource The image bytes to display.
     */
    public void setResource(byte[] resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 3922,
                new Class[]{byte[].class}, void.class).isSupported) {
            return;
        }
        // setResource(null) also goes through ByteImageUtils, which is how the start, failure and
        // clear callbacks empty the view.
        if (view instanceof ImageView) {
            ByteImageUtils.setImageBytes((ImageView) view, resource);
        } else {
            ByteImageUtils.setBackgroundBytes(view, resource);
        }
    }

    /**
     * Empty, so lifecycle start and stop have no effect on what the view shows.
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
