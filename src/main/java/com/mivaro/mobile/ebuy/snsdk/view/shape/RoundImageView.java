/*
 * Shows a bitmap from a resource, a BitmapDrawable or a Bitmap through a BitmapShader stretched to
 * the view and drawn as a rounded rectangle with an optional border. Every image path funnels into
 * setRoundBitmap, which stores the shader and the bitmap's pixel size. updateRoundDrawable builds
 * the drawable only once the view has a nonzero size, either at once or later from onSizeChanged.
 * Until then, wrap_content layout params are rewritten to the bitmap size so that layout gives the
 * view that size. Null and drawables other than BitmapDrawable skip rounding and go straight to
 * ImageView.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RoundImageView extends ImageView {
    public static ChangeQuickRedirect patchRedirect;

    // Corner radii; clamped to [0, half the view size] when the drawable is built
    private float radiusX = 0;
    private float radiusY = 0;
    /**
     * Passed on to RoundedRectShape: 1 rounds every corner, while 2 to 5 each extend one side.
     */
    private int edgeSide = 1;
    /**
     * Holds the current bitmap. It is null when none is set, which makes updateRoundDrawable log
     * and return.
     */
    private BitmapShader shader;
    /**
     * Used both for the shader scale and for wrap_content. It is kept after the image is cleared,
     * so wrap_content still takes the last bitmap's size.
     */
    private Point bitmapSize;
    /**
     * Width 0 means BorderDrawable strokes no border.
     */
    private float borderWidth = 0;
    private int borderColor = 0;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, patchRedirect, false, 4384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            setRoundBitmap(BitmapFactory.decodeResource(getResources(), resId));
        } catch (Exception e) {
            SuningLog.e(this, e);
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 4385, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The BorderDrawable from updateRoundDrawable also lands here. Since it is not a
        // BitmapDrawable, it goes to super instead of being rounded again.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            super.setImageDrawable(drawable);
        } else {
            setRoundBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, patchRedirect, false, 4386, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        setRoundBitmap(bm);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 4387, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        SuningLog.d(this, "on size changed : " + w + " , " + h);
        // Runs on every size change, so the radius clamps and the shader scale follow the new
        // size. With no bitmap it only logs an error.
        updateRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 4388, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params are changed in place before super stores them, so the stored size is already
        // the bitmap's.
        adjustLayoutParams(params);
        super.setLayoutParams(params);
    }

    private void adjustLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 4389, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both dimensions must be WRAP_CONTENT for the size to be replaced.
        // Nothing happens before the first bitmap, because bitmapSize is null until then.
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && this.bitmapSize != null) {
            SuningLog.d(this, "wrap content, set bitmap size.");
            params.width = this.bitmapSize.x;
            params.height = this.bitmapSize.y;
        }
    }

    private void setRoundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 4390, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null goes straight to super, which clears the image. The previous shader is dropped, so
        // a later size change does not bring the cleared image back.
        if (bitmap == null || bitmap.isRecycled()) {
            this.shader = null;
            setImageDrawable(null);
            return;
        }
        // The shader and bitmapSize are stored before adjustLayoutParams runs below, because that
        // method reads bitmapSize.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so the drawable is built later in onSizeChanged. Until
        // then, wrap_content params take the bitmap's pixel size and a layout is requested so the
        // view gets a nonzero size.
        if (width == 0 || height == 0) {
            adjustLayoutParams(getLayoutParams());
            requestLayout();
        } else {
            updateRoundDrawable(width, height);
        }
    }

    private void updateRoundDrawable(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, 4392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.shader == null) {
            SuningLog.e(this, "set round drawable, but bitmap shader is null.");
            return;
        }
        SuningLog.i(this, "set round drawable...");
        // Scale is per axis: a 200 by 100 bitmap in a 100 by 100 view gets 0.5 and 1.0, so the
        // aspect ratio is not kept.
        Matrix matrix = new Matrix();
        matrix.preScale(width / ((float) this.bitmapSize.x), height / ((float) this.bitmapSize.y)); // Defines the transform to scale an image to fit within the bounds of the view
        this.shader.setLocalMatrix(matrix);
        // The shift halves and rounds down: width 101 gives 50, so a radius of 80 becomes 50 and a
        // negative radius becomes 0. The clamped value is written back to the field.
        int maxRadiusX = width >> 1;
        if (this.radiusX > ((float) maxRadiusX)) {
            this.radiusX = (float) maxRadiusX;
        } else if (this.radiusX < 0.0f) {
            this.radiusX = 0.0f;
        }

        int maxRadiusY = height >> 1;
        if (this.radiusY > ((float) maxRadiusY)) {
            this.radiusY = (float) maxRadiusY;
        } else if (this.radiusY < 0.0f) {
            this.radiusY = 0.0f;
        }
        RoundedRectShape shape = new RoundedRectShape(this.radiusX, this.radiusY);
        shape.setEdgeSide(this.edgeSide);
        // The same shape goes to the constructor for the fill and to setRoundShape for the border,
        // so both use the clamped radii and edgeSide.
        BorderDrawable drawable = new BorderDrawable(shape);
        drawable.getPaint().setShader(this.shader);
        drawable.setBorderWidth(this.borderWidth);
        drawable.setBorderColor(this.borderColor);
        drawable.setRoundShape(shape);
        // The intrinsic size is the view's size, not the bitmap's pixel size.
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        setImageDrawable(drawable);
    }
}
