/*
 * An image view that draws a rectangular stroke frame over its image. The paint is set up once
 * during construction, when both border fields still hold 0. So the resource defaults (the white
 * color resource and a 10dp stroke) decide its look, and the padding starts at 0. onDraw draws the
 * normal image first and then the frame on top, inset by borderWidth from each edge.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class GrouperChoiceBorderImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int borderWidth;
    private int borderColor;
    private Paint mPaint;

/*	构造函数 */
    public GrouperChoiceBorderImageView(Context context) {
        super(context);
        initBorderImageView(context);
    }

/*	构造函数 */
    public GrouperChoiceBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorderImageView(context);
    }

/*	构造函数 */
    public GrouperChoiceBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorderImageView(context);
    }

/*	获取边框宽度 */
    public int getBorderWidth() {
        return borderWidth;
    }

/*	设置边框宽度 */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

/*	获取边框颜色 */
    public int getBorderColor() {
        return borderColor;
    }

/*	设置边框颜色 */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

/*	初始化GrouperChoiceBorderImageView */
    private void initBorderImageView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4902, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A color of 0 is treated as unset, so a fully transparent color can't be picked this way
        // and falls back to the white resource.
        mPaint.setColor(borderColor == 0 ? getResources().getColor(R.color.color_ffffff) : borderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth == 0 ? getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp) : borderWidth);
        // Padding equal to the border width pulls the image in by the same amount that the frame
        // rectangle is inset in onDraw.
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
    }

/*	重写onDraw，绘制边框 */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4903, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edges, so half its width falls outside the
        // rectangle. With borderWidth 0 and the 10dp default stroke, 5dp of it lies beyond the
        // view's own edges.
        canvas.drawRect(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth, mPaint);
    }
}
