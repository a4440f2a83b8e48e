/*
 * Turns raw image bytes, with no network involved, into a frame-by-frame drawable and puts it on a
 * view as the image or the background. The overloads without a key pass an empty key. The setters
 * skip null views or data and hand the bytes to toGifDrawable. It decodes them with GifDecoder,
 * sizes the drawable from the first frame and appends each frame that isValidBitmap accepts, with
 * that frame's delay. The key is only stored on the drawable as its image URL and written in error
 * logs. Every method first offers its call to PatchProxy and uses PatchProxy's answer when it
 * reports the call as handled.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.CompatGifDrawable;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifDecoder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Non-network data ImageView
 */
public class ByteImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setImageBytes(ImageView imageView, byte[] imageData) {
        if (PatchProxy.proxy(new Object[]{imageView, imageData}, null, changeQuickRedirect, true, 3637, new Class[]{ImageView.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        setImageBytes(imageView, imageData, "");
    }

    public static void setImageBytes(ImageView imageView, byte[] imageData, String key) {
        if (PatchProxy.proxy(new Object[]{imageView, imageData, key}, null, changeQuickRedirect, true, 3638, new Class[]{ImageView.class, byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == imageView || null == imageData) {
            return;
        }
        // When the decoder reports no frames, toGifDrawable returns null and
        // setImageDrawable(null) clears the view's image.
        CompatGifDrawable drawable = toGifDrawable(imageView.getResources(), imageData, key);
        imageView.setImageDrawable(drawable);
    }

    public static void setBackgroundBytes(View imageView, byte[] imageData) {
        if (PatchProxy.proxy(new Object[]{imageView, imageData}, null, changeQuickRedirect, true, 3639, new Class[]{View.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundBytes(imageView, imageData, "");
    }

    public static void setBackgroundBytes(View imageView, byte[] imageData, String key) {
        if (PatchProxy.proxy(new Object[]{imageView, imageData, key}, null, changeQuickRedirect, true, 3640, new Class[]{View.class, byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == imageView || null == imageData) {
            return;
        }
        CompatGifDrawable drawable = toGifDrawable(imageView.getResources(), imageData, key);
        // As with the image setter, a null drawable here removes the view's background.
        imageView.setBackgroundDrawable(drawable);
    }

    public static CompatGifDrawable toGifDrawable(Resources res, byte[] imageData, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, imageData, key}, null, changeQuickRedirect, true, 3642, new Class[]{Resources.class, byte[].class, String.class}, CompatGifDrawable.class);
        if (result.isSupported) {
            return (CompatGifDrawable) result.result;
        } else {
            // The setters already filter null data; this check covers direct callers.
            if (null == imageData) {
                return null;
            }
            CompatGifDrawable imageDrawable = null;
            // read takes the whole byte array before the loop, which then walks frames by index.
            GifDecoder decoder = new GifDecoder();
            decoder.read(imageData);
            int frameSize = decoder.getFrameCount();

            for (int i = 0; i < frameSize; ++i) {
                // Setting the index before each getNextFrame keeps the bitmap and getDelay(i) tied
                // to the same frame i.
                decoder.setFrameIndex(i);
                Bitmap bitmap = decoder.getNextFrame();
                // The drawable is built on the first pass from the first frame's size, even when
                // that frame then fails isValidBitmap, so it can end up holding no frames.
                if (null == imageDrawable) {
                    imageDrawable = new CompatGifDrawable(bitmap.getWidth(), bitmap.getHeight());
                    imageDrawable.setOneShot(false);
                    imageDrawable.setImageUrl(key);
                }

                // Rejected frames are dropped, not replaced, so the remaining frames keep their
                // own delays and the animation gets shorter.
                if (isValidBitmap(bitmap)) {
                    imageDrawable.addFrame(new BitmapDrawable(res, bitmap), decoder.getDelay(i));
                } else {
                    // frame number is logged one-based
                    SuningLog.e("ImageLoaderUtil", "Invalid bitmap : " + (i + 1) + ", " + key);
                }
            }
            // Null only when the decoder reported zero frames.
            return imageDrawable;
        }
    }

    /**
     * Returns false for a null bitmap. Otherwise it judges the frame by sampling pixels, so it can
     * give different answers for the same mostly empty frame.
     */
    private static boolean isValidBitmap(Bitmap bmp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bmp}, null, changeQuickRedirect, true, 3643, new Class[]{Bitmap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (null == bmp) {
            return false;
        } else {
            boolean intValid = false;
            int intWidth = bmp.getWidth();
            int intHeight = bmp.getHeight();

            // sample 16 random pixels; any non-transparent one marks the frame as valid
            for (int i = 0; i < 16; ++i) {
                // Math.random() is below 1, so coordinates stay inside the bitmap: a width of 100
                // gives columns 0 to 99.
                int intRow = (int) (Math.random() * (double) intWidth);
                int intLine = (int) (Math.random() * (double) intHeight);
                int intPick = bmp.getPixel(intRow, intLine);
                // The test is on the whole ARGB value, so only pixels that are exactly 0 count as
                // empty; 16 such hits in a row reject the frame.
                if (0 != intPick) {
                    intValid = true;
                    break;
                }
            }
            return intValid;
        }
    }
}
