/*
 * Autofocus callback used by AutoFocusTask that ignores the outcome; it keeps a reference to its
 * task but reads nothing from it.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.hardware.Camera;

/**
 * 自动聚焦回调<br>
 */
public class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    final AutoFocusTask task;

    EmptyAutoFocusCallback(AutoFocusTask task) {
        this.task = task;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
