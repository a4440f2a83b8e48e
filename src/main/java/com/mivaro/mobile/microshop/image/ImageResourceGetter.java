/*
 * Resolves Html.fromHtml image sources by reading each source as an integer drawable resource id
 * and loading it from the held Context, sized to its intrinsic dimensions; a missing resource
 * yields null.
 */
package com.mivaro.mobile.microshop.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageResourceGetter implements Html.ImageGetter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public ImageResourceGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8301,
                new Class[]{String.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable drawable = null;
        // the source string is a drawable resource id
        int rId = Integer.parseInt(s);
        try {
            drawable = context.getResources().getDrawable(rId);
            if(drawable != null) {
                // Bounds must be set for the image to take up space, because a drawable's default
                // bounds are an empty rectangle.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            }
        } catch (Resources.NotFoundException e) {
            drawable = null;
        }
        return drawable;
    }
}
