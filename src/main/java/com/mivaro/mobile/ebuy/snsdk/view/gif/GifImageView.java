package com.mivaro.mobile.ebuy.snsdk.view.gif;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.ByteImageUtils;

/**
 * ImageView that plays GIF data given as bytes.
 */
public class GifImageView extends ImageView {

    private AnimationDrawable gifDrawable;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Decodes the GIF and shows its first frame; null or undecodable data shows nothing. */
    public void setBytes(byte[] bytes) {
        stopAnimation();
        gifDrawable = bytes == null ? null : ByteImageUtils.toGifDrawable(getResources(), bytes, null);
        setImageDrawable(gifDrawable);
    }

    public void startAnimation() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    public void stopAnimation() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    /** Stops the animation and drops the GIF. */
    public void clear() {
        stopAnimation();
        gifDrawable = null;
        setImageDrawable(null);
    }

    /** Like clear, and also frees the frames' bitmaps. */
    public void recycle() {
        AnimationDrawable drawable = gifDrawable;
        clear();
        if (drawable != null) {
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                if (frame instanceof BitmapDrawable && ((BitmapDrawable) frame).getBitmap() != null) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
            }
        }
    }
}
