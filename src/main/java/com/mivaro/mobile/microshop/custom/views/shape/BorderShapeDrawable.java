/*
 * Draws a shape filled by the inherited ShapeDrawable paint, then strokes a rounded-rectangle
 * border on top through the attached RoundRectEdgeShape. The border paint starts as a zero-width
 * transparent stroke. Nothing extra is drawn until setBorderWidth gives a positive width and
 * setRoundShape supplies a shape.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderShapeDrawable extends ShapeDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Separate stroke paint for the border; the fill uses getPaint() from the superclass.
     */
    private Paint borderPaint;
    private RoundRectEdgeShape roundShape;

    public BorderShapeDrawable() {
        super();
        initPaint();

    }

    public BorderShapeDrawable(Shape s) {
        super(s);
        initPaint();
    }

    private void initPaint() {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // own body; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
        borderPaint.setColor(0x00000000);
    }

    public void setBorderWidth(float w) {
        if (PatchProxy.proxy(new Object[]{new Float(w)}, this, changeQuickRedirect, false, 8890, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(RoundImageView.class.getSimpleName(), "--- setBorderWith :" + w);
        borderPaint.setStrokeWidth(w);
    }

    public void setBorderColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8892, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        borderPaint.setColor(color);
    }

    public void setRoundShape(RoundRectEdgeShape shape) {
        roundShape = shape;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8893, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // Both a positive width and a shape are needed; with either missing only the fill is
        // drawn.
        if (borderPaint.getStrokeWidth() > 0 && roundShape != null) {
            Rect r = new Rect(getBounds());

            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole stroke inside the bounds. Example: width 4 on bounds 0,0,100,100 gives
            // 2,2,98,98; the compound += truncates back to int.
            r.left += (borderPaint.getStrokeWidth() / 2);
            r.top += (borderPaint.getStrokeWidth() / 2);
            r.right = (int) Math.ceil(r.right - borderPaint.getStrokeWidth() / 2);
            r.bottom = (int) Math.ceil(r.bottom - borderPaint.getStrokeWidth() / 2);

            roundShape.drawBorderRect(canvas, borderPaint, r);
        }
    }


}
