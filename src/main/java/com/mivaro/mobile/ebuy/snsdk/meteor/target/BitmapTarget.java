/*
 * Receives a Bitmap load outside any view and reports both outcomes through an optional
 * LoadListener, always passing a null view. setLoadListener must be called before the load
 * finishes, or the result is silently dropped.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 非View目标，bitmap加载结果通过LoadListener回调
 */
public class BitmapTarget extends SimpleTarget<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener loadListener;

    public BitmapTarget() {
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3905,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        // Failure is reported as an empty ImageInfo, so the listener sees isLoadSuccess false.
        if (loadListener != null) {
            loadListener.onLoadCompleted(null, new ImageInfo());
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 3906,
                new Class[]{Bitmap.class, Transition.class}, void.class).isSupported) {
            return;
        }
        if (loadListener != null) {
            // A null Resources is passed because there is no view; a bitmap already recycled would
            // still arrive as an unsuccessful ImageInfo.
            loadListener.onLoadCompleted(null, new ImageInfo(null, resource));
        }
    }
}
