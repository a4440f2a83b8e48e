/*
 * Probes whether the device camera can be opened and configured, returning false when any step
 * throws.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CameraChecker {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 检查摄像头是否正常可用
     *
     * @return 是否可用
     */
    public static boolean isCameraAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 3449, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isAvailable = true;
        Camera camera = null;
        try {
            // Camera.open() returns null when there is no back-facing camera; getParameters then
            // throws and the result is false. The result is also false when another client holds
            // the camera.
            camera = Camera.open();
            Camera.Parameters param = camera.getParameters();
            camera.setParameters(param);
        } catch (Exception e) {
            isAvailable = false;
        }

        if (camera != null) {
            camera.release();
        }
        return isAvailable;
    }
}
