package com.mivaro.mobile.microshop.custom.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ImageSpan;

/**
 * A label icon in a line of text (price type, self-run, overseas...), centred on the text.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public IconImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /** Factor that brings the icon down to the text's line height (1 or more: it already fits). */
    public float getScale(Drawable drawable, TextPaint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int iconHeight = drawable.getIntrinsicHeight();
        return iconHeight <= 0 ? 1f : textHeight / iconHeight;
    }

    /** The drawable drawn at scale times its size. */
    public Drawable scaleDrawable(Context context, Drawable drawable, float scale) {
        int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(toBitmap(drawable), width, height, true));
    }

    /** The drawable drawn into a bitmap of its own size. */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int transY = top + ((bottom - top) - d.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
