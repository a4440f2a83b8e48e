/*
 * Lays out children like a RelativeLayout and paints a background behind them at the top of the
 * view. Out of full screen it fills the status-bar strip with black; in full screen it stretches
 * the bg_super_title drawable over the status bar plus a 44 dp title bar. setFullScreen switches
 * between the two modes and requests a redraw. Both heights are fixed once in the constructor.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;

/**
 * @ClassName ChatFullScreenView
 * @Description 绘制状态栏背景，全屏时绘制状态栏与标题栏区域的背景图
 */

public class ChatFullScreenView extends RelativeLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean fullScreen;
	private int statusBarHeight;
	private int titleBarHeight;

	public ChatFullScreenView(Context context) {
		this(context, null);
	}

	public ChatFullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw unless this flag is cleared, so without it neither background
		// would be drawn.
		setWillNotDraw(false);
		this.statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
		this.titleBarHeight = DisplayUtils.dpToPx(getContext(), 44f);
	}

	public void setFullScreen(boolean fullScreen) {
		if (PatchProxy.proxy(new Object[] { new Byte(fullScreen ? (byte) 1 : (byte) 0) }, this,
				changeQuickRedirect, false, 17269, new Class[] { boolean.class },
				void.class).isSupported) {
			return;
		}

		this.fullScreen = fullScreen;
		// postInvalidate lets this be called from any thread; the new mode shows on the next draw.
		postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this,
				changeQuickRedirect, false, 17270, new Class[] { Canvas.class },
				void.class).isSupported) {
			return;
		}

		// Children are drawn after onDraw returns, so these backgrounds stay behind them.
		super.onDraw(canvas);
		if (fullScreen) {
			drawTitleBackground(canvas);
		} else {
			drawStatusBarBackground(canvas);
		}
	}

	private void drawStatusBarBackground(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this,
				changeQuickRedirect, false, 17271, new Class[] { Canvas.class },
				void.class).isSupported) {
			return;
		}

		// A zero height leaves no strip to paint.
		if (statusBarHeight == 0) {
			return;
		}

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawRect(new Rect(0, 0, getWidth(), statusBarHeight), paint);
	}

	private void drawTitleBackground(Canvas canvas) {
		if (PatchProxy.proxy(new Object[] { canvas }, this,
				changeQuickRedirect, false, 17272, new Class[] { Canvas.class },
				void.class).isSupported) {
			return;
		}

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_super_title);
		// For example, a 72 px status bar and 44 dp at a density of 3 (132 px) give a rect 204 px
		// tall spanning the full width.
		Rect rect = new Rect(0, 0, getWidth(), statusBarHeight + titleBarHeight);
		if (null != bitmap && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, rect, null);
		}
	}

}
