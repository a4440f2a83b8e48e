/*
 * Draws a rectangle with either all four corners rounded or just one of them. For a single corner,
 * it pushes the edges away from that corner out past the bounds by the radius. Only that corner's
 * arc then lies inside the original rectangle.
 */
package com.mivaro.mobile.login.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundCornerShape extends RectShape {
    public static ChangeQuickRedirect changeRedirect;
    private float radius = 0;
    private int corner = 1;   //圆角位置：1-四角，2-左上，3-右上，4-左下，5-右下

    public RoundCornerShape(float radius, int corner) {
        this.radius = radius;
        setCorner(corner);
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeRedirect, false, 6388, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF rectF = new RectF(rect());
        rectF = expandRect(rectF);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Example: bounds 0..100 by 0..40, radius 10, corner 5. Top becomes -10 and left becomes -10,
     * giving -10..100 by -10..40, so only the arc at (100, 40) lies within the original bounds.
     * Code 1, or any other value, leaves the rect unchanged.
     */
    private RectF expandRect(RectF rectF) {
        if (corner == 2) {
            rectF.bottom += radius;
            rectF.right += radius;
        } else if (corner == 3) {
            rectF.bottom += radius;
            rectF.left -= radius;
        } else if (corner == 4) {
            rectF.top -= radius;
            rectF.right += radius;
        } else if (corner == 5) {
            rectF.top -= radius;
            rectF.left -= radius;
        }
        return rectF;
    }
}
