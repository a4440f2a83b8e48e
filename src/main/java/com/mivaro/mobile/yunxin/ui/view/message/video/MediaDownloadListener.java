/*
 * Receives DownloadUtils callbacks for a download started by BaseVideoMessageView.downloadVideo.
 * On success it posts a PlayVideoTask through the thumbnail view.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import com.mivaro.mobile.yunxin.ui.chat.download.DownloadListener2;

public class MediaDownloadListener implements DownloadListener2 {

    final BaseVideoMessageView view;

    MediaDownloadListener(BaseVideoMessageView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String url, String path) {
        if (view.videoIcon != null) {
            view.videoIcon.post(new PlayVideoTask(this, path));
        }
    }

    @Override
    public void onFailure() {
        // A failure is dropped when the activity is gone or not resumed, so no toast appears over
        // another screen.
        if (view.activity == null || !view.activity.isResumed()) {
            return;
        }
        view.activity.runOnUiThread(new DownloadFailedTask(this));
    }

    @Override
    public void onProgress(int progress) {
    }
}
