/*
 * Runnable that detaches the camera preview from the recording view's preview container and then
 * clears the view's cameraPreview reference.
 */
package com.mivaro.mobile.yunxin.view;

/**
 * 从容器中移除预览view
 */
public class RemoveOverlayRunnable implements Runnable {

    final VideoRecordView view;

    RemoveOverlayRunnable(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.previewContainer.removeView(view.cameraPreview);
        // Cleared after removal so later code sees that no preview is attached.
        view.cameraPreview = null;
    }

}
