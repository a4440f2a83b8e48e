/*
 * Plays a GIF as an AnimationDrawable frame sequence whose reported size is fixed by the
 * constructor rather than by its frames or bounds, and exposes an image URL and a validity check
 * through ImageState. When its bounds change while it is stopped and its callback is a View, it
 * posts an AnimationStarter there so start() runs later.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.drawable;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 以逐帧动画方式展示GIF的Drawable，尺寸由构造参数指定。
 */
@SuppressWarnings("deprecation")
public class CompatGifDrawable extends AnimationDrawable implements ImageState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int height;
    private int width;
    private String imageUrl;

    public CompatGifDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public boolean isImageValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3674, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Valid only once at least one frame has been added; an instance with no frames reports
        // false.
        return getNumberOfFrames() > 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 3675, new Class[]{Rect.class}, void.class).isSupported) {
            return;
        }
        super.onBoundsChange(bounds);

        // Returning while already running avoids posting another starter on every bounds change
        // during playback.
        if (isRunning()) {
            return;
        }

        // 附着在View上时，在下一帧自动开始播放动画
        Callback callback = getCallback();
        if (callback != null && callback instanceof View) {
            ((View) callback).post(new AnimationStarter(this));
        }

    }

    @Override
    public int getMinimumHeight() {
        // Minimum and intrinsic sizes all return the constructor values, so an instance built as
        // 300x200 measures 300x200 whatever its frames contain.
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
