/*
 * Scrolls two background bitmaps across the view without end, as a looping strip, horizontally
 * unless isVertical is set. start() launches a worker thread that posts an invalidate about every
 * 50 ms while RUN is true. Each onDraw draws both bitmaps split at the current scroll offset and
 * advances the offset by step pixels. After a full width or height the offset wraps to 0 and the
 * leading bitmap changes. onSizeChanged records the size and rescales both bitmaps to fill the
 * view; onDraw also counts frames per second.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MovingBackgroundView extends View implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and nothing here sets it, so only the horizontal branch of onDraw runs.
     */
    private boolean isVertical = false;
    /**
     * Pixels moved per drawn frame. At one frame per 50 ms this is about 200 px per second.
     */
    private int step = 10;
    private int scroll = 0;
    private int framesCount = 0;
    /**
     * Frames drawn in the last counting window of just over a second.
     */
    private int framesCountAvg = 0;
    private Paint fpsPaint = new Paint();
    private int mWidth;
    private int mHeight;
    /**
     * Chooses which bitmap fills the leading part. It flips each time scroll wraps, so the two
     * images alternate.
     */
    private boolean reverseBackroundFirst;
    private Bitmap mBackground;
    private Bitmap mBackgroundMirror;
    /**
     * volatile because start() and stop() write it from the caller's thread while run() reads it
     * on the worker.
     */
    private volatile boolean RUN = false;
    private long timePrevFrame = 0;
    private long timeNow;
    private long timeDelta;
    private Rect mRectFrom, mRectTo, mMirrorRectFrom, mMirrorRectTo;
    private long now, framesTimer;

    public MovingBackgroundView(Context context) {
        super(context);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fpsPaint.setColor(Color.BLACK);
        // Unscaled decodes, used until onSizeChanged replaces them with copies the size of the
        // view.
        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1);
        mBackgroundMirror = BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2);
        mRectFrom = new Rect();
        mRectTo = new Rect();
        mMirrorRectFrom = new Rect();
        mMirrorRectTo = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2396, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isVertical) {
            // Vertical: the top part of the leading image is drawn shifted down by scroll, and the
            // bottom scroll-tall slice of the other image fills the gap at the top.
            mRectFrom.set(0, 0, mWidth, mHeight - scroll);
            mRectTo.set(0, scroll, mWidth, mHeight);

            mMirrorRectFrom.set(0, mHeight - scroll, mWidth, mHeight);
            mMirrorRectTo.set(0, 0, mWidth, scroll);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            // Advancing inside onDraw ties the scroll speed to the draw rate, not to elapsed time.
            scroll += step;
            if (scroll >= mHeight) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        } else {
            // Horizontal example with width 1000 and scroll 300: source x 300..1000 of the leading
            // image fills dest 0..700, and source x 0..300 of the other image fills dest
            // 700..1000, so the picture moves left.
            mRectFrom.set(scroll, 0, mWidth, mHeight);
            mRectTo.set(0, 0, mWidth - scroll, mHeight);

            mMirrorRectFrom.set(0, 0, scroll, mHeight);
            mMirrorRectTo.set(mWidth - scroll, 0, mWidth, mHeight);

            if (!reverseBackroundFirst) {
                canvas.drawBitmap(mBackground, mRectFrom, mRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mMirrorRectFrom, mMirrorRectTo, null);
            } else {
                canvas.drawBitmap(mBackground, mMirrorRectFrom, mMirrorRectTo, null);
                canvas.drawBitmap(mBackgroundMirror, mRectFrom, mRectTo, null);
            }

            scroll += step;
            // When scroll reaches or passes the width, the trailing image has filled the view.
            // Restarting at 0 with the roles swapped lets the strip continue from that image.
            if (scroll >= mWidth) {
                scroll = 0;
                reverseBackroundFirst = !reverseBackroundFirst;
            }
        }

        // framesTimer starts at 0, so the first frame closes a window at once. After that the
        // count is published and restarted whenever more than 1000 ms have passed.
        now = System.currentTimeMillis();
        framesCount++;
        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2397, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;

        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + "," + h + ")");

        // Zero sizes are skipped because createScaledBitmap rejects a width or height of 0.
        if (w > 0 && h > 0) {
            // Decodes afresh from the resource instead of rescaling the current bitmap, so
            // repeated resizes do not compound scaling loss.
            mBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back1), mWidth, mHeight, true);
            mBackgroundMirror = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cpt_ptr_car_back2), mWidth, mHeight, true);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RUN belongs to this instance, so stop() ends only this view's threads.
        while (RUN) {
            this.timeNow = System.currentTimeMillis();
            this.timeDelta = timeNow - timePrevFrame;
            // Limits the loop to one frame per 50 ms, about 20 per second. If only 20 ms have
            // passed, it sleeps 30 ms.
            if (this.timeDelta < 50) {
                try {
                    Thread.sleep(50 - this.timeDelta);
                } catch (InterruptedException e) {
                    // An interrupt clears RUN; the postInvalidate below still runs once before the
                    // loop ends.
                    stop();
                    SuningLog.e("MovingBackgroundView", e);
                }
            }
            this.timePrevFrame = System.currentTimeMillis();
            // postInvalidate asks the UI thread to redraw from this worker thread; onDraw does the
            // actual drawing there.
            this.postInvalidate();
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call starts a new worker thread, and every one of them exits once stop() clears
        // RUN.
        RUN = true;
        new Thread(this).start();
    }

    public void stop() {
        RUN = false;
    }
}
