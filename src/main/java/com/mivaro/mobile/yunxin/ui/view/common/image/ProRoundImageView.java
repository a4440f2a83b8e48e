/*
 * Paints the drawable through a BitmapShader as a circle (type 0) or a rounded rectangle (types 1
 * to 3), then darkens it with a translucent overlay whose top edge moves down as progress rises.
 * onMeasure squares the view for type 0 and fixes diameter and radius, and onSizeChanged builds
 * the rectangles for types 1 to 3. onDraw rebuilds the shader from the current drawable on every
 * pass using those values. setProgress stores the value, toggles the percentage text and posts a
 * redraw, and each override first yields to PatchProxy.proxy when its result reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.view.common.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 圆形图片（进度条）
 */
public class ProRoundImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint bitmapPaint;
    private Paint overlayPaint;
    private RectF rect;
    private RectF topRightRect;
    private RectF bottomRightRect;
    private BitmapShader shader;
    private Matrix matrix;
    private int radius;
    private int diameter;
    private int borderRadius;
    private int type;
    /**
     * A percentage read by onDraw. The default of 100 puts the overlay's top at the bottom edge,
     * so nothing is darkened until setProgress lowers it.
     */
    int progress = 100;
    private boolean showProgressText = false;

    public ProRoundImageView(Context context) {
        this(context, null);
    }

    public ProRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showProgressText = false;
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.overlayPaint = new Paint();
        this.overlayPaint.setAntiAlias(true);
        this.overlayPaint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProRoundImageView);
        // The corner radius defaults to 10dp converted to pixels, and type defaults to 0, the
        // circle.
        this.borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getResources().getDisplayMetrics()));
        this.type = a.getInt(R.styleable.RoundImageView_type, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17318, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Type 0 is made square at the smaller measured side: 120 by 80 becomes 80 by 80 with
        // radius 40, values that onDraw and updateShader rely on.
        if (this.type == 0) {
            this.diameter = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            this.radius = this.diameter / 2;
            this.setMeasuredDimension(this.diameter, this.diameter);
        }


    }

    @SuppressLint({"NewApi"})
    private void updateShader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置 bitmapPaint的 shader
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = this.drawableToBitmap(drawable);
            if (bitmap != null) {
                // CLAMP repeats the edge pixels wherever the scaled bitmap is smaller than the
                // shape.
                this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                float scale = 1.0F;
                if (this.type == 0) {
                    int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // Scales the bitmap's shorter side to the diameter. Diameter 100 and a 200 by
                    // 300 bitmap give 0.5, making the image 100 by 150; since the matrix only
                    // scales from the top-left, the circle shows the top 100 rows.
                    scale = (float) this.diameter * 1.0F / (float) bSize;
                } else if (this.type == 1 || this.type == 2 || this.type == 3) {
                    if (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight()) {
                        float scaleW = this.getWidth() * 1.0F / (float) bitmap.getWidth();
                        float scaleH = this.getHeight() * 1.0F / (float) bitmap.getHeight();
                        // The larger ratio makes the image cover the whole view. A 300 by 200 view
                        // and a 150 by 150 bitmap give 2.0 and 1.33, so 2.0 yields 300 by 300 and
                        // the bottom 100 pixels fall outside.
                        scale = Math.max(scaleW, scaleH);
                    }
                }

                this.matrix.setScale(scale, scale);
                this.shader.setLocalMatrix(this.matrix);
                this.bitmapPaint.setShader(this.shader);
            }
        }
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17320, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("TAG", "onDraw type");
        if (this.getDrawable() != null) {
            // Rebuilt on each draw so a new drawable or size is picked up; if drawableToBitmap
            // returns null, the previous shader stays.
            this.updateShader();
            if (this.type == 1) {
                canvas.drawRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, this.bitmapPaint);
            } else if (this.type == 3) {
                canvas.drawRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, this.bitmapPaint);
                // A borderRadius-sized square with 6px corners is painted over the top-right
                // corner, making that corner nearly square.
                canvas.drawRoundRect(this.topRightRect, 6.0F, 6.0F, this.bitmapPaint);
            } else if (this.type == 2) {
                canvas.drawRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, this.bitmapPaint);
                // Paints a borderRadius-sized square with 6px corners over the area from (0,0) to
                // (borderRadius, borderRadius), making that corner nearly square.
                canvas.drawRoundRect(this.bottomRightRect, 6.0F, 6.0F, this.bitmapPaint);
            } else if (this.type == 0) {
                canvas.drawCircle((float) this.radius, (float) this.radius, (float) this.radius, this.bitmapPaint);
            } else {
                canvas.drawRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, this.bitmapPaint);
            }
            canvas.save();
            // For the circle, the clip keeps the rectangular overlay inside the round image; save
            // and restore bracket it so later drawing is unaffected.
            if (this.type == 0) {
                Path circle = new Path();
                circle.addCircle((float) this.radius, (float) this.radius, (float) this.radius, Path.Direction.CW);
                canvas.clipPath(circle);
            }
            overlayPaint.setColor(Color.parseColor("#70000000"));
            // Darkens from y = height * progress / 100 down to the bottom, in integer math: height
            // 200 and progress 30 give 60, darkening the lower 140 pixels. At 100 the overlay has
            // zero height.
            canvas.drawRoundRect(new RectF(0, getHeight() * progress / 100, getWidth(), getHeight()), borderRadius, borderRadius, overlayPaint);
            canvas.restore();
            overlayPaint.setColor(Color.parseColor("#00000000"));
            canvas.drawRect(0, 0, getWidth(), getHeight() - getHeight() * 50 / 100, overlayPaint);
            if (showProgressText) {
                overlayPaint.setTextSize(28);
                overlayPaint.setColor(Color.parseColor("#FFFFFF"));
                overlayPaint.setStrokeWidth(2);
                Rect r = new Rect();
                String progressText = "100%";
                overlayPaint.getTextBounds(progressText, 0, progressText.length(), r);
                // Centred horizontally with the bounds of "100%" rather than the drawn text, so
                // the x position stays fixed as the digits change; the baseline sits at the
                // vertical middle.
                canvas.drawText(progress + "%", getWidth() * 1.0f / 2.0f - r.width() * 1.0f / 2.0f, getHeight() * 1.0f / 2.0f, overlayPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 17321, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.type == 1 || this.type == 2 || this.type == 3) {
            // A full-view rect for the image, plus the two borderRadius-sized corner squares that
            // types 3 and 2 paint over it. Type 0 uses radius and needs none of these.
            this.rect = new RectF(0.0F, 0.0F, (float) w, (float) h);
            this.topRightRect = new RectF(this.rect.right - (float) this.borderRadius, 0.0F, this.rect.right, (float) this.borderRadius);
            this.bottomRightRect = new RectF(0.0F, 0.0F, (float) this.borderRadius, (float) this.borderRadius);
        }

    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17322, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable paints into its bounds, so they must be set to the bitmap's size before
            // draw.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17323, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        } else {
            Bundle bundle = new Bundle();
            // The superclass state is wrapped with type and borderRadius under keys that
            // onRestoreInstanceState reads back.
            bundle.putParcelable("state_instance", super.onSaveInstanceState());
            bundle.putInt("state_type", this.type);
            bundle.putInt("state_border_radius", this.borderRadius);
            return bundle;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17324, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            this.type = bundle.getInt("state_type");
            this.borderRadius = bundle.getInt("state_border_radius");
        } else {
            // A state that is not a Bundle did not come from onSaveInstanceState here, so it goes
            // to the superclass as is.
            super.onRestoreInstanceState(state);
        }

    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 17328, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("Progress", "setProgress Progress = " + progress);
        this.progress = progress;
        // Text shows only below 100, so 45 draws "45%"; postInvalidate lets this be called off the
        // UI thread.
        if (this.progress >= 100) {
            showProgressText = false;
        } else {
            showProgressText = true;
        }
        postInvalidate();
    }
}
