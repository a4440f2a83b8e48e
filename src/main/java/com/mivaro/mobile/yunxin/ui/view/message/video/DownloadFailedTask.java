/*
 * Runnable that MediaDownloadListener.onFailure runs on the UI thread; it shows a fixed failure
 * toast through the view's activity.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

public class DownloadFailedTask implements Runnable {

    final MediaDownloadListener downloadListener;

    DownloadFailedTask(MediaDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        downloadListener.view.activity.showToast("\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25");
    }
}
