/*
 * Draws a rounded bar with a background, a progress-colored segment and up to three text labels on
 * top. The segment always covers the first label's area, and its extra length grows with max -
 * progress, scaled by progressRatio. Styling comes from XML attributes in the constructor, while
 * the label strings and the first label's width are loaded from resources once. onMeasure fixes
 * the bar's left, top and bottom, and onDraw sets its right edge on each frame, so drawing relies
 * on an earlier measure pass.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.ActivityCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

public class ProgressView extends View {
    /**
     * Passed to each PatchProxy.proxy call here; when a call reports isSupported, the method
     * returns early.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextPaint textPaint;
    private Paint backgroundPaint;
    private int backgroundColor;
    private int progressColor;
    private int max;
    private int progress;
    /**
     * Reused for both fills: left, top and bottom come from onMeasure, and right is rewritten
     * twice in each draw.
     */
    private RectF barRect;
    private String ticketText;
    private String ticketExtraText;
    /**
     * Width of ticketText, measured once; it reserves the left label area of the bar.
     */
    private float ticketTextWidth;
    private String priceUnitText;//单位：元
    private int textSpacing;
    private int cornerRadius;
    private int animationDuration;
    /**
     * Scales the variable part of the progress segment in onDraw. At its default of 0f, only the
     * label area is filled.
     */
    float progressRatio;
    private final ValueAnimator.AnimatorUpdateListener animatorListener = new ProgressViewAnimatorListener(this);

    public ProgressView(Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and style
        // 0.
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false,
                8763, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // textPaint first gets an 11sp white default, which the attribute values then overwrite.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.spToPx(context, 11));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        TypedArray a = null;

        try {
            // Attributes are read by index into the ProgressView styleable array. The finally
            // block recycles the array even if a read throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0);
            int textSize = a.getDimensionPixelSize(4,
                    DisplayUtil.spToPx(context, 11));
            textPaint.setTextSize(textSize);
            int textColor = a.getColor(2, Color.WHITE);
            textPaint.setColor(textColor);
            backgroundColor = a.getColor(0,
                    ActivityCompat.getColor(context, R.color.color_FFB9C5));
            progressColor = a.getColor(1,
                    ActivityCompat.getColor(context, R.color.color_fa163d));
            cornerRadius = a.getDimensionPixelSize(3,
                    getResources().getDimensionPixelSize(com.mivaro.mobile.ucwv.R.dimen.android_public_space_2dp));
            animationDuration = a.getInt(5, 1500);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // Loaded after the attributes so that ticketTextWidth is measured with the final text
        // size.
        ticketExtraText = getResources().getString(R.string.fragment_home_item_good_ticket_extra);
        priceUnitText = getResources().getString(R.string.fragment_home_item_good_yuan);
        ticketText = getResources().getString(R.string.fragment_home_item_good_ticket);
        ticketTextWidth = textPaint.measureText(ticketText);
        textSpacing = getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp);
        barRect = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false,
                8764, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int minHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minWidth = 0;
        // Width is at least 151 dp. With an EXACTLY spec the larger of that and the given size is
        // used; in every other mode the minimum alone is used.
        if (widthMode == MeasureSpec.EXACTLY) {
            minWidth = Math.max(DisplayUtil.dpToPx(getContext(), 151), widthSize);
        } else {
            minWidth = DisplayUtil.dpToPx(getContext(), 151);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            minHeight = Math.max(DisplayUtil.dpToPx(getContext(), 13), heightSize);
        } else {
            minHeight = DisplayUtil.dpToPx(getContext(), 13);
        }
        // Padding is added on top of the content size: an EXACTLY width of 200 px with 10 px of
        // padding on each side measures 220 px.
        setMeasuredDimension(minWidth + getPaddingLeft() + getPaddingRight(),
                minHeight + getPaddingTop() + getPaddingBottom());
        // Only left, top and bottom are set here; onDraw fills in right.
        barRect.left = getPaddingLeft();
        barRect.top = getPaddingTop();
        barRect.bottom = barRect.top + minHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false,
                8765, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        //背景
        backgroundPaint.setColor(backgroundColor);
        // The background spans the full content width.
        barRect.right = getMeasuredWidth() - getPaddingRight();
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, backgroundPaint);
        //进度
        if (max == 0) {
            // With max 0, only the label area (text width plus spacing) is filled.
            barRect.right = ticketTextWidth + textSpacing + barRect.left;
        } else {
            // The part past the label grows with max - progress. With content starting at 0 and
            // 300 wide, label 40, spacing 20, max 100, progress 25 and progressRatio 1: right = 60
            // + 75 × 240 / 100 = 240.
            barRect.right = ticketTextWidth + textSpacing + barRect.left +
                    progressRatio * (max - progress) * ((barRect.right - barRect.left) - ticketTextWidth - textSpacing) / max;
        }
        backgroundPaint.setColor(progressColor);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, backgroundPaint);
        textPaint.setStrokeWidth(0);
        int height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textCenterX = ticketTextWidth * 0.5f + textSpacing;
        // Centers the text box vertically. Since ascent is negative, ascent -10, descent 3 and
        // leading 0 give height 13 and offset 10, so the baseline sits 3.5 px below the middle.
        float textCenterY = getPaddingTop() + height * 0.5f - getTextHeight(metrics) * 0.5f + getBaselineOffset(metrics);
        canvas.drawText(ticketText, 0, ticketText.length(), textCenterX, textCenterY, textPaint);
        // A string containing a %s placeholder is not drawn.
        if (!priceUnitText.contains("%s")) {
            float textCenterX1 = barRect.left + ticketTextWidth + textSpacing * 2 +
                    textPaint.measureText(priceUnitText) * 0.5f;
            canvas.drawText(priceUnitText, 0, priceUnitText.length(), textCenterX1, textCenterY,
                    textPaint);
        }
        if (!ticketExtraText.contains("%s")) {
            // Example: left 0, content width 300, spacing 20, label 40 and extra text 60 wide
            // place its center at (300 - 20 - 40 + 60) × 0.5 = 150.
            float textCenterX1 = barRect.left + (getMeasuredWidth() - getPaddingRight() -
                    getPaddingLeft() - textSpacing - ticketTextWidth +
                    textPaint.measureText(ticketExtraText)) * 0.5f;
            canvas.drawText(ticketExtraText, 0, ticketExtraText.length(), textCenterX1,
                    textCenterY, textPaint);
        }
    }

    private float getTextHeight(Paint.FontMetrics fontMetrics) {
        // Height of the glyph box from ascent down to descent.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    private float getBaselineOffset(Paint.FontMetrics fontMetrics) {
        // Distance from the top of the text box down to the baseline, including leading.
        return fontMetrics.leading - fontMetrics.ascent;
    }
}
