/*
 * A thin progress bar that fills its width with progressColor and then draws a backgroundColor
 * segment from the left, whose length depends on progress, maxValue and progressScale.
 * initAttributes reads colors, corner radius and duration from the ProgressView styleable and
 * creates three RectF objects. onMeasure sizes the view and sets their vertical extents and left
 * edges; onDraw sets the right edges and picks a shape. Depending on how far the segment reaches
 * compared with cornerRadius, it draws a partial left cap, a cap plus a square segment, or one
 * rounded rectangle. Each method first lets a Robust patch, found through changeQuickRedirect,
 * replace it.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

/**
 * 粉分等级进度
 */
public class GradeLevelProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int maxValue;
    private int progress;
    private int progressColor;
    private int backgroundColor;
    /**
     * Corner radius in pixels. It is also the threshold onDraw uses to choose between cap only,
     * cap plus rect, and full rounded drawing.
     */
    private int cornerRadius;
    private int duration;

    //画笔
    private Paint paint;
    //进度条Rect
    private RectF progressRect;
    //进度条左半圆Rect
    private RectF arcRect;
    //进度条结尾矩形Rect
    private RectF endRect;
    float progressScale;

    public GradeLevelProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeLevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8679, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        TypedArray ta = null;
        try {
            // The indices 0, 1, 3 and 5 below are positions in the ProgressView styleable array
            // and break if its order changes. Defaults are 6dp for the radius and 1500 for the
            // duration.
            ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0);
            progressColor = ta.getColor(0,
                    ActivityCompat.getColor(context, R.color.color_be985f));
            backgroundColor = ta.getColor(1,
                    ActivityCompat.getColor(context, com.mivaro.dl.ebuy.R.color.white));
            cornerRadius = ta.getDimensionPixelSize(3,
                    getResources().getDimensionPixelSize(R.dimen.android_public_space_6dp));
            duration = ta.getInt(5, 1500);

        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        // onMeasure writes into these before the first draw and onDraw reuses them, so they must
        // exist before measuring.
        progressRect = new RectF();
        arcRect = new RectF();
        endRect = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8680, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Holds the height measure mode, not a size.
        int suggestHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int realHeight = 0;
        // An exact height below 3.5dp is raised to 3.5dp. In the other modes the bar is 3.5dp tall
        // whatever size is offered.
        if (suggestHeight == MeasureSpec.EXACTLY) {
            realHeight = Math.max(DisplayUtil.dpToPx(getContext(), 3.5f), specHeight);
        } else {
            realHeight = DisplayUtil.dpToPx(getContext(), 3.5f);
        }
        // The spec width is taken as the bar width and the padding is added on top, so the
        // measured width can exceed what the parent offered.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), realHeight + getPaddingTop() + getPaddingBottom());

        progressRect.left = getPaddingLeft();
        progressRect.top = getPaddingTop();
        progressRect.bottom = progressRect.top + realHeight;

        arcRect.left = getPaddingLeft();
        arcRect.top = getPaddingTop();
        arcRect.bottom = arcRect.top + realHeight;
        // right is set to the bottom coordinate, so arcRect is a square of side realHeight only
        // when the left and top paddings are equal; drawLeftCap draws inside it.
        arcRect.right = arcRect.bottom;

        // endRect starts at cornerRadius itself, not offset by the left padding.
        endRect.left = cornerRadius;
        endRect.top = getPaddingTop();
        endRect.bottom = endRect.top + realHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8681, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        paint.setColor(progressColor);
        // The full track is drawn in progressColor before progressRect.right is reused as the
        // segment end.
        progressRect.right = getMeasuredWidth() - getPaddingRight();
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        // Testing progress == 0 first keeps the later division by progress away from zero, and
        // anything below maxValue gives an empty segment. With left 0, full right 300, 24dp =
        // 72px, progress 200, maxValue 100 and progressScale 1, the end is 72 + 1 * 100 * (300 -
        // 72) / 200 = 186.
        if (progress == 0 || progress < maxValue) {
            progressRect.right = progressRect.left;
        } else {
            progressRect.right = getResources().getDimensionPixelSize(R.dimen.android_public_space_24dp) + progressRect.left
                    + progressScale * (progress - maxValue)
                    * (progressRect.right - getResources().getDimensionPixelSize(R.dimen.android_public_space_24dp)) / progress;
        }
        paint.setColor(backgroundColor);
        // With r = cornerRadius, an end up to r draws only the cap, an end up to 2r draws the cap
        // plus a square-cornered rect starting at r, and anything beyond 2r draws one rounded
        // rectangle.
        if (progressRect.right <= cornerRadius) {
            drawLeftCap(canvas);
        } else if (cornerRadius < progressRect.right &&
                progressRect.right <= cornerRadius * 2) {
            drawLeftCap(canvas);
            endRect.right = progressRect.right;
            canvas.drawRoundRect(endRect, 0, 0, paint);
        } else {
            drawRoundedProgress(canvas);
        }
    }

    /**
     * 通过计算角度绘制进度条左半圆弧
     *
     * @param canvas
     */
    private void drawLeftCap(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8682, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cosine argument (r - right) / r is in [0, 1] in the cap-only case and in [-1, 0) in
        // the middle case. With r = 18 and right = 9, the half angle is 60 degrees, giving start
        // 120 and sweep 120, a segment centered on the left; right = 2r gives start 0 and sweep
        // 360, a full circle. With the fill paint and useCenter false, the arc is closed by its
        // chord.
        double angle = Math.acos((double) (cornerRadius - progressRect.right) / cornerRadius);
        double startAngle = 90 - Math.toDegrees(angle) + 90;
        canvas.drawArc(arcRect, (float) startAngle, (float) Math.toDegrees(angle) * 2, false, paint);
    }

    /**
     * 绘制整个圆角矩形
     *
     * @param canvas
     */
    private void drawRoundedProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8683, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }


    //动画监听
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new GradeLevelAnimatorListener(this);
}
