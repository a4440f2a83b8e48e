/*
 * Fills one ImageView from a source string, on the UI thread. It returns early when the view or
 * its layout params are missing, clears the image for an empty source, and skips views whose
 * layout width or height is not positive. Sources starting with "data:image/" are Base64-decoded
 * into a bitmap. Any other source goes to the adapter's ImageLoader, with GIF URLs taking the GIF
 * path and a default background drawable used in both cases.
 */
package com.mivaro.mobile.weex.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.R;

public class ImageSetTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ImageAdapter adapter;
    final ImageView view;
    final String source;

    ImageSetTask(ImageAdapter adapter, ImageView img, String url) {
        this.adapter = adapter;
        this.view = img;
        this.source = url;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == view || view.getLayoutParams() == null) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            view.setImageBitmap(null);
            return;
        }
        // This runs after the empty-source check, so an empty source still clears a zero-sized
        // view. WRAP_CONTENT (-2) and MATCH_PARENT (-1) are both at most 0, so views sized that
        // way are skipped and nothing is loaded.
        if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
            return;
        }
        if (source.startsWith("data:image/")) {
            // The payload starts 8 characters after ";base64,", which is the marker's length. For
            // "data:image/png;base64,AAAA" the marker is at index 14, so decoding starts at index
            // 22.
            String base64pic = source.substring(source.indexOf(";base64,") + 8, source.length());
            byte[] decode = null;
            try {
                decode = Base64.decode(base64pic, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                SuningLog.e("SNWEEX", e);
            }
            // Malformed Base64 is logged and leaves decode null, so the view keeps its current
            // image. The setImageDrawable call replaces the bitmap set just before it.
            if (decode != null) {
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                view.setImageBitmap(decodedByte);
                view.setImageDrawable(new SuningDrawable(view.getResources(), decodedByte));
            }
        } else {
            String url = this.source;
            if (this.source.startsWith("//")) {
                url = "http:" + this.source;
            }

            if (adapter.imageLoader == null) {
                adapter.imageLoader = new ImageLoader(adapter.context);
            }

            // Only the suffix is tested, so "a.gif?x=1" goes through loadImage.
            if (url.endsWith(".gif")) {
                adapter.imageLoader.loadGifImage(url, view, R.drawable.default_background);
            } else {
                adapter.imageLoader.loadImage(url, view, R.drawable.default_background);
            }
        }
    }
}
