/*
 * Carries VideoRecordView UI work onto this handler's looper, chosen by msg.what: 1 sets the
 * progress bar, 2 restores the preview, and 4 switches to playback of the finished clip. Other
 * codes are ignored.
 */
package com.mivaro.mobile.yunxin.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoRecordHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;

    final VideoRecordView recordView;

    VideoRecordHandler(VideoRecordView callback) {
        recordView = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 17927, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        if (1 == msg.what) {
            // obj must be an Integer, as setProgress sends it; any other type throws
            // ClassCastException here.
            final Integer i = (Integer) msg.obj;
            recordView.progressView.setProgress(i);
        } else if (2 == msg.what) {
            recordView.restorePreview();
        } else if (4 == msg.what) {
            recordView.circleAnimationLayout.setVisibility(View.INVISIBLE);
            recordView.sendButton.setVisibility(View.VISIBLE);
            recordView.cancelButton.setVisibility(View.VISIBLE);
            recordView.videoSurface.setVisibility(View.VISIBLE);
            recordView.restorePreview();
            // The path is updated before playVideo, because playVideo reads videoPath as its data
            // source.
            recordView.updateVideoPath();
            recordView.playVideo();
        }
    }
}
