/*
 * Rotates a view about the vertical axis through a fixed pivot point while moving it along the
 * camera's depth axis, over 100 ms on an accelerating curve. initialize creates the Camera, so the
 * framework must initialize the animation before applyTransformation runs. Each frame then builds
 * the transformation matrix from the interpolated angle and depth. reverse sets whether the depth
 * offset grows from 0 to depthZ or shrinks from depthZ to 0.
 */
package com.mivaro.mobile.components.pading;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Rotate3dAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.mFromDegrees = fromDegrees;
        this.mToDegrees = toDegrees;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.mDepthZ = depthZ;
        this.mReverse = reverse;
        this.setDuration(100L);
        // With fillAfter false, the transformation is not kept once the animation ends.
        this.setFillAfter(false);
        this.setInterpolator(new AccelerateInterpolator());
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(parentWidth), Integer.valueOf(parentHeight)}, this, changeQuickRedirect, false, 2154, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.mCamera = new Camera();
        }
    }

    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(interpolatedTime), t}, this, changeQuickRedirect, false, 2155, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
            float fromDegrees = this.mFromDegrees;
            // The angle moves linearly in interpolated time: from 0 to 90 degrees, time 0.5 gives
            // 45 degrees.
            float degrees = fromDegrees + (this.mToDegrees - fromDegrees) * interpolatedTime;
            float centerX = this.mCenterX;
            float centerY = this.mCenterY;
            Camera camera = this.mCamera;
            Matrix matrix = t.getMatrix();
            // The same Camera is reused every frame; save and restore keep each frame's
            // translation and rotation from building on the last.
            camera.save();
            if (this.mReverse) {
                camera.translate(0.0F, 0.0F, this.mDepthZ * interpolatedTime);
            } else {
                // With depthZ 300 at time 0.25, this gives 225, and the reverse branch gives 75.
                camera.translate(0.0F, 0.0F, this.mDepthZ * (1.0F - interpolatedTime));
            }

            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before rotating and back afterward makes the view
            // turn around (centerX, centerY) rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
