/*
 * Draws a rounded rectangle in which cornerType picks the corners that stay round. handleRoundType
 * pushes the edges next to the other corners a distance of radius beyond the shape's rect, so
 * their arcs fall outside it and those corners look square within the rect.
 */
package com.mivaro.mobile.smallshop.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CornerRectShape extends RectShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 边框圆角 */
    private float radius = 0;
    /** 状态处理 */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_LEFT_TOP = 2;
    public static final int TYPE_RIGHT_TOP = 3;
    public static final int TYPE_LEFT_BOTTOM = 4;
    public static final int TYPE_RIGHT_BOTTOM = 5;
    public static final int TYPE_LEFT = 6;
    public static final int TYPE_TOP = 7;
    public static final int TYPE_RIGHT = 8;
    public static final int TYPE_BOTTOM = 9;

    /**
     * TYPE_NONE, and any value not among the constants, leaves the rect unchanged, so all four
     * corners are rounded.
     */
    private int cornerType = TYPE_NONE;

    public CornerRectShape(float radius) {
        this(radius, TYPE_NONE);
    }
    
    public CornerRectShape(float radius, int cornerType) {
        this.radius = radius;
        setCorenrType(cornerType);
    }
    
    /**
     * 设置四个角类型
     */
    public void setCorenrType(int type) {
        cornerType = type;
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 12582, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // handleRoundType edits its argument in place, so a new RectF is built from rect() on each
        // draw instead of changing the shape's own bounds.
        canvas.drawRoundRect(handleRoundType(new RectF(rect())), radius, radius,
                paint);
    }
    
    private RectF handleRoundType(RectF rfRect) {
        // With rect 0,0,100,50, radius 10 and TYPE_LEFT_TOP, the result is 0,0,110,60, and only
        // the top-left arc stays inside the original bounds. The side types push one edge, so
        // TYPE_LEFT keeps both left corners round.
        if (cornerType == TYPE_LEFT_TOP) {
            rfRect.bottom = rfRect.bottom + radius;
            rfRect.right = rfRect.right + radius;
        } else if (cornerType == TYPE_RIGHT_TOP) {
            rfRect.bottom = rfRect.bottom + radius;
            rfRect.left = rfRect.left - radius;
        } else if (cornerType == TYPE_LEFT_BOTTOM) {
            rfRect.top = rfRect.top - radius;
            rfRect.right = rfRect.right + radius;
        } else if (cornerType == TYPE_RIGHT_BOTTOM) {
            rfRect.top = rfRect.top - radius;
            rfRect.left = rfRect.left - radius;
        } else if (cornerType == TYPE_LEFT) {
            rfRect.right = rfRect.right + radius;
        } else if (cornerType == TYPE_TOP) {
            rfRect.bottom = rfRect.bottom + radius;
        } else if (cornerType == TYPE_RIGHT) {
            rfRect.left = rfRect.left - radius;
        } else if (cornerType == TYPE_BOTTOM) {
            rfRect.top = rfRect.top - radius;
        }
        return rfRect;
    }
}
