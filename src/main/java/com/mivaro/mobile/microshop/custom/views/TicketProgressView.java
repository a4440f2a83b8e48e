/*
 * Draws a rounded progress bar with a centered label. Attributes set paints, colors, corner radius
 * and animation length; onMeasure fixes the height and the vertical extents of three reusable
 * rectangles; onDraw sets the fill's right edge from max, progress and progressScale and picks an
 * arc, an arc plus strip, or a rounded rectangle by how far that edge reaches. setProgress stores
 * the value and restarts a ValueAnimator that reports to updateListener, and setText turns a count
 * into the label that onDraw shows.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

import java.util.Formatter;

/**
 * 优惠券进度控件类
 */
public class TicketProgressView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 背景图画笔
    private Paint paint;
    // 文字画笔
    private TextPaint textPaint;
    // 圆角半径
    private int cornerRadius;
    // 进度条背景颜色
    private int backgroundColor;
    // 进度条颜色
    private int progressColor;
    // 最大值
    private int max;
    // 进度
    private int progress;
    // 文字
    private String text;
    // 持续时间
    private int duration;
    // 进度条占比
    float progressScale;
    // 外矩形框
    private RectF progressRect;
    // 圆弧所在矩形
    private RectF arcRect;
    // 填充矩形框
    private RectF fillRect;

    public TicketProgressView(Context context) {
        this(context, null);
    }

    public TicketProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public TicketProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8813, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.dpToPx(context, 9));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        TypedArray a = null;
        try {
            // Styleable indices used: 4 text size, 2 text color, 0 background color, 1 progress
            // color, 3 corner radius, 5 duration in milliseconds with 1500 as default; each falls
            // back to the default shown when the attribute is absent.
            a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0);
            // 获取文字大小
            int textSize = a.getDimensionPixelSize(4, DisplayUtil.dpToPx(context, 9));
            textPaint.setTextSize(textSize);
            // 获取文字颜色
            int textColor = a.getColor(2, ActivityCompat.getColor(context, R.color.color_ffffff));
            textPaint.setColor(textColor);
            // 获取背景色
            backgroundColor = a.getColor(0, ActivityCompat.getColor(context, R.color.color_ffc5c2));
            // 获取进度颜色
            progressColor = a.getColor(1, ActivityCompat.getColor(context, R.color.color_ff4c42));
            // 获取圆角半径大小
            cornerRadius = a.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp));
            // 获取进度条持续时间
            duration = a.getInt(5, 1500);
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            if (null != a) {
                a.recycle();
            }
        }
        // Until setText runs, the label is this raw resource string; onDraw skips it if it
        // contains %s.
        text = getResources().getString(R.string.fragment_home_item_good_ticket_extra);
        progressRect = new RectF();
        arcRect = new RectF();
        fillRect = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8814, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // An exact height is raised to at least 15dp; any other mode uses 15dp whatever size the
        // parent offers.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.max(DisplayUtil.dpToPx(getContext(), 15), heightSize);
        } else {
            height = DisplayUtil.dpToPx(getContext(), 15);
        }
        // Width is the spec size in every mode, so an UNSPECIFIED spec with size 0 gives a zero
        // content width.
        width = widthSize;
        // Padding is added on top of the spec sizes, so an exact 100px width with 10px side
        // paddings measures 120px wide.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
        // Only left, top and bottom are fixed here; progressRect.right is recomputed on every
        // draw.
        progressRect.left = getPaddingLeft();
        progressRect.top = getPaddingTop();
        progressRect.bottom = progressRect.top + height;
        arcRect.left = getPaddingLeft();
        arcRect.top = getPaddingTop();
        arcRect.bottom = arcRect.top + height;
        // The arc box's right edge takes its bottom value, top padding plus height; with equal
        // left and top padding this makes it a square of side height.
        arcRect.right = arcRect.bottom;
        // fillRect starts at x = cornerRadius, with no left padding added.
        fillRect.left = cornerRadius;
        fillRect.top = getPaddingTop();
        fillRect.bottom = fillRect.top + height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8815, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 绘制背景
        paint.setColor(backgroundColor);
        // The background spans the full content width first; the same rect is then shortened for
        // the progress fill.
        progressRect.right = getMeasuredWidth() - getPaddingRight();
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        // max is checked for 0 before the division below; that case, or progress above max, leaves
        // a zero-width fill at the left edge.
        if (max == 0 || max < progress) {
            progressRect.right = progressRect.left;
        } else {
            // The fill keeps a base of the android_public_space_24dp size and adds the rest of the
            // width scaled by progressScale and by the remaining share (max - progress) / max.
            // Example: left 0, right 200px, base 48px, progressScale 1, max 100, progress 25 gives
            // right = 48 + 152 * 75 / 100 = 162.
            progressRect.right = progressRect.left + getResources().getDimensionPixelSize(R.dimen.android_public_space_24dp) + (((progressRect.right - getResources().getDimensionPixelSize(R.dimen.android_public_space_24dp)) * progressScale) * (max - progress)) / max;
        }
        // Choice by fill edge: up to cornerRadius only the curved left cap is drawn; up to twice
        // cornerRadius the cap plus a square-cornered strip from cornerRadius to the edge; beyond
        // that the whole fill is one rounded rectangle.
        paint.setColor(progressColor);
        // 绘制进度
        if (progressRect.right <= cornerRadius) {
            drawArcEnd(canvas);
        } else if (cornerRadius < progressRect.right && progressRect.right <= cornerRadius * 2) {
            drawArcEnd(canvas);
            fillRect.right = progressRect.right;
            canvas.drawRoundRect(fillRect, 0, 0, paint);
        } else {
            drawRoundProgress(canvas);
        }
        textPaint.setStrokeWidth(0);
        int remainingHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Centers the text box in the content height: half the height, minus half of descent -
        // ascent, plus leading - ascent to reach the baseline. Example: height 30, ascent -20,
        // descent 5, leading 0 gives 15 - 12.5 + 20 = 22.5.
        float baseline = remainingHeight * 0.5f - getFontHeight(fontMetrics) * 0.5f + getTextBaseline(fontMetrics);
        // A label still holding a %s placeholder is not drawn at all.
        if (!text.contains("%s")) {
            // The x is the content center, since progressRect.left equals the left padding and the
            // text paint is center-aligned.
            float 开始位置 = progressRect.left + (getMeasuredWidth() - getPaddingRight() - getPaddingLeft()) * 0.5f;
            canvas.drawText(text, 0, text.length(), 开始位置, baseline, textPaint);
        }
    }

    private void drawArcEnd(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8816, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // a is cornerRadius minus the fill edge, and acos(a / cornerRadius) is the half-angle of
        // an arc symmetric about 180 degrees; with useCenter false and the paint's default fill
        // style the segment under the chord is filled. Example: cornerRadius 10, edge 5 gives a =
        // 5, 60 degrees, start 120, sweep 120; edge 15 gives a = -5, 120 degrees, start 60, sweep
        // 240; edge 0 sweeps 0.
        double a = cornerRadius - progressRect.right;
        double midAngle = Math.toDegrees(Math.acos((a / cornerRadius)));
        float startAngle = (float) (90 - midAngle + 90);
        float sweepAngle = 2 * (float) midAngle;
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
    }

    private void drawRoundProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8817, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    ValueAnimator animator;

    private final ValueAnimator.AnimatorUpdateListener updateListener =
            new TicketProgressAnimatorListener(this);

    /**
     * Only stores max without requesting a redraw; onDraw reads it on the next frame.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Stores the value read by onDraw, then restarts the animation from 0 to it.
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 8818, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progress = progress;
        animateProgress(progress);
    }

    private void animateProgress(int newProgress) {
        if (PatchProxy.proxy(new Object[]{newProgress}, this, changeQuickRedirect, false, 8819, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any running animator is stopped first so only one animator reports to the shared
        // updateListener.
        cancelAnimation();
        // Runs from 0 to newProgress over the configured duration, with a DecelerateInterpolator
        // of factor 1 that slows toward the end.
        animator = ValueAnimator.ofInt(0, newProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    private void cancelAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is removed before cancel so the abandoned animator sends it no more
        // updates; an animator that is not running is left as is.
        if (animator != null && animator.isRunning()) {
            animator.removeUpdateListener(updateListener);
            animator.cancel();
        }
    }

    /**
     * Empty text gives the grade_coupon_empty string; from 10000 up to below 99000 the number is
     * divided by 10000 and formatted with one decimal into the extraW template, so 23456 becomes
     * formatOneDecimal(2.3456); 99000 and above give the fixed nineW string; anything else is
     * formatted raw into the extra template. No redraw is requested here.
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8821, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            this.text = getResources().getString(R.string.grade_coupon_empty);
        } else if (CommonUtil.parseIntOrZero(text) >= 10000 && CommonUtil.parseIntOrZero(text) < 99000) {// 超过1W的数值用**万表示
            String count = CommonUtil.formatOneDecimal(CommonUtil.parseIntOrZero(text) / 10000.00);
            this.text = new Formatter().format(getResources().getString(R.string.fragment_home_item_good_ticket_extraW), count).toString();
        } else if (CommonUtil.parseIntOrZero(text) >= 99000) {// 超过9.9万的数值用固定文案表示
            this.text = getResources().getString(R.string.fragment_home_item_good_ticket_extra_nineW);
        } else
            this.text = new Formatter().format(getResources().getString(R.string.fragment_home_item_good_ticket_extra), text).toString();
    }

    /**
     * Full text height: descent minus the negative ascent.
     */
    private float getFontHeight(Paint.FontMetrics fm) {
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the top of the text box to the baseline, including leading.
     */
    private float getTextBaseline(Paint.FontMetrics fm) {
        return fm.leading - fm.ascent;
    }


}
