/*
 * Draws the view's bitmap with rounded corners by rendering it into a new off-screen bitmap on
 * every onDraw and scaling that result to the view size. createRoundedBitmap paints an opaque
 * rounded rectangle and then draws the source with SRC_IN, so only pixels inside the rectangle
 * remain. Both steps share one Paint field, so its state carries from one to the other.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description 圆角imageview
 */

public class RoundRectImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float cornerRadius;
    private Paint paint;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8884, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();

        if (drawable != null) {
            Bitmap sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap roundedBitmap = createRoundedBitmap(sourceBitmap, cornerRadius);
            Rect src = new Rect(0, 0, roundedBitmap.getWidth(), roundedBitmap.getHeight());
            // The rounded bitmap is stretched over the whole view; the scale type and padding play
            // no part here.
            Rect dst = new Rect(0, 0, getWidth(), getHeight());
            // Clears the anti-alias flag, color and SRC_IN mode left by createRoundedBitmap, so
            // the final draw is a plain copy.
            paint.reset();
            canvas.drawBitmap(roundedBitmap, src, dst, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    private Bitmap createRoundedBitmap(Bitmap source, float cornerRadius) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Float(cornerRadius)}, this, changeQuickRedirect, false, 8885, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap roundedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so the corners outside the rounded rectangle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this rectangle matters to SRC_IN; the color itself never shows.
        paint.setColor(0xff424242);

        int width = source.getWidth();
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, taking their
        // alpha from it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return roundedBitmap;
    }

    /**
     * The radius is applied in bitmap pixels before scaling to the view. Example: radius 20 on a
     * 400-wide bitmap shown 200 wide appears as 10.
     */
    public void setCornerRadius(float cornerRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, false, 8886, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = cornerRadius;
        invalidate(); // 重新绘制
    }
}
