/*
 * Draws an endlessly scrolling background from two bitmaps placed edge to edge, and moves them by
 * a fixed step on each redraw. start() launches a background thread that calls postInvalidate
 * about every 50 ms until stop() clears the run flag. Each resulting onDraw shifts the scroll
 * offset and wraps it. onSizeChanged records the size and rescales both bitmaps to it, and the
 * draw rectangles depend on that size.
 */
package com.mivaro.mobile.ucwv.view;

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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;

public class MovingBackgroundView extends View implements Runnable {
	/**
	 * This flag belongs to the instance, so stop() ends only this view's loop.
	 */
	private volatile boolean RUN = false;
	private boolean isVertical = false;
	public static ChangeQuickRedirect changeQuickRedirect;

	private Bitmap mBackground;
	private Bitmap mBackgroundMirror;
	private int mHeight;
	private int mWidth;

	private Rect mRectFrom;
	private Rect mRectTo;
	private Rect mMirrorRectFrom;
	private Rect mMirrorRectTo;

	/**
	 * Pixels the offset moves per frame. With the 50 ms frame interval, this is at most about 200
	 * pixels per second.
	 */
	private int step = 10;
	/**
	 * Offset in pixels along the scroll axis, kept from 0 up to just below the width or height.
	 */
	private int scroll = 0;
	private int framesCount = 0;
	private int framesCountAvg = 0;
	private long framesTimer = 0;
	private long now;
	private Paint fpsPaint = new Paint();
	/**
	 * Swaps which bitmap leads. It is toggled each time the offset wraps, so the two images
	 * alternate.
	 */
	private boolean reverseBackroundFirst;

	private long timePrevFrame = 0;
	private long timeNow;
	private long timeDelta;

	public MovingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MovingBackgroundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MovingBackgroundView(Context context) {
		super(context);
		init();
	}

	private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		fpsPaint.setColor(Color.BLACK);
		mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back1);
		mBackgroundMirror = BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back2);
		mRectFrom = new Rect();
		mRectTo = new Rect();
		mMirrorRectFrom = new Rect();
		mMirrorRectTo = new Rect();
	}

	@Override
	public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13196, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onDraw(canvas);

		if (isVertical) {
			// Vertical example with height 200 and scroll 30: rows 0..170 of the leading bitmap
			// are drawn at 30..200, and the other bitmap's rows 170..200 fill the gap at 0..30.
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
			scroll += step;
			// The wrap uses >=, so sizes that are not multiples of step still reset: with height
			// 195, offset 190 becomes 200 and goes back to 0. Before the first size change the
			// size is 0, so every draw resets the offset and flips the order.
			if (scroll >= mHeight) {
				scroll = 0;
				reverseBackroundFirst = !reverseBackroundFirst;
			}
		} else {
			// Horizontal example with width 100 and scroll 30: columns 30..100 of the leading
			// bitmap are drawn at 0..70, and columns 0..30 of the other fill 70..100, so the image
			// moves left.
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
			if (scroll >= mWidth) {
				scroll = 0;
				reverseBackroundFirst = !reverseBackroundFirst;
			}
		}
		now = System.currentTimeMillis();
		framesCount++;
		// Once more than 1000 ms have passed since the last mark, the frame count becomes
		// framesCountAvg and counting restarts. framesTimer starts at 0, so the first draw closes
		// a window at once with an average of 1.
		if (now - framesTimer > 1000) {
			framesTimer = now;
			framesCountAvg = framesCount;
			framesCount = 0;
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 13197, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		super.onSizeChanged(w, h, oldw, oldh);
		this.mWidth = w;
		this.mHeight = h;

		SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + ',' + h + ')');

		// The bitmaps are scaled to exactly the view size, so the rects in onDraw, given in view
		// pixels, map one to one. Each resize scales the bitmap from its resource.
		if (w > 0 && h > 0) {
			mBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back1), w, h, true);
			mBackgroundMirror = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ucwv_bg_ptr_back2), w, h, true);
		}
	}

	@Override
	public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// RUN is volatile, so a stop() made from another thread is seen at the next check, and the
		// loop ends after at most one more invalidate.
		while (RUN) {
			timeNow = System.currentTimeMillis();
			timeDelta = timeNow - timePrevFrame;
			// Sleeps only for whatever remains of a 50 ms frame, so a slow pass adds no extra
			// delay. timePrevFrame starts at 0, so the first pass never sleeps.
			if (timeDelta < 50) {
				try {
					Thread.sleep((50 - timeDelta));
				} catch (InterruptedException e) {
					// An interrupt ends the loop by clearing the flag, but the current pass still
					// posts one more invalidate before the loop exits.
					stop();
					SuningLog.e("MovingBackgroundView",e);
				}
			}
			timePrevFrame = System.currentTimeMillis();
			// This runs off the UI thread, so it must use postInvalidate; onDraw then advances the
			// offset on the UI thread.
			this.postInvalidate();
		}
	}

	public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		RUN = true;
		new Thread(this).start();
	}

	public void stop() {
		RUN = false;
	}
}
