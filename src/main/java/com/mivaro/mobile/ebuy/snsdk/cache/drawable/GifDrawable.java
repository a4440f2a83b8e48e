/*
 * Draws a GIF decoded into an android.graphics.Movie, scaled to the drawable's bounds. The
 * constructor decodes the bytes, onBoundsChange turns bounds into width, height and per-axis
 * scale, and draw picks the frame from time elapsed since the first draw, scales the canvas, draws
 * it and then invalidates itself so the host draws again, which keeps the animation running. If
 * decoding fails, onBoundsChange and draw return early and isDrawableValid reports false. Several
 * overrides first try a Robust PatchProxy patch and return its result when one is installed.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Gif的Drawable实现类
 */
public class GifDrawable extends Drawable {
    private static final int DEFAULT_DURATION = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;

    private Movie mMoive;
    private int width;
    private int height;

    private long mMovieStart;
    private float scaleX;
    private float scaleY;

    public GifDrawable(byte data[]) {
        // Null or empty data, or bytes Movie cannot decode, leave mMoive null and width and height
        // at zero.
        if (data != null && data.length > 0) {
            mMoive = Movie.decodeByteArray(data, 0, data.length);

            if (mMoive != null) {
                width = mMoive.width();
                height = mMoive.height();
            }
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 3680, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onBoundsChange(bounds);
        if (mMoive == null) {
            return;
        }

        int moiveWidth = mMoive.width();
        int moiveHeight = mMoive.height();
        // A zero or negative bound size falls back to the movie's own size, giving scale 1 on that
        // axis; for a 100x50 movie in bounds 0,0,200,0, width 200 gives scaleX 2.0 and height
        // falls back to 50, giving scaleY 1.0.
        width = bounds.right - bounds.left;
        if (width <= 0) {
            width = moiveWidth;
        }
        scaleX = 1f * width / moiveWidth;

        height = bounds.bottom - bounds.top;
        if (height <= 0) {
            height = moiveHeight;
        }
        scaleY = 1f * height / moiveHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3681, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mMoive == null) {
            return;
        }

        long nowTime = SystemClock.uptimeMillis();
        // Zero marks not started, so the first draw call fixes the time origin used by all later
        // frames.
        if (mMovieStart == 0L) {
            mMovieStart = nowTime;
        }

        int duration = mMoive.duration();
        // A zero duration would make the modulo below throw ArithmeticException, so it is treated
        // as one second.
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }

        // Restoring to the saved count keeps the scale from carrying into whatever the caller
        // draws afterwards.
        int save = canvas.getSaveCount();
        canvas.save();

        canvas.scale(scaleX, scaleY);

        // Elapsed time wraps around the duration to loop the animation; with duration 1000 and
        // 2500 ms since the first draw, the frame time is 500.
        int relTime = (int) ((nowTime - mMovieStart) % duration);
        mMoive.setTime(relTime);
        mMoive.draw(canvas, 0, 0);
        canvas.restoreToCount(save);

        // Requesting a redraw right after each frame drives continuous playback; without a
        // callback the frame only advances when something else redraws.
        if (getCallback() != null) {
            getCallback().invalidateDrawable(this);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (mMoive != null) {
            // After a bounds change this is the bounds width rather than the movie width; without
            // a decoded Movie it falls back to Drawable's default of -1.
            return width;
        } else {
            return super.getIntrinsicWidth();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3683, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (mMoive != null) {
            return height;
        } else {
            return super.getIntrinsicHeight();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * True exactly when the constructor decoded a Movie.
     */
    public boolean isDrawableValid() {
        return mMoive != null;
    }
}
