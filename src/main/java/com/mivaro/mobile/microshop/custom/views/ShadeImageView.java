/*
 * An ImageView that tints its content: after the normal image draw, a fixed color parsed from a
 * hex string is filled across the whole canvas, over everything drawn so far.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Describe:图片覆盖蒙层的View
 */
@SuppressLint("AppCompatCustomView")
public class ShadeImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8812, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The color goes on after super.onDraw so it lies over the image; the string is parsed
        // again on every draw.
        canvas.drawColor(Color.parseColor("#0B5E2A00"));
    }
}
