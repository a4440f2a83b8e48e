/*
 * Handles the retake button. It always marks the camera as not ready, and only when the view holds
 * no camera does it notify cancellation, swap the send and cancel buttons for the record button,
 * reinitialize the camera and reset the video view.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.View;

/**
 * 点击"重新录制"事件监听器
 */
public class RetakeClickListener implements View.OnClickListener {

    final VideoRecordView view;

    RetakeClickListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cameraReady = false;
        // While a camera is still held, clearing cameraReady is the only effect of the click.
        if (view.camera == null) {
            if (view.recordListener != null) {
                view.recordListener.onRecordCancelled();
            }
            view.sendButton.setVisibility(View.GONE);
            view.cancelButton.setVisibility(View.GONE);
            view.recordButton.setVisibility(View.VISIBLE);
            view.initCamera();
            view.resetVideoView();
        }

    }

}
