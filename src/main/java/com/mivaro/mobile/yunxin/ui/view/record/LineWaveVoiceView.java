/*
 * Draws a recording waveform as pairs of rounded bars mirrored left and right of the view's
 * center, with the newest level nearest the center and older levels moving outward. start() stores
 * the VoiceRecorder and sends the first handler message. LineWaveMessageCallback then calls
 * addLevel() and redraws every 50 ms, deriving each level from the recorder's amplitude. stop()
 * cancels the loop and flattens all bars to the minimum level. The levels list is sized once in
 * the constructor and kept at barCount entries, which onDraw depends on.
 */
package com.mivaro.mobile.yunxin.ui.view.record;

import android.app.Activity;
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
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecorder;

import java.util.LinkedList;
import java.util.List;

public class LineWaveVoiceView extends View {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "LineWaveVoiceView";
    private Paint paint;
    private float barWidth = 4;//柱子宽度
    private float barSpacing = 4;//柱子间隔

    /**
     * Total gap kept empty around the center, split half on each side: 248 px, so the nearest bars
     * start 124 px plus spacing from the center.
     */
    private int horizontalPadding = 62 * 4;
    private int minLevel = 4;
    private int barCount;
    /**
     * Index 0 holds the newest level, and index i is drawn as the i-th bar pair out from the
     * center.
     */
    private LinkedList<Integer> levels = new LinkedList();
    private RectF rightBarRect = new RectF();
    private RectF leftBarRect = new RectF();
    private int[] gradientColors = {
            Color.parseColor("#FFDF01"),
            Color.parseColor("#FFF7C3"),
            Color.parseColor("#FFDF01")
    };

    Handler handler = new Handler(new LineWaveMessageCallback(this));

    private VoiceRecorder amplitudeSource;

    public LineWaveVoiceView(Context context) {
        this(context, null, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        int width = ScreenUtils.getScreenWidth((Activity) context);
        // Sized from the screen rather than the view, so the context must be an Activity. For
        // example, a 1080 px screen gives 2 × ((1080 − 248) / 8) = 208 entries, and a screen no
        // wider than the padding falls back to 60.
        barCount = (int) (2f * ((width - horizontalPadding) / (barSpacing + barWidth)));
        if (barCount <= 0) {
            barCount = 60;
        }
        resetLevels(levels);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 17802, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
        for (int i = 0; i < barCount; i++) {
            // The step of barSpacing * 2 equals bar width plus gap while both are 4. For i = 0 the
            // right bar spans centerX+128..132, and the left bar below mirrors it at
            // centerX-132..-128.
            rightBarRect.left = centerX + barSpacing * i * 2 + horizontalPadding / 2 + barSpacing;
            // Height is barWidth × level, so the minimum level 4 gives a 16 px bar centered
            // vertically.
            rightBarRect.top = centerY - (barWidth * levels.get(i) / 2);
            rightBarRect.right = rightBarRect.left + barWidth;
            rightBarRect.bottom = centerY + (barWidth * levels.get(i) / 2);

            leftBarRect.left = centerX - (barSpacing * i * 2 + horizontalPadding / 2 + barSpacing * 2);
            leftBarRect.top = centerY - (barWidth * levels.get(i) / 2);
            leftBarRect.right = leftBarRect.left + barWidth;
            leftBarRect.bottom = centerY + (barWidth * levels.get(i) / 2);

            // Built from leftBarRect after its coordinates are set, so the gradient spans this
            // pair's height; both bars of the pair share that vertical extent.
            paint.setShader(createGradient());
            canvas.drawRoundRect(rightBarRect, 6f, 6f, this.paint);
            canvas.drawRoundRect(leftBarRect, 6f, 6f, this.paint);
        }
    }

    private LinearGradient createGradient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17803, new Class[0], LinearGradient.class);
        if (result.isSupported) {
            return (LinearGradient) result.result;
        } else {
            return new LinearGradient(leftBarRect.left, leftBarRect.top, leftBarRect.left, leftBarRect.bottom, gradientColors, null, Shader.TileMode.CLAMP);
        }
    }

    final synchronized void addLevel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.amplitudeSource != null) {
            float amplitude = this.amplitudeSource.getAmplitude();
            // For example, amplitude 0.5 gives 4 + 90 = 94, which draws a 376 px bar. With no
            // source set yet, the levels stay unchanged.
            int level = this.minLevel + Math.round(amplitude * 180);
            // Prepending and then dropping the last entry keeps the list at exactly barCount
            // entries.
            this.levels.add(0, level);
            this.levels.removeLast();
        }
    }

    public synchronized void start(VoiceRecorder amplitudeSource) {
        if (PatchProxy.proxy(new Object[]{amplitudeSource}, this, patchRedirect, false, 17805, new Class[]{VoiceRecorder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.amplitudeSource = amplitudeSource;
        this.handler.sendEmptyMessage(0);
    }

    public synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The recorder reference is kept; only the levels and the queued message are cleared.
        resetLevels(this.levels);
        this.handler.removeMessages(0);
        postInvalidate();
    }

    private void resetLevels(List<Integer> levels) {
        if (PatchProxy.proxy(new Object[]{levels}, this, patchRedirect, false, 17807, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        levels.clear();
        for (int i = 0; i < barCount; ++i) {
            levels.add(minLevel);
        }
    }
}
