package com.mivaro.mobile.microshop.microshop.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * First-use guide: a dimmed layer over the whole screen with a clear hole around the target
 * view, carrying the guide pictures added to it. A tap anywhere tells the listener (or closes
 * the guide when there is none).
 */
public class GuideOverlay extends RelativeLayout implements View.OnClickListener {

    public enum GuideOverlayAlignment { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public enum GuideOverlayShape { CIRCULAR, RECTANGULAR }

    /** Told when the user taps the guide. */
    public interface GuideOverlayListener {
        void onDismiss();
    }

    private static final int DIM_COLOR = 0xB3000000;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;
    private GuideOverlayAlignment alignment = GuideOverlayAlignment.LEFT_BOTTOM;
    private GuideOverlayShape shape = GuideOverlayShape.CIRCULAR;
    private int holePadding;
    private GuideOverlayListener listener;

    GuideOverlay(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        holePaint.setColor(Color.TRANSPARENT);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(this);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setAlignment(GuideOverlayAlignment alignment) {
        this.alignment = alignment;
    }

    public GuideOverlayAlignment getAlignment() {
        return alignment;
    }

    public void setShape(GuideOverlayShape shape) {
        this.shape = shape;
    }

    /** Space between the target and the edge of the hole. */
    public void setPadding(int padding) {
        this.holePadding = padding;
    }

    public void setOverlayListener(GuideOverlayListener listener) {
        this.listener = listener;
    }

    /** Puts the guide over the activity's window; does nothing when it is already shown. */
    public void show() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        } else {
            dismiss();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(DIM_COLOR);
        if (targetView != null && targetView.getWidth() > 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationOnScreen(target);
            getLocationOnScreen(self);
            RectF hole = new RectF(target[0] - self[0] - holePadding, target[1] - self[1] - holePadding,
                    target[0] - self[0] + targetView.getWidth() + holePadding,
                    target[1] - self[1] + targetView.getHeight() + holePadding);
            if (shape == GuideOverlayShape.CIRCULAR) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, holePaint);
            } else {
                canvas.drawRect(hole, holePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /** Builds a guide for an activity context. */
    public static class GuideOverlayBuilder {
        private final Context context;

        private GuideOverlayBuilder(Context context) {
            this.context = context;
        }

        public static GuideOverlayBuilder create(Context context) {
            return new GuideOverlayBuilder(context);
        }

        public GuideOverlay build() {
            return new GuideOverlay(context);
        }
    }
}
