/*
 * Runnable posted after a successful download that opens the downloaded path in the player, but
 * only while the hosting activity exists and is resumed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

public class PlayVideoTask implements Runnable {

    final MediaDownloadListener downloadListener;
    final String path;

    PlayVideoTask(MediaDownloadListener downloadListener, String path) {
        this.downloadListener = downloadListener;
        this.path = path;
    }

    @Override
    public void run() {
        if (downloadListener.view.activity == null || !downloadListener.view.activity.isResumed()) {
            return;
        }
        downloadListener.view.openVideo(path);
    }
}
