/*
 * Draws a rounded rectangle whose rounding can be limited to some corners: expandForCorners pushes
 * chosen edges of a copied rect outward by radius, so the curves at those edges fall outside the
 * original bounds. Values of corners outside 2 to 9, including the default 1, round all four
 * corners.
 */
package com.mivaro.mobile.microshop.custom.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundedRectShape extends RectShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float radius = 0f;
    private int corners = 1;

    public RoundedRectShape(float radius,int corners) {
        this.radius = radius;
        setCorners(corners);
    }

    public void setCorners(int corners) {
        this.corners = corners;
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 8581, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // A copy is taken so the expansion never alters the rect that RectShape keeps.
        RectF rect = new RectF(rect());
        canvas.drawRoundRect(expandForCorners(rect), radius, radius, paint);
    }

    // 按corners取值将对应的边向外扩展radius，其它取值不做改动
    private RectF expandForCorners(RectF rect) {
        // For example, a 100x50 rect with radius 10 and corners 2 grows to 110x60, leaving only
        // the top-left curve inside the original area; values 6 to 9 move one edge and keep two
        // curves inside.
        if (corners == 2) {
            rect.bottom += radius;
            rect.right += radius;
        } else if (corners == 3) {
            rect.bottom += radius;
            rect.left -= radius;
        } else if (corners == 4) {
            rect.top -= radius;
            rect.right += radius;
        } else if (corners == 5) {
            rect.top -= radius;
            rect.left -= radius;
        } else if (corners == 6) {
            rect.right += radius;
        } else if (corners == 7) {
            rect.bottom += radius;
        } else if (corners == 8) {
            rect.left -= radius;
        } else if (corners == 9) {
            rect.top -= radius;
        }
        return rect;
    }
}
