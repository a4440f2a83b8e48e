package com.mivaro.mobile.yunxin.view.zoom;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and tap handling of a {@link PhotoView}: a pinch scales the picture between 1 and 3 times,
 * a double tap switches between 1 and 2 times, a drag moves a zoomed picture, and a single tap
 * goes to the tap listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the view, at the tap's position. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float MID_SCALE = 2f;
    static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener tapListener;
    private float scale = MIN_SCALE;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                matrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** Scales the picture to the given factor around the point (px, py). */
    public void zoomTo(float target, float px, float py) {
        if (scale <= MIN_SCALE) {
            matrix.set(imageView.getImageMatrix());
        }
        matrix.postScale(target / scale, target / scale, px, py);
        scale = target;
        if (scale <= MIN_SCALE) {
            matrix.reset();
        }
        apply();
    }

    private void apply() {
        imageView.setScaleType(scale <= MIN_SCALE ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The pager may take a drag of an unzoomed picture.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        }
        // The view's own handling (long click) still gets the event, except during a pinch.
        return scaleDetector.isInProgress()
                || (event.getActionMasked() == MotionEvent.ACTION_DOWN && !v.isClickable() && !v.isLongClickable());
    }
}
