/*
 * Draws a round progress indicator in three layers: a background ring in roundColor, an optional
 * centred percentage, and an arc or filled sector in roundProgressColor whose sweep is progress
 * out of max. The other constructors delegate to the three-argument one, which reads the
 * attributes once. setProgress validates and stores the value, then posts a redraw so onDraw
 * recomputes everything from the fields.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class RoundProgressBar extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        // When an attribute is absent or attrs is null, the defaults are a white ring, gray
        // progress and text, 15px text, a 5px stroke, max 100, text shown and style 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        this.roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.WHITE);
        this.roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GRAY);
        this.textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressBar_textColor, Color.GRAY);
        this.textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundProgressBar_textSize, 15.0F);
        this.roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5.0F);
        this.max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        this.textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        this.style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        // recycle returns the TypedArray to a shared pool, so every read must come before it.
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17313, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int centre = this.getWidth() / 2;
        float finalCentre = (float) centre;
        // The centre comes from the width alone and the stroke straddles the radius, so the radius
        // is pulled in by half the stroke. Width 100 and roundWidth 10 give centre 50 and radius
        // 45, with the stroke spanning 40 to 50.
        int radius = (int) (finalCentre - this.roundWidth / 2.0F);
        this.paint.setColor(this.roundColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setAntiAlias(true);
        canvas.drawCircle(finalCentre, finalCentre, (float) radius, this.paint);

        this.paint.setStrokeWidth(0.0F);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Float division, then truncation: progress 1 of max 3 gives 33.33, shown as 33%.
        int percent = (int) ((float) this.progress / (float) this.max * 100.0F);
        float textWidth = this.paint.measureText(percent + "%");
        // Text appears only in style 0 with a non-zero percentage, so an empty bar shows a bare
        // ring.
        if (this.textIsDisplayable && percent != 0 && this.style == 0) {
            // Centred horizontally by the measured text width; the baseline sits half a text size
            // below the centre to roughly centre the glyphs.
            canvas.drawText(percent + "%", finalCentre - textWidth / 2.0F, finalCentre + this.textSize / 2.0F, this.paint);
        }

        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setColor(this.roundProgressColor);
        RectF oval = new RectF((float) (centre - radius), (float) (centre - radius), (float) (centre + radius), (float) (centre + radius));
        // style 0: stroked arc, style 1: filled sector
        switch (this.style) {
            case 1:
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (this.progress != 0) {
                    // Integer sweep from 0 degrees (the 3 o'clock position), clockwise: progress
                    // 25 of max 100 gives 90 degrees. useCenter true closes the arc into a pie
                    // slice, and zero progress draws nothing.
                    canvas.drawArc(oval, 0.0F, (float) (this.progress * 360 / this.max), true, this.paint);
                }
                break;
            case 0:
                this.paint.setStyle(Paint.Style.STROKE);
                // This branch draws even at zero progress, with a zero sweep. A style other than 0
                // or 1 draws no arc.
                canvas.drawArc(oval, 0.0F, (float) (this.progress * 360 / this.max), false, this.paint);
        }
    }

    /**
     * Shares the instance monitor with setProgress, so a reader on another thread sees the last
     * stored value.
     */
    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * Negative input throws, and values above max are clamped: 150 with max 100 stores 100.
     * postInvalidate queues the redraw and may be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 17315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > this.max) {
            progress = this.max;
        }

        if (progress <= this.max) {
            this.progress = progress;
            this.postInvalidate();
        }
    }
}
