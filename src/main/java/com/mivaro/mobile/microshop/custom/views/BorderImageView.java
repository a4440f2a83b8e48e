/*
 * Draws the normal ImageView content and then a thin #f2f2f2 rectangular frame on top of it.
 * Before drawing, PatchProxy lets a Robust hot patch registered through changeQuickRedirect
 * replace onDraw entirely.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description : 加边框的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class BorderImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8664, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The frame follows the canvas clip bounds, not the view size. Insetting by 1 with a
        // centered 2px stroke keeps the line inside: bounds 0,0,100,100 give the rect 1,1,99,99,
        // and the stroke covers 0..2 and 98..100.
        Rect rect = canvas.getClipBounds();
        rect.top += 1;
        rect.bottom -= 1;
        rect.left += 1;
        rect.right -= 1;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f2f2f2"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(rect, paint);
    }
}
