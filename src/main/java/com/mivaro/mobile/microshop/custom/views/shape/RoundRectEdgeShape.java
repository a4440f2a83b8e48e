/*
 * Fills or strokes a rounded rectangle whose rounded corners can be limited to one side. draw uses
 * the shape's own rect, while drawBorderRect uses a rectangle from the caller; both pass through
 * extendEdge with the same radii and edge setting.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description 圆角矩形的边缘绘制类
 */

public class RoundRectEdgeShape extends RectShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float radiusX = 0;
    private float radiusY = 0;
    private int edge = 1;

    public RoundRectEdgeShape(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    /**
     * set border to show drawn edge
     *
     * @param edge 1-5 (1 all, 2 top, 3 bottom, 4 left,5 right)
     */
    public void setEdge(int edge) {
        this.edge = edge;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 8887, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // A copy is taken because extendEdge changes its rectangle in place.
        RectF r = new RectF(rect());
        canvas.drawRoundRect(extendEdge(r), radiusX, radiusY, paint);
    }

    public void drawBorderRect(Canvas canvas, Paint paint, Rect rect) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, rect}, this, changeQuickRedirect, false, 8888, new Class[]{Canvas.class, Paint.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawRoundRect(extendEdge(new RectF(rect)), radiusX, radiusY, paint);
    }

    private RectF extendEdge(RectF rectF) {
        // Pushing the opposite side out by one radius moves that side's corners past the shape's
        // bounds, so only the chosen side shows round corners. Example: edge 2 with radiusY 10 on
        // 0..100 gives bottom 110. Values other than 2 to 5, such as the default 1, leave all
        // corners round.
        if (edge == 2) {
            rectF.bottom += radiusY;
        } else if (edge == 3) {
            rectF.top -= radiusY;
        } else if (edge == 4) {
            rectF.right += radiusX;
        } else if (edge == 5) {
            rectF.left -= radiusX;
        }

        return rectF;
    }
}
