/*
 * Runnable that CameraView posts with a delay to start one autofocus pass on whatever camera the
 * view holds when it runs.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自动聚焦任务<br>
 */
public class AutoFocusTask implements Runnable {
    public static ChangeQuickRedirect redirect;
    final CameraView view;

    AutoFocusTask(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // By now the camera may have been released or be null; the catch drops any such
            // failure.
            view.camera.autoFocus(new EmptyAutoFocusCallback(this));
        } catch (Exception e) {
            // 忽略自动对焦异常
        }
    }
}
