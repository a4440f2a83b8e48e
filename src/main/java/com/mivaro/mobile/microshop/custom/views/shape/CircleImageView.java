/*
 * Image view that draws its drawable cropped to a circle, with an optional filled circle behind it
 * and an optional stroked ring on top. Every image setter converts the current drawable to a
 * bitmap, and setupShader rebuilds the bitmap shader, the three paints, the square bounds and both
 * radii whenever the image, size, padding or border width changes. updateShaderMatrix then scales
 * and centres the bitmap to cover the fill circle in CENTER_CROP fashion, the only scale type the
 * view accepts. The ready and pendingUpdate flags postpone that rebuild until construction has
 * finished.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

public class CircleImageView extends AppCompatImageView {
    /**
     * Returned by getScaleType and the only value setScaleType accepts; initialize applies it
     * through the superclass, so the checking override is bypassed.
     */
    private static final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * ARGB_8888 keeps an alpha channel, so transparent areas of converted drawables stay
     * transparent.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Square the image and background circles are drawn in: equal to borderBounds, or inset by
     * borderWidth - 1 when the border does not overlay the image.
     */
    private final RectF fillBounds;
    /**
     * Largest square centred in the padded content area; the border ring is centred in it.
     */
    private final RectF borderBounds;
    private final Matrix shaderMatrix;
    private final Paint imagePaint;
    private final Paint borderPaint;
    private final Paint backgroundPaint;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float fillRadius;
    private float borderRadius;
    private ColorFilter colorFilter;
    /**
     * False until initialize runs; before then setupShader only records pendingUpdate.
     */
    private boolean ready;
    private boolean pendingUpdate;
    /**
     * When true, the view draws like a plain ImageView and keeps no bitmap.
     */
    private boolean circleDisabled;
    private int borderColor;
    private int borderWidth;
    private int backgroundColor;
    /**
     * When true the image fills the whole square and the ring is stroked over its edge.
     */
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        super(context);
        this.fillBounds = new RectF();
        this.borderBounds = new RectF();
        this.shaderMatrix = new Matrix();
        this.imagePaint = new Paint();
        this.borderPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.borderColor = -16777216;
        this.borderWidth = 0;
        this.backgroundColor = 0;
        this.initialize();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillBounds = new RectF();
        this.borderBounds = new RectF();
        this.shaderMatrix = new Matrix();
        this.imagePaint = new Paint();
        this.borderPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.borderColor = -16777216;
        this.borderWidth = 0;
        this.backgroundColor = 0;
        // Values are read by position in the CircleImageView styleable; a border width of 0 means
        // no ring is drawn.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        this.borderWidth = a.getDimensionPixelSize(3, 0);
        this.borderColor = a.getColor(4, -16777216);
        this.borderOverlay = a.getBoolean(5, false);
        this.backgroundColor = a.getColor(6, 0);
        a.recycle();
        // initialize runs last, so any rebuild requested while the superclass constructor ran uses
        // the border and background values read above.
        this.initialize();
    }

    /**
     * Java runs the superclass constructor before this class's own field assignments, so if that
     * constructor calls an overridden image setter, setupShader sees ready still false and only
     * sets pendingUpdate; initialize then performs that deferred rebuild once.
     */
    private void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going through super skips this class's setScaleType, which only validates.
        super.setScaleType(defaultScaleType);
        this.ready = true;
        if (this.pendingUpdate) {
            this.setupShader();
            this.pendingUpdate = false;
        }

    }

    public ImageView.ScaleType getScaleType() {
        return defaultScaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 8843, new Class[]{ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any scale type other than CENTER_CROP throws; passing CENTER_CROP changes nothing
        // because the shader matrix already crops.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(adjustViewBounds ? (byte)1 : 0)}, this, changeQuickRedirect, false, 8844, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only true is rejected; false is accepted and has no effect.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8845, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the circle disabled the superclass draws the drawable normally.
        if (this.circleDisabled) {
            super.onDraw(canvas);
        } else {
            // Without a bitmap (no drawable, or one that could not be converted) nothing is drawn,
            // not even the background.
            if (this.bitmap == null) {
                return;
            }
            // Drawing order is background, then image, then ring, so the ring covers the image
            // edge; a background colour of 0 is fully transparent and is skipped.
            if (this.backgroundColor != 0) {
                canvas.drawCircle(this.fillBounds.centerX(), this.fillBounds.centerY(), this.fillRadius, this.backgroundPaint);
            }

            canvas.drawCircle(this.fillBounds.centerX(), this.fillBounds.centerY(), this.fillRadius, this.imagePaint);
            if (this.borderWidth > 0) {
                canvas.drawCircle(this.borderBounds.centerX(), this.borderBounds.centerY(), this.borderRadius, this.borderPaint);
            }

        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this, changeQuickRedirect, false, 8846, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new size changes the square bounds, so radii and matrix must be recomputed.
        super.onSizeChanged(w, h, oldw, oldh);
        this.setupShader();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 8847, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Padding shrinks the area the circle is fitted into, hence the rebuild.
        super.setPadding(left, top, right, bottom);
        this.setupShader();
    }

    public void setPaddingRelative(int start, int top, int end, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(start), Integer.valueOf(top), Integer.valueOf(end), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 8848, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPaddingRelative(start, top, end, bottom);
        this.setupShader();
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(borderColor)}, this, changeQuickRedirect, false, 8849, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A colour change alters no geometry, so only the paint is updated and redrawn, unlike
        // setBorderWidth, which changes the radii and rebuilds the shader.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(borderWidth)}, this, changeQuickRedirect, false, 8850, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            this.setupShader();
        }
    }

    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 8853, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass stores the drawable first; updateBitmap then reads it back through
        // getDrawable. The other image setters follow the same order.
        super.setImageBitmap(bm);
        this.updateBitmap();
    }

    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8854, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageDrawable(drawable);
        this.updateBitmap();
    }

    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 8855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageResource(resId);
        this.updateBitmap();
    }

    public void setImageURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8856, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageURI(uri);
        this.updateBitmap();
    }

    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 8857, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Filters are compared by reference, so an equal but distinct filter still triggers an
        // update.
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            this.updateColorFilter();
            this.invalidate();
        }
    }

    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    private void updateColorFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // imagePaint is final, yet it is still null if the superclass constructor calls
        // setColorFilter before this class's constructor assigns it.
        if (this.imagePaint != null) {
            this.imagePaint.setColorFilter(this.colorFilter);
        }

    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered into a
     * new bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8859, new Class[]{Drawable.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap)proxy.result;
        } else if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            try {
                Bitmap converted;
                // A ColorDrawable has no intrinsic size, so it is drawn into a 2x2 bitmap that the
                // shader then stretches across the whole circle.
                if (drawable instanceof ColorDrawable) {
                    converted = Bitmap.createBitmap(2, 2, bitmapConfig);
                } else {
                    // A drawable without a positive intrinsic size makes createBitmap throw; the
                    // exception is printed and null returned, which leaves the view blank.
                    converted = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                }

                Canvas canvas = new Canvas(converted);
                // Bounds are set to the whole bitmap so the drawable fills it completely.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return converted;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    private void updateBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disabling the circle drops the bitmap, after which setupShader only invalidates.
        if (this.circleDisabled) {
            this.bitmap = null;
        } else {
            this.bitmap = this.drawableToBitmap(this.getDrawable());
        }

        this.setupShader();
    }

    private void setupShader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before initialize has run, only remember that a rebuild was asked for.
        if (!this.ready) {
            this.pendingUpdate = true;
        } else if (this.getWidth() != 0 || this.getHeight() != 0) {
            // The previous shader stays on imagePaint, but onDraw returns early without a bitmap,
            // so a redraw is all that is needed.
            if (this.bitmap == null) {
                this.invalidate();
            } else {
                // CLAMP extends the bitmap's edge pixels past its bounds instead of tiling it.
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.imagePaint.setAntiAlias(true);
                this.imagePaint.setShader(this.shader);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth((float)this.borderWidth);
                this.backgroundPaint.setStyle(Paint.Style.FILL);
                this.backgroundPaint.setAntiAlias(true);
                this.backgroundPaint.setColor(this.backgroundColor);
                this.bitmapHeight = this.bitmap.getHeight();
                this.bitmapWidth = this.bitmap.getWidth();
                this.borderBounds.set(this.getSquareBounds());
                // The stroke is centred on its path, so subtracting the width before halving keeps
                // the whole ring inside the square: side 100 and width 4 give radius 48, stroke
                // from 46 to 50.
                this.borderRadius = Math.min((this.borderBounds.height() - (float)this.borderWidth) / 2.0F, (this.borderBounds.width() - (float)this.borderWidth) / 2.0F);
                this.fillBounds.set(this.borderBounds);
                // Insetting by borderWidth - 1 lets the image reach one pixel under the ring: side
                // 100 and width 4 give a 94 square and fill radius 47, past the ring's inner edge
                // at 46.
                if (!this.borderOverlay && this.borderWidth > 0) {
                    this.fillBounds.inset((float)this.borderWidth - 1.0F, (float)this.borderWidth - 1.0F);
                }

                this.fillRadius = Math.min(this.fillBounds.height() / 2.0F, this.fillBounds.width() / 2.0F);
                // Reapplied here so a filter set while imagePaint was still null reaches the
                // paint.
                this.updateColorFilter();
                // Must follow the shader creation above, because the matrix is installed on the
                // new shader.
                this.updateShaderMatrix();
                this.invalidate();
            }
        }
    }

    private RectF getSquareBounds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8862, new Class[0], RectF.class);
        if (proxy.isSupported) {
            return (RectF)proxy.result;
        }
        // The square is the largest that fits inside the padding, centred along the longer axis: a
        // 200x120 view with padding 10 gives a 180x100 area, side 100, left 10 + 40 = 50, top 10,
        // spanning 50,10 to 150,110.
        int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int sideLength = Math.min(availableWidth, availableHeight);
        float left = (float)this.getPaddingLeft() + (float)(availableWidth - sideLength) / 2.0F;
        float top = (float)this.getPaddingTop() + (float)(availableHeight - sideLength) / 2.0F;
        return new RectF(left, top, left + (float)sideLength, top + (float)sideLength);
    }

    private void updateShaderMatrix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float dx = 0.0F;
        float dy = 0.0F;
        this.shaderMatrix.set((Matrix)null);
        float scale;
        // Cross-multiplied aspect test: a bitmap relatively wider than the square is scaled to its
        // height and centred horizontally, otherwise to its width and centred vertically. For a
        // 300x200 bitmap in a 94 square, 300*94 > 94*200, so scale = 94/200 = 0.47, width 141, dx
        // = (94 - 141) * 0.5 = -23.5.
        if ((float)this.bitmapWidth * this.fillBounds.height() > this.fillBounds.width() * (float)this.bitmapHeight) {
            scale = this.fillBounds.height() / (float)this.bitmapHeight;
            dx = (this.fillBounds.width() - (float)this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.fillBounds.width() / (float)this.bitmapWidth;
            dy = (this.fillBounds.height() - (float)this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and casting, which truncates toward zero, so -23.5
        // becomes -23; the square's top-left corner is then added because the shader works in view
        // coordinates.
        this.shaderMatrix.postTranslate((float)((int)(dx + 0.5F)) + this.fillBounds.left, (float)((int)(dy + 0.5F)) + this.fillBounds.top);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }
}
