/*
 * Square view that draws a ring progress indicator: a full track circle in one colour, overlaid by
 * a round-capped arc painted with a two-stop diagonal gradient. progress out of maxProgress sets
 * the arc's sweep, which starts 45 degrees above the 3 o'clock position and runs clockwise.
 * setProgress stores a value and redraws, and setProgressAnimated either does the same or starts a
 * one-second animator toward a clamped target. Stroke width and both colours come from XML
 * attributes, with defaults for any that are not set.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class CircleProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint arcPaint;
    private Paint auxPaint;
    private int trackColor;
    private int progressColor;
    private float sweepAngle;
    private int strokeWidth;
    private String label = "";
    private int maxProgress = 100;
    /**
     * Package-private, so other classes in this package can write it directly; drawn as progress /
     * maxProgress of a full turn.
     */
    int progress = 0;
    private Context context;
    private int[] gradientColors = {Color.parseColor("#D0963E"), Color.parseColor("#F8D99E")};


    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // The loop visits only attributes set in XML, so absent ones keep the defaults assigned
        // below. Cases match styleable indexes, and index 1 is not read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);
        int indexCount = a.getIndexCount();
        // 5dp converted to pixels for the current display density, for example 10 px at density 2.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        trackColor = context.getResources().getColor(R.color.color_efefef);
        progressColor = context.getResources().getColor(R.color.color_D0963E);

        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    strokeWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    trackColor = a.getColor(attr, context.getResources().getColor(R.color.color_efefef));
                    break;
                case 3:
                    progressColor = a.getColor(attr, context.getResources().getColor(R.color.color_D0963E));
                    break;
            }
        }
        a.recycle();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStrokeWidth(strokeWidth);

        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);
        auxPaint.setDither(true);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8864, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sizes are taken whatever the spec modes, and the view measures as a square of the
        // smaller side: 300 by 200 gives 200 by 200.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8865, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Half the width serves as the centre coordinate for both axes, which relies on the view
        // being square.
        int radius = getWidth() / 2;

        // Pulled in by half the stroke so the stroke, centred on the path, stays inside the view:
        // width 200 and stroke 15 give centre 100 and ring radius 100 - 7 = 93.
        int radius2 = radius - strokeWidth / 2;
        drawProgress(canvas, radius, radius2);
    }

    /**
     * @param canvas 画布
     * @param center 圆心坐标
     * @param radius 圆环的半径
     */
    private void drawProgress(Canvas canvas, int center, int radius) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(center), new Integer(radius)}, this, changeQuickRedirect, false, 8866, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The gradient from the previous draw is cleared first, otherwise the track would be
        // painted with it too.
        arcPaint.setShader(null);
        arcPaint.setColor(trackColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, arcPaint);

        RectF arcRectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        // The gradient runs diagonally from (strokeWidth, strokeWidth) to the opposite corner
        // inset by strokeWidth, and MIRROR reflects it beyond those points; a new gradient is
        // built on each draw.
        LinearGradient linearGradient = new LinearGradient(strokeWidth, strokeWidth,
                getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, gradientColors, null, Shader.TileMode.MIRROR);
        arcPaint.setShader(linearGradient);
        // With a shader on the paint, the arc's colours come from gradientColors and progressColor
        // contributes only its alpha.
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // For example 25 of 100 gives 90 degrees and 100 gives 360; a sweep of 360 or more draws
        // the whole ring.
        sweepAngle = progress * 360.0F / maxProgress * 1F;
        // Angles are measured from 3 o'clock and grow clockwise, so -45 starts the arc at the
        // upper right.
        canvas.drawArc(arcRectF, -45, sweepAngle, false, arcPaint);
    }

    /**
     * 设置圆环的当前进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 8871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No range check: the value is stored as given and drawn on the next pass.
        this.progress = progress;
        invalidate();
    }


    /**
     * 设置圆环进度，可控制是否带动画
     *
     * @param progress
     * @param Animated
     */
    public void setProgressAnimated(int progress, boolean Animated) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Byte(Animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8872, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rescales a percentage into maxProgress units with integer division, then clamps to
        // 0..100 rather than to maxProgress: 130 becomes 100 and -5 becomes 0.
        int targetProgress = maxProgress * progress / 100;
        if (targetProgress < 0) {
            targetProgress = 0;
        }
        if (targetProgress > 100) {
            targetProgress = 100;
        }
        if (Animated) {
            // Each animated call runs from 0, not from the current progress, for 1000 ms with
            // easing at both ends; every frame goes to a new ProgressAnimatorListener.
            ValueAnimator progressAnimator = ValueAnimator.ofInt(0, targetProgress);
            progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimator.setDuration(1000);
            progressAnimator.start();
        } else {
            // Without animation the argument reaches setProgress unchanged, skipping the rescale
            // and clamp above.
            this.setProgress(progress);
        }
    }
}
