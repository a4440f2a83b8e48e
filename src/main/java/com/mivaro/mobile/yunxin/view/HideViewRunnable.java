/*
 * Runnable that, when run, hides the recording view's short-time layout as GONE so it takes no
 * layout space.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.View;

/**
 * 隐藏view
 */
public class HideViewRunnable implements Runnable {
    final VideoRecordView view;

    HideViewRunnable(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.shortTimeLayout.setVisibility(View.GONE);
    }

}
