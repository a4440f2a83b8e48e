/*
 * Stops a GIF each time one pass of its animation completes, then schedules it to start again
 * three seconds later on a single daemon timer shared by all listeners.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import java.util.Timer;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class GifLoopListener implements AnimationListener {
	final MoreMenuView.MenuAdapter adapter;
	final GifDrawable drawable;
	private static final Timer timer = new Timer(true);

	GifLoopListener(MoreMenuView.MenuAdapter adapter, GifDrawable drawable) {
		this.adapter = adapter;
		this.drawable = drawable;
	}

	@Override
	public void onAnimationCompleted() {
		drawable.stop();
		timer.schedule(new GifRestartTask(this), 3000);
	}

}
