/*
 * Describes a rounded rectangle whose corner radii are fixed at construction and which can square
 * off one side by enlarging the drawn rectangle past that edge. draw uses the shape's own rect
 * when ShapeDrawable fills it, while drawInRect takes explicit bounds so BorderDrawable can stroke
 * the same outline.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundedRectShape extends RectShape {
    public static ChangeQuickRedirect patchRedirect;
    private float radiusX = 0.0f;
    private float radiusY = 0.0f;
    private int edgeSide = 1;

    public RoundedRectShape(float rx, float ry) {
        this.radiusX = rx;
        this.radiusY = ry;
    }

    public void setEdgeSide(int side) {
        this.edgeSide = side;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, patchRedirect, false, 4393, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh RectF is built on each call because extendForSide changes its argument in place
        // and must not alter rect().
        canvas.drawRoundRect(extendForSide(new RectF(rect())), this.radiusX, this.radiusY, paint);
    }

    public void drawInRect(Canvas canvas, Paint paint, Rect bound) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, bound}, this, patchRedirect, false, 4394, new Class[]{Canvas.class, Paint.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawRoundRect(extendForSide(new RectF(bound)), this.radiusX, this.radiusY, paint);
    }

    // Pushes one edge outward by the radius so that side's corners fall outside the bounds
    private RectF extendForSide(RectF r) {
        // For bounds 0 to 100 tall with radiusY 10, side 2 moves the bottom to 110. Side 1, or any
        // value not listed, leaves the rect unchanged and rounds all four corners.
        if (this.edgeSide == 2) {
            r.bottom += this.radiusY;
        } else if (this.edgeSide == 3) {
            r.top -= this.radiusY;
        } else if (this.edgeSide == 4) {
            r.right += this.radiusX;
        } else if (this.edgeSide == 5) {
            r.left -= this.radiusX;
        }
        return r;
    }
}
