/*
 * Draws a horizontal bar that fills from left to right over a track, with an optional secondary
 * fill and an optional outline. Attributes are read once from XML into fields and then copied into
 * paints. For drawStyle 0, 1 or 2, onDraw paints the track, then the fill, then the border, so
 * each later layer covers the one before. Each draw method recomputes its sizes from the current
 * view size and turns progress / max into a fraction that is 0 when max is 0. setProgress clamps
 * the value, notifies the listener and restarts a ValueAnimator; the rounded-rectangle style also
 * scales its main fill by progressScale.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 从左到右进度条
 */
public class MyHorizontalProgressBar extends View {

    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * calling method returns without running its own body; the constructors are the only methods
     * with no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否显示边框
    private boolean showBorder = false;

    /**
     * Upper bound for progress. Each draw divides by it and treats 0 as an empty bar, and setMax
     * does not re-clamp progress.
     */
    private int max;
    /**
     * Kept within 0..max by setProgress; readAttributes stores the XML value without clamping.
     */
    private int progress;
    private int trackColor;
    private int progressColor;
    /**
     * Inset in pixels applied around the fills. The tracks and borders ignore it and use the whole
     * view.
     */
    private int padding;
    private Paint trackPaint;
    private Paint progressPaint;
    private boolean hasSecondary;
    private int secondaryProgress;
    private int secondaryColor;
    private Paint secondaryPaint;
    /**
     * Only read in style 0 when the secondary fill has no gradient. 0 draws a single dot at the
     * secondary position; any other value draws a capsule from the start.
     */
    private int secondaryMode;// secondary进度不变样式，往前跑还是全部显示
    private boolean useGradient;// 进度条是否使用渐变色
    private int gradientStartColor;// 渐变色的开始颜色
    private int gradientEndColor;// 渐变色的结束颜色
    private Paint gradientPaint;// 画笔
    private boolean secondaryUseGradient;// secondary的渐变色
    private int secondaryGradientStartColor;
    private int secondaryGradientEndColor;
    private Paint secondaryGradientPaint;
    private int borderWidth;// 边框宽度
    private int borderColor;// 边框颜色
    private int cornerRadius;// 背景圆角半径
    private Paint borderPaint;// 边框画笔

    /**
     * Any value other than 0, 1 or 2 makes onDraw paint nothing at all.
     */
    private int drawStyle = 0; // 0是原来的效果（第一版），1是矩形，2是圆角矩形
    private OnProgressChangeListener progressListener;
    /**
     * Replaced on every setProgress; cancelAnimator stops the previous one before a new one is
     * built.
     */
    ValueAnimator animator;
    /**
     * One shared instance that is attached to each new animator and detached from a cancelled one,
     * so an animator that was replaced stops reporting to this view.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ProgressBarAnimatorListener(this);
    /**
     * Multiplies the main fill fraction only in drawRoundRectBar. It starts at 0f, so in style 2
     * the main fill has no length until something sets it.
     */
    float progressScale;

    /**
     * Each constructor reads attributes and builds the paints before the first draw. This one
     * passes null attributes, so no XML values are read.
     */
    public MyHorizontalProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                8723, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters: initPaints copies the colors and border width that were just read, so
        // reading must come first.
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                8724, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values are read by position in the MyHorizontalProgressBar styleable array, so these
        // indices must follow that array's order. Each second argument is the value used when the
        // attribute is absent.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MyHorizontalProgressBar);
        // The defaults give a 0..100 range that starts empty.
        max = array.getInteger(4, 100);
        progress = array.getInteger(5, 0);
        trackColor = array.getColor(1,
                0xFF3F51B5);
        progressColor = array.getColor(2,
                0xFFFF4081);
        secondaryColor = array.getColor(3,
                0xFFFF4081);
        padding = array.getDimensionPixelSize(0,
                0);
        hasSecondary = array.getBoolean(6,
                false);

        secondaryProgress = array.getInteger(7, 0);
        secondaryMode = array.getInteger(8,
                0);
        useGradient = array.getBoolean(9,
                false);
        gradientStartColor = array.getColor(10,
                0xFFFF4081);
        gradientEndColor = array.getColor(11,
                0xFFFF4081);

