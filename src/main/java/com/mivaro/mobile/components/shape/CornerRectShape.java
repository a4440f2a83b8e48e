/*
 * Shape that draws a rounded rectangle with only the corners picked by a TYPE_* constant rounded.
 * For each corner that should stay square, handleRoundType pushes the matching edges out by the
 * radius, so drawRoundRect places those arcs outside the shape's bounds and only the chosen
 * corners are rounded inside them. draw works on a copy of rect(), which leaves the shape's own
 * bounds unchanged.
 */
package com.mivaro.mobile.components.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆角矩形，类似shape里的corner的属性实现，可选择哪些角加圆角
 */
public class CornerRectShape extends RectShape {

    public static ChangeQuickRedirect changeQuickRedirect;

    private float radius = 0;
    private int cornerType = TYPE_NONE;

    /**
     * 不加圆角
     */
    public final static int TYPE_NONE = 1;
    /**
     * 左上角加圆角
     */
    public final static int TYPE_LEFT_TOP = 2;
    /**
     * 右上角加圆角
     */
    public final static int TYPE_RIGHT_TOP = 3;
    /**
     * 左下角加圆角
     */
    public final static int TYPE_LEFT_BOTTOM = 4;
    /**
     * 右下角加圆角
     */
    public final static int TYPE_RIGHT_BOTTOM = 5;
    /**
     * 左边加圆角
     */
    public final static int TYPE_LEFT = 6;
    /**
     * 上边加圆角
     */
    public final static int TYPE_TOP = 7;
    /**
     * 右边加圆角
     */
    public final static int TYPE_RIGHT = 8;
    /**
     * 下边加圆角
     */
    public final static int TYPE_BOTTOM = 9;

    public CornerRectShape(float radius) {
        // 1 is the value of TYPE_NONE.
        this(radius, 1);
    }

    public CornerRectShape(float radius, int cornerType) {
        super();
        this.radius = radius;
        setCorenrType(cornerType);
    }

    /**
     * 设置所选择圆角的类型
     *
     * @param cornerType TYPE_*
     */
    public void setCorenrType(int cornerType) {
        this.cornerType = cornerType;
    }

    @Override
    public void draw(Canvas canvas, Paint piant) {
        if (PatchProxy.proxy(new Object[]{canvas, piant}, this, changeQuickRedirect, false, 2197, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on a copy, so the edge shifts in handleRoundType never alter the bounds kept by
        // RectShape.
        RectF rectF = new RectF(rect());
        canvas.drawRoundRect(handleRoundType(rectF), radius, radius, piant);
    }

    private RectF handleRoundType(RectF rect) {
        // Example: bounds 0..100 by 0..50 with radius 10 and TYPE_LEFT_TOP become 0..110 by 0..60,
        // and only the top-left arc stays within the original bounds.
        if (cornerType == TYPE_LEFT_TOP) {
            rect.bottom += radius;
            rect.right += radius;
        } else if (cornerType == TYPE_RIGHT_TOP) {
            rect.bottom += radius;
            rect.left -= radius;
        } else if (cornerType == TYPE_LEFT_BOTTOM) {
            rect.top -= radius;
            rect.right += radius;
        } else if (cornerType == TYPE_RIGHT_BOTTOM) {
            rect.top -= radius;
            rect.left -= radius;
        } else if (cornerType == TYPE_LEFT) {
            rect.right += radius;
        } else if (cornerType == TYPE_TOP) {
            rect.bottom += radius;
        } else if (cornerType == TYPE_RIGHT) {
            rect.left -= radius;
        } else if (cornerType == TYPE_BOTTOM) {
            rect.top -= radius;
        }
        return rect;
    }
}
