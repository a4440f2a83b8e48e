/*
 * Draws a waveform of rounded bars around the view's center from levels pushed in by the caller.
 * levels[0] is a single center bar, and level i+1 draws a mirrored pair farther out, so the newest
 * levels enter at the center. The first level pushed into an empty list starts a 100 ms redraw
 * loop in RecognizeMessageCallback, and fadeOut() switches that handler to a loop feeding zero
 * levels in from the center. reset() and detaching clear the handler's queued messages, while
 * clear() only empties the levels. Bar count comes from the measured width, so it is zero until
 * onMeasure runs.
 */
package com.mivaro.mobile.yunxin.ui.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public class RecognizeLineWaveVoiceView extends View {
    public static ChangeQuickRedirect patchRedirect;
    private Paint paint;
    private float barWidth = 4;//柱子宽度
    private float barSpacing = 4;//柱子间隔
    private int barCount;
    private LinkedList<Integer> levels = new LinkedList();
    private RectF rightBarRect = new RectF();
    private RectF leftBarRect = new RectF();
    private int[] gradientColors = {
            Color.parseColor("#FF8F00"),
            Color.parseColor("#FF5500")
    };

    Handler handler = new Handler(new RecognizeMessageCallback(this));

    public RecognizeLineWaveVoiceView(Context context) {
        this(context, null, 0);
    }

    public RecognizeLineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizeLineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 17809, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // For example, a 400 px width gives 2 × (400 / 8 − 1) = 98 bar pairs beside the center
        // bar.
        barCount = (int) (2f * (w / (barSpacing + barWidth) - 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 17810, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int h = getHeight();
        // Moves the origin to the view's center, so every rectangle below uses coordinates
        // relative to it.
        canvas.translate(getWidth() / 2, h / 2);

        // The center bar uses levels[0]; it is 4 px wide around x = 0 and extends height above and
        // below.
        float height = barHeight(h, 0);
        float left = -(barWidth / 2);
        float top = -height;
        float right = barWidth / 2;
        float bottom = height;
        leftBarRect.left = left;
        leftBarRect.top = top;
        leftBarRect.right = right;
        leftBarRect.bottom = bottom;
        paint.setShader(createGradient());
        canvas.drawRoundRect(leftBarRect, 6f, 6f, paint);

        for (int i = 0; i < barCount; ++i) {
            height = barHeight(h, i + 1);
            // Pair i uses level i + 1. For i = 0 the right bar spans 6..10, leaving a 4 px gap
            // after the center bar's edge at 2, and the left bar mirrors it at -10..-6.
            float rleft = i * (barWidth + barSpacing) + barSpacing + barWidth / 2;
            float rright = rleft + barWidth;
            float rtop = -height;
            rightBarRect.left = rleft;
            rightBarRect.top = rtop;
            rightBarRect.right = rright;
            rightBarRect.bottom = height;

            leftBarRect.left = -rright;
            leftBarRect.right = -rleft;
            leftBarRect.top = rtop;
            leftBarRect.bottom = height;
            paint.setShader(createGradient());
            canvas.drawRoundRect(rightBarRect, 6f, 6f, paint);
            canvas.drawRoundRect(leftBarRect, 6f, 6f, paint);
        }
    }

    private float barHeight(int h, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{h, Integer.valueOf(i)}, this, patchRedirect, false, 17811, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int count = levels.size();
        if (i < 0 || i >= count) {
            // Indices with no level yet, including every index of an empty list, draw the 8 px
            // minimum half-height.
            return 8f;
        }
        Integer level = levels.get(i);
        // A linear map where level 0 gives 8 and level 30 gives h / 2, which is a full-height bar.
        // For example, with h = 100 and level 15: 8 + 42 × 0.5 = 29.
        return 8f + (((h / 2) - 8f) * (level / 30f));
    }

    private LinearGradient createGradient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17812, new Class[0], LinearGradient.class);
        if (result.isSupported) {
            return (LinearGradient) result.result;
        } else {
            // Must run after leftBarRect is set for the current bar, since the gradient runs down
            // that rectangle's height.
            return new LinearGradient(leftBarRect.left, leftBarRect.top, leftBarRect.left, leftBarRect.bottom, gradientColors, null, Shader.TileMode.CLAMP);
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the levels are emptied; queued handler messages keep running.
        levels.clear();
        postInvalidate();
    }

    public void pushLevel(int level) {
        if (PatchProxy.proxy(new Object[]{level}, this, patchRedirect, false, 17814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Drops the oldest level before prepending, so the list stays at most barCount long.
        if (levels.size() >= barCount) {
            levels.pollLast();
        }
        prependLevel(level);
    }

    final void prependLevel(int level) {
        if (PatchProxy.proxy(new Object[]{level}, this, patchRedirect, false, 17815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        levels.add(0, level);
        // A size of 1 means the list was empty, so only the first level after construction,
        // clear() or reset() starts the redraw loop.
        if (levels.size() == 1) {
            handler.sendEmptyMessage(0);
        }
    }

    public void fadeOut() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Message 1 is handled by the fade branch of RecognizeMessageCallback, which also cancels
        // the redraw loop.
        handler.sendEmptyMessage(1);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        levels.clear();
        // A null token removes both the redraw messages and the fade messages.
        handler.removeCallbacksAndMessages(null);
        if (getVisibility() == VISIBLE) {
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops both loops, so no messages are handled after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }
}
