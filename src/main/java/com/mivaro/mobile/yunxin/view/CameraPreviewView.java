package com.mivaro.mobile.yunxin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;

/**
 * The camera preview of the small-video recorder, kept at the given aspect ratio. The preview
 * surface is (re)built with the current previewEnabled flag; a tap focuses the camera there and
 * shows a focus frame for the length of its animation.
 */
public class CameraPreviewView extends FrameLayout {

    /** Told how the preview goes. */
    public interface PreviewCallback {
        void onPreviewSuccess();

        void onPreviewFailed();

        void onPreviewStopped();

        void onStateChanged(boolean isFront);
    }

    PreviewSurface previewSurface;
    boolean previewEnabled;
    final View hintView;
    private Camera camera;
    private float aspectRatio;
    private PreviewCallback callback;

    public CameraPreviewView(Context context) {
        super(context);
        int size = (int) (70 * context.getResources().getDisplayMetrics().density);
        hintView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, size / 35), Color.GREEN);
        hintView.setBackground(frame);
        hintView.setVisibility(View.INVISIBLE);
        addView(hintView, new LayoutParams(size, size));
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        if (callback != null) {
            callback.onStateChanged(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    public void setPreviewStateListener(PreviewCallback callback) {
        this.callback = callback;
    }

    /** Starts or stops the preview; the surface is built the first time (after this view is added). */
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        if (previewSurface == null) {
            post(new PreviewAddTask(this));
        } else if (enabled) {
            startPreview(previewSurface.getHolder());
        } else {
            stopPreview();
        }
    }

    /** The holder of the preview surface (the recorder draws its preview there). */
    public SurfaceHolder getPreviewSurface() {
        return previewSurface != null ? previewSurface.getHolder() : null;
    }

    void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (callback != null) {
                callback.onPreviewSuccess();
            }
        } catch (Exception e) {
            SuningLog.e("CameraPreviewView", "_fun#startPreview:" + e);
            if (callback != null) {
                callback.onPreviewFailed();
            }
        }
    }

    void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                SuningLog.e("CameraPreviewView", "_fun#stopPreview:" + e);
            }
        }
        if (callback != null) {
            callback.onPreviewStopped();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || camera == null || !previewEnabled) {
            return true;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            SuningLog.e("CameraPreviewView", "_fun#focus:" + e);
        }
        hintView.setX(event.getX() - hintView.getWidth() / 2f);
        hintView.setY(event.getY() - hintView.getHeight() / 2f);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.focus_animation);
        animation.setAnimationListener(new PreviewAnimationListener(this));
        hintView.startAnimation(animation);
        return true;
    }

    /** The surface the camera draws its preview on; it starts the preview once it exists if enabled. */
    class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
        private final boolean enabled;

        PreviewSurface(Context context, boolean enabled) {
            super(context);
            this.enabled = enabled;
            getHolder().addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (enabled && previewEnabled) {
                startPreview(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
        }
    }
}
