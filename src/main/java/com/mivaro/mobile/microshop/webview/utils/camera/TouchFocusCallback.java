/*
 * Focus callback for touch focusing in CameraContainer; it only logs that a touch-triggered focus
 * finished.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 聚焦回调<br>
 */
public class TouchFocusCallback implements Camera.AutoFocusCallback {
    public static ChangeQuickRedirect redirect;
    final CameraContainer owner;

    TouchFocusCallback(CameraContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, redirect, false, 11692, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success flag is not checked, so the same message is logged whether focus succeeded
        // or failed.
        SuningLog.i("---auto focus", "auto focus when touch screen");
    }
}
