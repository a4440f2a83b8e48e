/*
 * Fills a shape with the drawable's own paint and then, when the border width is above zero and a
 * rounded shape is set, strokes the same rounded outline again with a separate border paint.
 * RoundImageView builds one of these for each bitmap and size. It passes the same RoundedRectShape
 * to the constructor and to setRoundShape, so the fill and the border share their radii and edge
 * side.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderDrawable extends ShapeDrawable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stroke-only paint kept apart from getPaint(), so the fill shader and the border colour never
     * share a paint.
     */
    private Paint borderPaint;
    private RoundedRectShape roundShape;

    public BorderDrawable() {
        initPaint();
    }

    public BorderDrawable(Shape rect) {
        super(rect);
        initPaint();
    }

    private void initPaint() {
        // Returns at once when PatchProxy reports the call as handled, leaving the body unrun.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 keeps draw from stroking anything until setBorderWidth gives a positive
        // width.
        this.borderPaint.setStrokeWidth(0.0f);
        this.borderPaint.setColor(0);
    }

    public void setBorderWidth(float borderWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(borderWidth)}, this, patchRedirect, false, 4396, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderPaint.setStrokeWidth(borderWidth);
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, patchRedirect, false, 4398, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderPaint.setColor(borderColor);
    }

    public void setRoundShape(RoundedRectShape shape) {
        this.roundShape = shape;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 4399, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // The stroke is centred on the outline, so with width 4 two pixels fall inside the bounds
        // and two outside. It runs after super.draw, so it sits over the filled image.
        if (this.borderPaint.getStrokeWidth() > 0.0f && this.roundShape != null) {
            this.roundShape.drawInRect(canvas, this.borderPaint, getBounds());
        }
    }
}
