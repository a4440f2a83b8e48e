/*
 * Receives raw image bytes outside any view, turns them into a drawable through
 * LoadUtil.getGifDrawable, and reports the result to an optional LoadListener with a null view. If
 * no listener is set before completion, both outcomes are ignored.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

/**
 * 非View目标，byte[]加载结果转为gif drawable后通过LoadListener回调
 */
public class ByteArrayTarget extends SimpleTarget<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener loadListener;

    public ByteArrayTarget() {
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 3907,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        if (loadListener != null) {
            // An empty ImageInfo carries a null drawable and a 0x0 size.
            loadListener.onLoadCompleted(null, new ImageInfo());
        }
    }

    @Override
    public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 3908,
                new Class[]{byte[].class, Transition.class}, void.class).isSupported) {
            return;
        }
        if (loadListener != null) {
            // If getGifDrawable yields null for these bytes, the ImageInfo(Drawable) constructor
            // turns that into an unsuccessful result rather than an exception.
            loadListener.onLoadCompleted(null, new ImageInfo(LoadUtil.getGifDrawable(null, resource)));
        }
    }
}
