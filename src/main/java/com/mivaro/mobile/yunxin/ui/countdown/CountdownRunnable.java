/*
 * Counts down on a loading view: each run shows the prefix and the current seconds, reposts itself
 * on the handler after 1000 ms and then decrements, until seconds drops below 1.
 */
package com.mivaro.mobile.yunxin.ui.countdown;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.view.common.LoadingView;

/**
 * 倒计时线程
 */
public class CountdownRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoadingView loadingView;
    private int seconds = 3;
    private String prefix;
    private Handler handler;

    public CountdownRunnable(Handler handler, LoadingView loadingView, String prefix, int seconds) {
        this.handler = handler;
        this.loadingView = loadingView;
        this.prefix = prefix;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With prefix P and seconds 3 the view shows "P 3 ", "P 2 ", "P 1 "; the fourth run finds
        // 0 and stops reposting.
        if (seconds >= 1) {
            loadingView.showText(prefix + " " + seconds + " ");
            handler.postDelayed(this, 1000);
            seconds--;
        }
    }
}
