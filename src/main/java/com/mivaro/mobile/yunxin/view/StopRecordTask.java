/*
 * Runnable that stops a VideoRecordView's recorder and then releases its camera; stopRecord runs
 * it on a new thread.
 */
package com.mivaro.mobile.yunxin.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StopRecordTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final VideoRecordView recordView;

    StopRecordTask(VideoRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17928, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The recorder is stopped before the camera it records from is released.
        recordView.stopRecorded();
        recordView.freeCameraResource();
    }
}
