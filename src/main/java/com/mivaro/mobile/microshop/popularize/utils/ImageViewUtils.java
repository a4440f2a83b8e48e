/*
 * Shows a new bitmap in an ImageView with a one-second cross-fade from whatever the view showed
 * before, reusing the view's own two-layer TransitionDrawable on repeat calls.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片渐变展示工具类
 */
public class ImageViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void crossFadeImage(ImageView imageView , Bitmap resource) {
    	if (PatchProxy.proxy(new Object[]{imageView,resource}, null, changeQuickRedirect, true, 10742, new Class[]{ImageView.class,Bitmap.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // The start layer is the shown layer of an earlier cross-fade, the current bitmap as it
        // is, or a solid placeholder color when the view holds nothing or some other drawable.
        Drawable previous = imageView.getDrawable();
        TransitionDrawable td = null;

        if (previous instanceof TransitionDrawable) {
            td = ((TransitionDrawable) previous);
            previous = td
                    .findDrawableByLayerId(td.getId(1));
        } else if (!(previous instanceof BitmapDrawable)) {
            previous = new ColorDrawable(0xFFC2C2C2);
        }
        if (td == null) {
            td = new TransitionDrawable(new Drawable[] {
                    previous, new BitmapDrawable(resource) });
            // Layer ids 0 and 1 let later calls find both layers with findDrawableByLayerId.
            td.setId(0, 0);
            td.setId(1, 1);
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
        } else {
            // On a repeat call the drawable is refilled in place: the bitmap shown last moves to
            // layer 0 and the new one goes to layer 1, so each fade runs from old to new.
            td.setDrawableByLayerId(td.getId(0), previous);
            td.setDrawableByLayerId(td.getId(1), new BitmapDrawable(
                    resource));
        }
        td.startTransition(1000);
    }
}
