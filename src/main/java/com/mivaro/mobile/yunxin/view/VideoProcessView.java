package com.mivaro.mobile.yunxin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar above the record button of a small video: it fills from both ends towards the middle
 * as the recording time (in ticks, up to the maximum) runs.
 */
public class VideoProcessView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;
    private boolean recording;

    public VideoProcessView(Context context) {
        this(context, null);
    }

    public VideoProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF2FB3F2"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress > 0 ? maxProgress : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Shows the bar while recording; stopping resets it. */
    public void setRecording(boolean recording) {
        this.recording = recording;
        if (!recording) {
            progress = 0;
        }
        setVisibility(recording ? VISIBLE : INVISIBLE);
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!recording) {
            return;
        }
        float half = getWidth() / 2f;
        float filled = half * progress / maxProgress;
        canvas.drawRect(0, 0, filled, getHeight(), paint);
        canvas.drawRect(getWidth() - filled, 0, getWidth(), getHeight(), paint);
    }
}