        secondaryUseGradient = array.getBoolean(12,
                false);

        drawStyle = array.getInt(15, 0);

        secondaryGradientStartColor = array.getColor(13,
                0xFFFF4081);
        secondaryGradientEndColor = array.getColor(14,
                0xFFFF4081);


        // The defaults 20 and 1 are raw pixels, not dp, because getDimensionPixelSize returns the
        // default unchanged.
        cornerRadius = array.getDimensionPixelSize(16, 20 /* 圆角大小 */);
        showBorder = array.getBoolean(17,
                false);
        borderWidth = array.getDimensionPixelSize(18,
                1 /* 边宽 */);
        borderColor = array.getColor(19,
                0xFFFF001F /* 红色边框 */);
        // Recycled after the last read; the TypedArray must not be used after this.
        array.recycle();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8725, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Each paint copies its color at this moment. progressPaint is re-colored before each
        // plain fill, but trackPaint and borderPaint keep these values until a new paint is built.
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        secondaryPaint = new Paint();
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setAntiAlias(true);

        // 初始化渐变画笔
        gradientPaint = new Paint();
        // No color is set here. The gradient paints get a new LinearGradient shader in each draw
        // before they are used.
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        secondaryGradientPaint = new Paint();
        secondaryGradientPaint.setStyle(Paint.Style.FILL);
        secondaryGradientPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        // 初始化边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // STROKE draws an outline centered on the path, half inside it and half outside.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8726,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // 按样式画轨道、进度和边框
        switch (drawStyle) {
            // Every style uses the same layer order: track, then fill, then border on top, so the
            // outline stays visible over the fill.
            case 0: // 旧样式
                drawCapsuleTrack(canvas);
                drawRoundBar(canvas);
                drawBorderRound(canvas);
                break;

            case 1: // 矩形进度条
                drawTrackRect(canvas);
                drawRectBar(canvas);
                drawBorderRect(canvas);
                break;

            case 2: // 圆角矩形进度条
                drawTrackRoundRect(canvas);
                drawRoundRectBar(canvas);
                drawBorderRoundRect(canvas);
                break;

            default:
                break;
        }

    }

    /**
     * Style 0 fill: a pill whose ends are half-circles with the diameter of the padded height.
     */
    private void drawRoundBar(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8727,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rounded down to an even value so that halves divide exactly; a 301 px wide view is drawn
        // as if it were 300 px wide.
        int width = getWidth();
        if (width % 2!= 0){
            width = width - 1;
        }

        // 画主进度条 (进度)
        float mainRate = 0;
        // Fraction of the bar to fill: 0 when max is 0, and 1 when progress equals max.
        mainRate = max != 0 ? (progress * 1f / (max)) : 0;

        // Fill height inside the padding, also made even. A view height of 30 with padding 5 gives
        // 20, which means end caps of radius 10.
        int height = getHeight() - padding * 2;
        if (height % 2 != 0){
            height = height - 1;
        }

        // 画进度
        // 如果支持渐变
        if (useGradient) {
            // The gradient path spans the full inner width, unlike the plain path below, which
            // leaves room for the right cap.
            float mainProgress = mainRate * (width - padding * 2);
            int[] colors = new int[2];
            float[] stops = new float[2];
            stops[0] = 0f;
            stops[1] = 1f;
            colors[0] = gradientStartColor;
            colors[1] = gradientEndColor;

            // 画圆的进度
            LinearGradient linearGradient = new LinearGradient(padding + height / 2, padding,
                    padding + height / 2 + mainProgress, padding + height,
                    colors,
                    stops,
                    Shader.TileMode.MIRROR);
            // The gradient runs from the left cap's center to the end of the fill, so the color
            // stops stretch with the progress; MIRROR reflects the colors beyond that span.
            gradientPaint.setShader(linearGradient);

            // The corner radius is half of the smaller of the width and the full view height, so
            // the ends of the rect become semicircles.
            int round;
            // 圆的大小
            if (width > getHeight()) {
                round = getHeight() / 2;
            } else {
                round = width / 2;
            }

            // 进度在圆的范围
            if (mainProgress < getHeight()) {
                // While the fill is shorter than the view height, only the left cap circle is
                // drawn. For example, height 20 and mainProgress 10 give one circle of radius 10
                // centered at 10.
                canvas.drawCircle(padding + height / 2, padding + height / 2,
                        height / 2, gradientPaint);
            } else {
                RectF rectF = new RectF(padding, padding,
                        padding + mainProgress, padding + height);
                // Example: width 200, padding 0, height 20 and progress 50 of 100 give
                // mainProgress 100 and a pill from 0 to 100 with radius 10.
                canvas.drawRoundRect(rectF, round, round, gradientPaint);
            }

        } else {
            // Subtracting height keeps the right cap inside the track. With width 200, height 20,
            // padding 0 and rate 0.5, the moving cap's center is at 10 + 90 = 100; at rate 1 it is
            // at 190, so its edge meets 200.
            float mainProgress = mainRate * (width - padding * 2 - height);
            progressPaint.setColor(progressColor);
            // 画圆的进度
            int start = padding;
            int left = padding + height / 2;
            // Draws a fixed left cap, a moving right cap, and a rect joining their centers. At
            // rate 0 the two circles coincide as a single dot.
            canvas.drawCircle(start + height / 2, padding + height / 2, height
                    / 2, progressPaint);
            canvas.drawCircle(left + mainProgress, padding + height / 2, height
                    / 2, progressPaint);
            RectF rectF = new RectF(padding + height / 2, padding, padding
                    + height / 2 + mainProgress, padding + height);
            canvas.drawRect(rectF, progressPaint);
        }

        // 画第二进度
        // 进度条颜色是否渐变色
        if (hasSecondary) {
            // dultRate is the secondary fraction of max, 0 when max is 0. The secondary fill is
            // painted after the main one, so it covers the main fill where they overlap.
            float dultRate = 0;
            dultRate = max != 0 ? (secondaryProgress * 1f / (max)) : 0;
            int height1 = getHeight() - padding * 2;
            if (height1 % 2 != 0){
                height1 = height1 - 1;
            }
            if (secondaryUseGradient) {
                // This local shadows the progress field within this branch.
                float progress = dultRate * (width - padding * 2);

                int[] colors = new int[2];
                float[] stops = new float[2];
                stops[0] = 0f;
                stops[1] = 1f;
                colors[0] = secondaryGradientStartColor;
                colors[1] = secondaryGradientEndColor;

                LinearGradient linearGradient = new LinearGradient(padding + height1 / 2,
                        padding,
                        padding + height1 / 2 + progress,
                        padding + height1,
                        colors,
                        stops,
                        Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(linearGradient);

                int round;
                // 圆的大小
                if (width > getHeight()) {
                    round = getHeight() / 2;
                } else {
                    round = width / 2;
                }

                // 进度在圆的范围
                if (progress < getHeight()) {
                    canvas.drawCircle(padding + height1 / 2, padding + height1 / 2,
                            height1 / 2, secondaryGradientPaint);
                } else {
                    RectF rectF = new RectF(padding, padding,
                            padding + progress, padding + height1);
                    canvas.drawRoundRect(rectF, round, round, secondaryGradientPaint);
                }
            } else {
                if (secondaryMode == 0) {
                    // Mode 0: one dot whose center moves right by the fraction of the inner width,
                    // starting one cap radius in from the padding.
                    float progress = dultRate * (width - padding * 2);
                    int start = padding;
                    float left = padding + height1 / 2 + progress;
                    // Near the end the dot would overflow, so it is pulled back by one full
                    // height. Width 200, height 20, padding 0 and rate 1 give left 210, which is
                    // drawn at 190 so its edge meets 200.
                    if (left < width - padding - (height1 / 2)) {
                        canvas.drawCircle(left, padding + height1 / 2, height1 / 2,
                                secondaryPaint);
                    } else {
                        canvas.drawCircle(left - (height1), padding + height1 / 2, height1 / 2,
                                secondaryPaint);
                    }
                } else {
                    // Other modes draw a capsule from the start in the secondary color, built the
                    // same way as the plain main fill.
                    float mainProgress = dultRate * (width - padding * 2 - height1);
                    secondaryPaint.setColor(secondaryColor);
                    // 画圆的进度
                    int start = padding;
                    int left = padding + height1 / 2;
                    canvas.drawCircle(start + height1 / 2, padding
                            + height1 / 2, height1 / 2, secondaryPaint);
                    canvas.drawCircle(left + mainProgress, padding
                            + height1 / 2, height1 / 2, secondaryPaint);
                    RectF rectF = new RectF(padding + height1 / 2, padding,
                            padding + height1 / 2 + mainProgress, padding
                            + height1);
                    canvas.drawRect(rectF, secondaryPaint);
                }
            }
        }
    }

    /**
     * 画矩形进度条
     *
     * @param canvas
     */
    private void drawRectBar(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8728, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Style 1: a square-ended fill starting at the padding edge, with a length of fraction ×
        // inner width. Width and height are still made even.
        int width = getWidth();
        if (width % 2 != 0) {
            width = width - 1;
        }

        // 画主进度条 (进度)
        float mainRate = 0;
        mainRate = max != 0 ? (progress * 1f / (max)) : 0;

        int height = getHeight() - padding * 2;

        if (height % 2 != 0) {
            height = height - 1;
        }

        // 画进度
        // 如果支持渐变
        if (useGradient) {
            float mainProgress = mainRate * (width - padding * 2);
            int[] colors = new int[2];
            float[] stops = new float[2];
            stops[0] = 0f;
            stops[1] = 1f;
            colors[0] = gradientStartColor;
            colors[1] = gradientEndColor;
            // The gradient starts half the height in from the left, as in the pill style, while
            // the rect itself starts at the padding edge.
            LinearGradient linearGradient = new LinearGradient(padding + height / 2,
                    padding,
                    padding + height / 2 + mainProgress,
                    padding + height,
                    colors,
                    stops,
                    Shader.TileMode.MIRROR);
            gradientPaint.setShader(linearGradient);

            int round;
            // 圆的大小
            if (width > getHeight()) {
                round = getHeight() / 2;
            } else {
                round = width / 2;
            }

            // Example: width 200, padding 4 and rate 0.25 give mainProgress 48 and a rect from 4
            // to 52.
            RectF rectF = new RectF(padding, padding,
                    padding + mainProgress, padding + height);
            canvas.drawRect(rectF, gradientPaint);
        } else {
            float mainProgress = mainRate * (width - padding * 2);
            progressPaint.setColor(progressColor);
            // 画矩形的进度
            RectF rectF = new RectF(padding, padding,
                    padding + mainProgress, padding + height);
            canvas.drawRect(rectF, progressPaint);
        }

        // 画第二进度
        // 进度条颜色是否渐变色
        if (hasSecondary) {
            // The secondary fill is drawn the same way over the main fill; secondaryMode has no
            // effect in this style.
            float dultRate = 0;
            dultRate = max != 0 ? (secondaryProgress * 1f / (max)) : 0;
            int height1 = getHeight() - padding * 2;

            if (height1 % 2 != 0) {
                height1 = height1 - 1;
            }

            if (secondaryUseGradient) {
                float progress = dultRate * (width - padding * 2);

                int[] colors = new int[2];
                float[] stops = new float[2];
                stops[0] = 0f;
                stops[1] = 1f;
                colors[0] = secondaryGradientStartColor;
                colors[1] = secondaryGradientEndColor;

                LinearGradient linearGradient = new LinearGradient(padding + height1 / 2, padding,
                        padding + height1 / 2 + progress,
                        padding + height1,
                        colors,
                        stops,
                        Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(linearGradient);

                RectF rectF = new RectF(padding, padding, padding + progress, padding + height1);
                canvas.drawRect(rectF, secondaryGradientPaint);
            } else {
                float mainProgress = dultRate * (width - padding * 2);
                secondaryPaint.setColor(secondaryColor);
                // 画矩形的进度
                RectF rectF = new RectF(padding, padding,
                        padding + mainProgress, padding + height1);
                canvas.drawRect(rectF, secondaryPaint);
            }
        }
    }

    /**
     * 画圆角矩形进度条
     *
     * @param canvas
     */
    private void drawRoundRectBar(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8729, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        int width = getWidth();
        if (width % 2 != 0) {
            width = width - 1;
        }

        // 画主进度条 (进度)
        float mainRate = 0;
        // Only this style multiplies by progressScale, so its main fill can be scaled apart from
        // progress; secondaryProgress is not scaled.
        mainRate = max != 0 ? (progressScale * progress * 1f / (max)) : 0;

        int height = getHeight() - padding * 2;

        if (height % 2 != 0) {
            height = height - 1;
        }

        // 画进度
        // 如果支持渐变
        if (useGradient) {
            // The length leaves room for the border stroke. Width 200, padding 0, borderWidth 2
            // and rate 1 give 198, and the rect below spans 1 to 199, the same inset the
            // round-rect track and border use.
            float mainProgress = mainRate * (width - padding * 2 - borderWidth);
            int[] colors = new int[2];
            float[] stops = new float[2];
            stops[0] = 0f;
            stops[1] = 1f;
            colors[0] = gradientStartColor;
            colors[1] = gradientEndColor;
            LinearGradient linearGradient = new LinearGradient(padding + height / 2,
                    padding,
                    padding + height / 2 + mainProgress,
                    padding + height,
                    colors,
                    stops,
                    Shader.TileMode.MIRROR);
            gradientPaint.setShader(linearGradient);

            // Top and bottom are inset by half the border width so the fill sits inside the
            // stroke. A borderWidth of 1 gives an inset of 0 because of integer division.
            RectF rectF = new RectF(padding + borderWidth / 2,
                    padding + borderWidth / 2,
                    padding + mainProgress + borderWidth / 2,
                    padding + height - borderWidth / 2);

            // 减去边框的宽度。
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, gradientPaint);
        } else {
            float mainProgress = mainRate * (width - padding * 2 - borderWidth);
            progressPaint.setColor(progressColor);
            RectF rectF = new RectF(padding + borderWidth / 2,
                    padding + borderWidth / 2, padding + mainProgress + borderWidth / 2,
                    padding + height - borderWidth / 2);

            // 减去边框的宽度。
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, progressPaint);
        }

        // 画第二进度
        // 进度条颜色是否渐变色
        if (hasSecondary) {
            float dultRate = 0;
            dultRate = max != 0 ? (secondaryProgress * 1f / (max)) : 0;
            int height1 = getHeight() - padding * 2;

            if (height1 % 2 != 0) {
                height1 = height1 - 1;
            }

            if (secondaryUseGradient) {
                // The secondary length uses the full inner width, and its right edge is moved in
                // by half the border width rather than out.
                float progress = dultRate * (width - padding * 2);

                int[] colors = new int[2];
                float[] stops = new float[2];
                stops[0] = 0f;
                stops[1] = 1f;
                colors[0] = secondaryGradientStartColor;
                colors[1] = secondaryGradientEndColor;

                LinearGradient linearGradient = new LinearGradient(padding + height1 / 2 + borderWidth / 2,
                        padding + borderWidth / 2,
                        padding + height1 / 2 + progress - borderWidth / 2,
                        padding + height1 - borderWidth / 2,
                        colors,
                        stops,
                        Shader.TileMode.MIRROR);
                secondaryGradientPaint.setShader(linearGradient);

                RectF rectF = new RectF(padding + borderWidth / 2,
                        padding + borderWidth / 2,
                        padding + progress - borderWidth / 2,
                        padding + height1 - borderWidth / 2);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, secondaryGradientPaint);

            } else {
                float mainProgress = dultRate * (width - padding * 2);
                secondaryPaint.setColor(secondaryColor);

                RectF rectF = new RectF(padding + borderWidth / 2,
                        padding + borderWidth / 2,
                        padding + mainProgress - borderWidth / 2,
                        padding + height1 - borderWidth / 2);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, secondaryPaint);

            }
        }
    }

    /**
     * 画胶囊形状轨道
     *
     * @param canvas
     */
    private void drawCapsuleTrack(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8730,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 后进度条
        int height = getHeight();
        if (height % 2 != 0) {
            height = height - 1;
        }

        int width = getWidth();
        if (width % 2 != 0) {
            width = width - 1;
        }
        // The track ignores padding and fills the full view height: two end circles of radius
        // height/2 plus the rect between their centers. A 200×20 view gives circles at x 10 and x
        // 190.
        canvas.drawCircle(height / 2, height / 2, height / 2, trackPaint);
        canvas.drawCircle(width - height / 2, height / 2, height / 2, trackPaint);
        RectF rectF = new RectF(height / 2, 0, width - height / 2, height);
        canvas.drawRect(rectF, trackPaint);
    }

    /**
     * 画边框，胶囊类型
     *
     * @param canvas
     */
    private void drawBorderRound(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8731,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 是否显示边框
        if (showBorder) {
            // Nothing is drawn unless showBorder is set. The radius height/2 turns the ends into
            // semicircles, matching the capsule track.
            int height = getHeight();
            if (height % 2 != 0) {
                height = height - 1;
            }

            int width = getWidth();
            if (width % 2 != 0) {
                width = width - 1;
            }
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, height / 2, height / 2, borderPaint);
        }
    }

    /**
     * 画边框，矩形
     *
     * @param canvas
     */
    private void drawBorderRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8732,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 是否显示边框
        if (showBorder) {
            int height = getHeight();
            if (height % 2 != 0) {
                height = height - 1;
            }

            int width = getWidth();
            if (width % 2 != 0) {
                width = width - 1;
            }

            // Plain outline over the whole even-sized view.
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRect(rectF, borderPaint);
        }
    }

    /**
     * 画边框，圆角
     *
     * @param canvas
     */
    private void drawBorderRoundRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8733,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 是否显示边框
        if (showBorder) {
            int height = getHeight();
            if (height % 2 != 0) {
                height = height - 1;
            }

            int width = getWidth();
            if (width % 2 != 0) {
                width = width - 1;
            }

            // Inset by half the stroke width so the stroke, which is centered on the path, stays
            // inside the view. A borderWidth of 4 gives an outline from 2 to width - 2.
            RectF rectF = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
        }
    }

    /**
     * 画矩形轨道
     *
     * @param canvas
     */
    private void drawTrackRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8734,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        int height = getHeight();
        if (height % 2 != 0) {
            height = height - 1;
        }

        int width = getWidth();
        if (width % 2 != 0) {
            width = width - 1;
        }

        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRect(rectF, trackPaint);

    }

    /**
     * 画圆角矩形轨道
     *
     * @param canvas
     */
    private void drawTrackRoundRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8735,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        int height = getHeight();
        if (height % 2 != 0) {
            height = height - 1;
        }

        int width = getWidth();
        if (width % 2 != 0) {
            width = width - 1;
        }

        // Uses the same inset and cornerRadius as the style-2 border, so the track and the outline
        // share one shape.
        RectF rectF = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, trackPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),
                        new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8736,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Size comes from View's default measuring; the draw methods then adapt to whatever
        // getWidth and getHeight report.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left),
                        new Integer(top), new Integer(right), new Integer(bottom)}, this,
                changeQuickRedirect, false, 8737,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false,
                8738, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // progress is not re-clamped to the new max. invalidate redraws with the new fraction
        // right away.
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false,
                8739, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clamped to 0..max: with max 100, a value of 150 is stored as 100 and a value of -5 as 0.
        if (progress < 0){
            this.progress = 0;
        } else if (progress > max){
            this.progress = max;
        } else {
            this.progress = progress;
        }
        // The listener receives the clamped value before the animation starts.
        if (progressListener != null) {
            progressListener.onProgressChanged(this, max, this.progress);
        }
        animateToProgress(progress);
    }

    private void animateToProgress(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false,
                8758, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping the old animator first means only one animation at a time drives the shared
        // listener.
        cancelAnimator();
        // Counts from 0 up to the target over 1500 ms, slowing toward the end. Each frame is
        // delivered to updateListener.
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    private void cancelAnimator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                8759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a running animator is touched. The listener is removed before cancel, so the
        // cancelled animator stops calling it.
        if (animator != null && animator.isRunning()) {
            animator.removeUpdateListener(updateListener);
            animator.cancel();
        }
    }

    /**
     * Called by setProgress with the current max and the progress after clamping.
     */
    public interface OnProgressChangeListener {
        /**
         * onProgressChanged 进度改变监听器
         *
         * @param horizontalProgressBar
         * @param max                   最大值
         * @param progress              当前进度
         */
        void onProgressChanged(MyHorizontalProgressBar horizontalProgressBar,
                               int max, int progress);
    }
}
