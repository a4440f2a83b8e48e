/*
 * Receives camera preview state callbacks for the recording view. Success is only logged, failure
 * stops recording and then logs, and stop and camera-facing changes are ignored.
 */
package com.mivaro.mobile.yunxin.view;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 预览回调接口
 */
public class PreviewStateListener implements CameraPreviewView.PreviewCallback {

    final VideoRecordView view;

    PreviewStateListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onPreviewSuccess() {
        SuningLog.e("VideoRecordView", "_fun#initCamera: = 预览成功后");
    }

    // 预览失败时停止录制
    @Override
    public void onPreviewFailed() {
        // Recording is stopped before logging, so the failure is logged even after the view has
        // reacted.
        view.stopRecord();
        SuningLog.e("VideoRecordView", "_fun#initCamera: = 预览失败");
    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onStateChanged(boolean isFront) {
    }

}
