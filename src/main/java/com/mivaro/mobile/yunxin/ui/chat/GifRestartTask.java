/*
 * Timer task that restarts the GIF held by its parent listener once the scheduled delay runs out.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import java.util.TimerTask;

public class GifRestartTask extends TimerTask {
	final GifLoopListener parent;

	GifRestartTask(GifLoopListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.drawable.start();
	}
}
