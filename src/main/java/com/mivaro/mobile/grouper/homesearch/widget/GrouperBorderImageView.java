/*
 * An image view that draws a stroked rectangle border over its image. Each constructor calls
 * initBorderImageView to build the single Paint, and onDraw draws the image through the superclass
 * and then the rectangle with that Paint; the getters and setters only store and return
 * borderWidth and borderColor.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class GrouperBorderImageView extends AppCompatImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int borderWidth;
    private int borderColor;
    private Paint mPaint;

    public GrouperBorderImageView(Context context) {
        super(context);
        initBorderImageView(context);
    }

    public GrouperBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorderImageView(context);
    }

    public GrouperBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorderImageView(context);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Only the stored value changes; onDraw reads it for the rectangle inset, while the stroke
     * width and padding keep what init gave them.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * The paint is not updated here, so onDraw keeps the color chosen in init.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    private void initBorderImageView(Context context) {
        // Runs from each constructor while borderWidth and borderColor are still 0, so both
        // fallbacks apply: white from color_ffffff, a 10dp stroke, and padding of 0.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5595, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(borderColor == 0 ? getResources().getColor(R.color.color_ffffff) : borderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth == 0 ? getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp) : borderWidth);
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image is drawn before the rectangle so the border lies on top; with a 100x60 view
        // and borderWidth 4 the rectangle runs from (4,4) to (96,56), and the stroke is centred on
        // those edges.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5596, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        super.onDraw(canvas);
        canvas.drawRect(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth, mPaint);
    }
}
