/*
 * Paints the drawable through a BitmapShader, either as a circle (type 0) or as a rounded
 * rectangle stretched to the view (type 1). onMeasure squares the view for type 0 and sets
 * diameter and radius, while onSizeChanged or setType sets rect for type 1. onDraw rebuilds the
 * shader from the current drawable on each pass and draws the shape. type and borderRadius come
 * from XML, can be changed through setType and setBorderRadius, and are saved and restored with
 * the instance state.
 */
package com.mivaro.mobile.yunxin.ui.view.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import com.mivaro.mobile.yunxin.ui.R;

public class RoundImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;
    private RectF rect;
    private int radius;
    private int diameter;
    private int borderRadius;
    private int type;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The corner radius defaults to 10dp converted to pixels, and type defaults to 0, the
        // circle.
        this.borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getResources().getDisplayMetrics()));
        this.type = a.getInt(R.styleable.RoundImageView_type, 0);
        a.recycle();
    }

    public RoundImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17329, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Type 0 becomes square at the smaller measured side: 120 by 80 gives 80 by 80 and radius
        // 40, used for the circle and the shader scale.
        if (this.type == 0) {
            this.diameter = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            this.radius = this.diameter / 2;
            this.setMeasuredDimension(this.diameter, this.diameter);
        }
    }

    private void updateShader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = this.drawableToBitmap(drawable);
            if (bitmap != null) {
                this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                float scale = 1.0F;
                float scaleRemake = 1.0F;
                if (this.type == 0) {
                    int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // Fits the bitmap's shorter side to the diameter on both axes: a diameter of
                    // 100 and a 200 by 300 bitmap give 0.5.
                    scale = (float) this.diameter * 1.0F / (float) bSize;
                    scaleRemake = scale;
                } else if (this.type == 1 && (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight())) {
                    scaleRemake = this.getWidth() * 1.0F / (float) bitmap.getWidth();
                    scale = this.getHeight() * 1.0F / (float) bitmap.getHeight();
                }

                // setScale takes x first, so scaleRemake is the horizontal factor and scale the
                // vertical one.
                this.matrix.setScale(scaleRemake, scale);
                this.shader.setLocalMatrix(this.matrix);
                this.paint.setShader(this.shader);
                // SRC_OVER is ordinary alpha compositing over whatever is already on the canvas.
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17331, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.getDrawable() != null) {
            // Rebuilt on each draw so a new drawable or size is picked up; if drawableToBitmap
            // returns null, the previous shader stays.
            this.updateShader();
            if (this.type == 1) {
                canvas.drawRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, this.paint);
            } else {
                // Any type other than 1 takes this branch, a circle centred at (radius, radius)
                // using the values from onMeasure.
                canvas.drawCircle((float) this.radius, (float) this.radius, (float) this.radius, this.paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 17332, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.type == 1) {
            // rect exists only for type 1, set on a size change or on switching to type 1.
            this.rect = new RectF(0.0F, 0.0F, (float) w, (float) h);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17333, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned directly. Other drawables are rendered at
            // their intrinsic size into a new ARGB_8888 bitmap, and one without a positive
            // intrinsic size, such as a ColorDrawable, yields null.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w > 0 && h > 0) {
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17334, new Class[0], Parcelable.class);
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
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17335, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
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

    public void setBorderRadius(int borderRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderRadius)}, this, changeQuickRedirect, false, 17336, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is in dp: 10 at density 2.0 becomes 20px. The view is redrawn only when the
        // pixel value changes.
        int pxVal = this.dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            this.invalidate();
        }
    }

    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The comparison uses the raw argument, so passing 5 while type is 0 still stores 5,
        // normalises it back to 0 and requests a layout.
        if (this.type != type) {
            this.type = type;
            if (this.type != 1 && this.type != 0) {
                this.type = 0;
            }
            if (this.type == 1) {
                // Built from the current size, since onSizeChanged does not run when only the type
                // changes.
                this.rect = new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            }

            // requestLayout re-runs onMeasure, so a switch to type 0 gets a square size and a
            // fresh diameter and radius.
            this.requestLayout();
        }

    }

    public int dpToPx(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 17338, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // applyDimension multiplies by the display density, and the cast truncates: 5dp at density
        // 1.5 gives 7.5, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, this.getResources().getDisplayMetrics());
    }
}
