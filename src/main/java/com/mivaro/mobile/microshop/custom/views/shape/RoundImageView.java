/*
 * Shows an image clipped to a rounded rectangle with an optional border, by wrapping its bitmap in
 * a BitmapShader drawn through a BorderShapeDrawable. The three image setters lead into
 * applyBitmap, which stores the shader and the bitmap size. buildRoundDrawable then builds the
 * drawable, either at once when the view already has a size or later from onSizeChanged. Border
 * width, color and corner radius are read only when a drawable is built, so they take effect from
 * the next build.
 */
package com.mivaro.mobile.microshop.custom.views.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @description 通用圆形或者圆角图片  use ShapeDrawable not Matrix
 */

public class RoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float borderWidth = 0;
    private int borderColor = 0;
    private float cornerRadiusX = 0;
    private float cornerRadiusY = 0;
    private BitmapShader shader;
    /**
     * Bitmap width and height, used both to scale the shader and to size wrap_content layouts.
     */
    private Point size;
    /**
     * Passed to RoundRectEdgeShape.setEdge; 1 rounds all four corners.
     */
    private int rectSide = 1;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setCornerRadius(float radius) {
        cornerRadiusX = radius;
        cornerRadiusY = radius;
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 8875, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Decoding here routes resources through applyBitmap; if decoding throws, the plain
            // resource is shown unrounded.
            applyBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
        } catch (Exception e) {
            SuningLog.e(this, e);
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8876, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only bitmap drawables are unwrapped. Anything else, including null and the
        // BorderShapeDrawable that buildRoundDrawable passes back here, goes straight to the
        // superclass, which keeps that call from looping.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            applyBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8877, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        applyBitmap(bitmap);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 8878, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        SuningLog.d(this, "on size changed : " + w + " , " + h);
        // The new size drives the shader scale and the corner clamp, so the drawable is rebuilt on
        // each size change.
        buildRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8879, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super so wrap_content params already hold the bitmap size when the view
        // takes them.
        applyBitmapSize(params);
        super.setLayoutParams(params);
    }

    private void applyBitmapSize(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8880, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies only when both sides are wrap_content and a bitmap has been seen; the params are
        // changed in place. Example: a 120x80 bitmap turns wrap_content, wrap_content into 120,
        // 80.
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && size != null) {
            SuningLog.d(this, "wrap content, set bitmap size.");
            params.width = size.x;
            params.height = size.y;
        }
    }

    private void applyBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8881, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A recycled bitmap cannot back a shader. The previous shader is dropped, so a later size
        // change does not bring the cleared image back.
        if (bitmap == null || bitmap.isRecycled()) {
            shader = null;
            setImageDrawable(null);
        } else {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            size = new Point(bitmap.getWidth(), bitmap.getHeight());
            // Before layout the view has no size, so only the layout params are adjusted and
            // onSizeChanged builds the drawable later.
            if (getWidth() != 0 && getHeight() != 0) {
                buildRoundDrawable(getWidth(), getHeight());
            } else {
                applyBitmapSize(getLayoutParams());
            }
        }
    }

    private void buildRoundDrawable(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8883, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reached when the size changes before any bitmap was set or after it was cleared.
        if (shader == null) {
            SuningLog.e(this, "set round drawable, but bitmap shader is null.");
            return;
        }
        SuningLog.i(this, "set round drawable...");

        Matrix suppMatrix = new Matrix();
        // Each axis is scaled separately to fill the view, so aspect ratio is not kept. Example: a
        // 400x200 bitmap in a 200x200 view gets scale 0.5 by 1.0.
        suppMatrix.preScale((float) width / size.x, (float) height / size.y);

        shader.setLocalMatrix(suppMatrix);

        final int halfWidth = (width >> 1);
        // Each radius is clamped to half its side and written back to the field, so it stays
        // reduced on a later, larger size. Example: radius 80 in a 200x100 view keeps X at 80 and
        // cuts Y to 50.
        if (cornerRadiusX > halfWidth) {
            cornerRadiusX = halfWidth;
        } else if (cornerRadiusX < 0) {
            cornerRadiusX = 0;
        }

        final int halfHeight = (height >> 1);
        if (cornerRadiusY > halfHeight) {
            cornerRadiusY = halfHeight;
        } else if (cornerRadiusY < 0) {
            cornerRadiusY = 0;
        }

        RoundRectEdgeShape shape = new RoundRectEdgeShape(cornerRadiusX, cornerRadiusY);
        shape.setEdge(rectSide);
        BorderShapeDrawable drawable = new BorderShapeDrawable(shape);

        drawable.getPaint().setShader(shader);
        drawable.setBorderWidth(borderWidth);
        drawable.setBorderColor(borderColor);
        drawable.setRoundShape(shape);

        // Intrinsic size matches the size the shader was scaled to.
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);

        setImageDrawable(drawable);
    }
}
