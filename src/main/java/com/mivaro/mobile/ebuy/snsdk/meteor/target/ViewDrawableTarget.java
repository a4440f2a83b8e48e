/*
 * Shows a loaded Drawable on a view, runs it as an animation when it implements Animatable, and
 * reports the outcome to an optional LoadListener. As Glide's Transition.ViewAdapter, it lets a
 * transition read the current drawable through getCurrentDrawable and install a new one through
 * setDrawable. The animatable field holds the drawable last passed through maybeUpdateAnimatable,
 * which starts it immediately. onStart and onStop then restart and pause it with the lifecycle,
 * while start, failure and clear reset it through setResourceInternal(null).
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class ViewDrawableTarget extends ViewTarget<View, Drawable> implements Transition.ViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener loadListener;

    /**
     * Null unless the most recent resource was Animatable; each maybeUpdateAnimatable call
     * overwrites it, so only one animation is tracked at a time.
     */
    private Animatable animatable;

    public ViewDrawableTarget(View view) {
        super(view);
    }

    public Drawable getCurrentDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923,
                new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Reads from the same slot that setDrawable writes: ImageView content, otherwise the
        // background.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable();
        } else {
            return view.getBackground();
        }
    }

    public void setDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3924,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3925,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3926,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setDrawable(errorDrawable);
        if (loadListener != null) {
            loadListener.onLoadCompleted(view, new ImageInfo());
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 3927,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 3928,
                new Class[]{Drawable.class, Transition.class}, void.class).isSupported) {
            return;
        }
        // Glide's transition returns true when it has already set the drawable through this
        // adapter, and then only the animation is picked up. With no transition, or one that
        // returns false, the drawable is set directly, so it is never applied twice.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
        if (loadListener != null) {
            // Reported after display in both branches, with the size taken from the drawable's
            // intrinsic dimensions.
            loadListener.onLoadCompleted(view, new ImageInfo(resource));
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only an animation recorded by maybeUpdateAnimatable is resumed; a still image makes this
        // a no-op.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (animatable != null) {
            animatable.stop();
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }


    private void setResourceInternal(Drawable resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 3931,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // Animation state is updated before the drawable is shown; a null resource sets animatable
        // to null, so onStart and onStop no longer act on the previous one.
        maybeUpdateAnimatable(resource);
        setDrawable(resource);
    }

    private void maybeUpdateAnimatable(Drawable resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 3932,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // An Animatable resource is started immediately, even before onStart is called; any other
        // value, including null, clears the field.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
