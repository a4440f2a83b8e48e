/*
 * An ImageSpan that centres its drawable vertically in the text line. getSize returns the
 * drawable's width and, when metrics are asked for, spreads the line's ascent and descent around
 * the image. draw then shifts the canvas to the middle of the line box before painting.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 重写父类该方法以调整位置
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult protect = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 2315, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (protect.isSupported) {
            return (int) protect.result;
        }
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is wanted. For example, bounds height 40 with font top
        // -30 and bottom 10 give fontHeight 40, centerY 20 and fontDis 10. So top and ascent
        // become -30, and bottom and descent become 10.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int fontDis = fontHeight / 4;
            int centerYLine = centerY - fontDis;
            fm.top = -(centerY + fontDis);
            fm.bottom = centerYLine;
            fm.ascent = -(centerY + fontDis);
            fm.descent = centerYLine;
        }
        // The right edge of the bounds serves as the advance width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 2316, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        canvas.save();
        // This centres the drawable in the line box: top 0, bottom 50 and a drawable bottom of 40
        // give transY 5.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

    }
}
