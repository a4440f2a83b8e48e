/*
 * Custom view that draws a ring chart. setData takes the slices, assigns colors and angles in
 * computeAngles, and starts SweepAnimation, which grows each slice's sweep over one second and
 * invalidates on every frame. onDraw centers the canvas using the size cached in onSizeChanged,
 * fills one wedge per slice and then paints a white disc over the middle, which leaves a ring. The
 * chart keeps the caller's list and writes angles and percentages back into its PieSlice objects.
 */
package com.mivaro.mobile.microshop.team.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PieChart extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colors are assigned by position and repeat every six slices, so the seventh slice gets the
     * first color again.
     */
    private static int[] sliceColors = {0xfff02849, 0xfffcc302, 0xff36cbcb, 0xff138eff, 0xff14d04b, 0xff7224ff};

    private List<PieSlice> slices;

    private float startAngle = 0;//first slice

    private Paint paint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Mode 0 draws each slice at the start angle stored when the data was set; mode 1 lays the
     * slices end to end from the current startAngle.
     */
    private int drawMode = 0;
    private SweepAnimation sweepAnimation;

    /**
     * Sum of all slice values, rebuilt by computeAngles and used as the divisor for every slice's
     * share.
     */
    int total = 0;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        sweepAnimation = new SweepAnimation();
        sweepAnimation.setDuration(1000);
    }

    public void setStartAngle(float startAngle) {
        if (PatchProxy.proxy(new Object[]{new Float(startAngle)}, this, changeQuickRedirect, false, 11051, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startAngle = startAngle;
        // In mode 1 this rotates the chart on the next draw; in mode 0 the slice start angles stay
        // as computeAngles stored them until setData runs again.
        invalidate();
    }

    /**
     * @param slices
     * @param mode   0 按各扇形的起始角绘制，1 从起始角依次绘制
     */
    public void setData(List<PieSlice> slices, int mode) {
        if (PatchProxy.proxy(new Object[]{slices, new Integer(mode)}, this, changeQuickRedirect, false, 11054, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setSlices(slices);
        this.drawMode = mode;
    }

    private void setSlices(List<PieSlice> slices) {
        if (PatchProxy.proxy(new Object[]{slices}, this, changeQuickRedirect, false, 11055, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset here because computeAngles adds into total rather than assigning it.
        this.total = 0;
        this.slices = slices;
        computeAngles(slices);
        startAnimation(sweepAnimation);
        invalidate();
    }

    private void computeAngles(List<PieSlice> slices) {
        if (PatchProxy.proxy(new Object[]{slices}, this, changeQuickRedirect, false, 11056, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (slices == null || slices.size() == 0) {
            return;
        }

        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            total += slice.getValue();
            //set color
            int colorIndex = i % sliceColors.length;
            slice.setColor(sliceColors[colorIndex]);
        }

        float lastAngle = startAngle;
        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            slice.setStartAngle(lastAngle);
            // Example: values 1, 1 and 2 give a total of 4; with startAngle 0 the slices start at
            // 0, 90 and 180 and sweep 90, 90 and 180 degrees.
            float sliceSpan = slice.getValue() / (float) total;
            float angle = 360 * sliceSpan;
            slice.setPercent(sliceSpan);
            slice.setSweepAngle(angle);
            lastAngle += angle;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 11057, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11058, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (slices == null) {
            return;
        }

        // Moves the origin to the view center so the ovals can be defined symmetrically around 0.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        float nextAngle = startAngle;
        // Example: a 200 by 100 view gives a minimum of 100, halved to 50 by integer division, and
        // 50 times 0.95 is 47.5; the white disc then has radius 38.
        float outter = (float) (Math.min(viewWidth, viewHeight) / 2 * 0.95);
        float inner = outter / 2.0f;
        float middle = outter / 1.25f;

        RectF oval = new RectF(-outter, -outter, outter, outter);
        RectF midOval = new RectF(-inner, -inner, inner, inner);
        RectF outterOval = new RectF(-middle, -middle, middle, middle);

        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            paint.setColor(slice.getColor());
            // Any other mode draws no wedges, only the white disc.
            if (this.drawMode == 0) {
                canvas.drawArc(oval, slice.getStartAngle(), slice.getSweepAngle(), true, paint);
            } else if (this.drawMode == 1) {
                canvas.drawArc(oval, nextAngle, slice.getSweepAngle(), true, paint);
                nextAngle += slice.getSweepAngle();
            }
        }

        paint.setColor(Color.WHITE);
        // A full 360-degree white disc of radius outter / 1.25 covers the center, so only an outer
        // band of each wedge shows; its start angle makes no difference.
        canvas.drawArc(outterOval, nextAngle, 360, true, paint);
    }

    /**
     * 扇形展开动画
     */
    public class SweepAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 11059, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            if (slices == null) {
                return;
            }

            // Before the end, each sweep is its final angle times the progress, so at time 0.5 a
            // slice of value 1 out of a total of 4 sweeps 45 degrees.
            if (interpolatedTime < 1.0f) {
                for (int i = 0; i < slices.size(); i++) {
                    PieSlice slice = slices.get(i);
                    slice.setSweepAngle(slice.getValue() / total * 360f * interpolatedTime);
                }
            } else {
                // The last frame sets the exact final sweeps and percentages, matching what
                // computeAngles produced.
                for (int i = 0; i < slices.size(); i++) {
                    PieSlice slice = slices.get(i);
                    float percent = slice.getValue() / total;
                    slice.setPercent(percent);
                    slice.setSweepAngle(percent * 360f);
                }
            }
            invalidate();
        }

    }
}
