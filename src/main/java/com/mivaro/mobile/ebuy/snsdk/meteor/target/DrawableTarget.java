/*
 * Receives a Drawable load outside any view and forwards the outcome to an optional LoadListener
 * with a null view; nothing is drawn anywhere.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 非View目标，drawable加载结果通过LoadListener回调
 */
public class DrawableTarget extends SimpleTarget<Drawable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setLoadListener is called; both callbacks check it, so an unset listener simply
     * drops results.
     */
    private LoadListener loadListener;

    public DrawableTarget() {
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3909,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // The superclass handler runs first, then the listener gets an empty ImageInfo marking
        // failure.
        super.onLoadFailed(errorDrawable);
        if (loadListener != null) {
            loadListener.onLoadCompleted(null,new ImageInfo());
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 3910,
                new Class[]{Drawable.class, Transition.class}, void.class).isSupported) {
            return;
        }
        if (loadListener != null){
            // Size comes from the drawable's intrinsic width and height, so a drawable without an
            // intrinsic size reports -1.
            loadListener.onLoadCompleted(null,new ImageInfo(resource));
        }
    }
}
