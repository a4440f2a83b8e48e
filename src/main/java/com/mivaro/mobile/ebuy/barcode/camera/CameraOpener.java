/*
 * Opens a camera through the legacy android.hardware.Camera API and wraps it, with its facing and
 * orientation, in a CameraDevice. A non-negative requestedId picks that exact index. A negative
 * one searches for the first back-facing camera and falls back to camera 0 when there is none. A
 * device with no cameras, or a bad index, is logged and returns null; exceptions from Camera.open
 * itself are not caught here.
 */
package com.mivaro.mobile.ebuy.barcode.camera;

import android.hardware.Camera;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 打开摄像头
 */
public final class CameraOpener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String tag = "com.mivaro.mobile.ebuy.barcode.g.a.c";

    private CameraOpener() {
    }

    public static CameraDevice open(int requestedId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestedId)}, null, patchRedirect, true, 3556, new Class[]{Integer.TYPE}, CameraDevice.class);
        if (proxy.isSupported) {
            return (CameraDevice) proxy.result;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w(tag, "No cameras!");
            return null;
        }
        int cameraId;
        // Any requestedId >= 0 counts as an explicit choice, even one past the camera count; info
        // is read only for an in-range index, so an out-of-range request leaves cameraInfo null
        // and later returns null.
        int explicitRequest = requestedId >= 0 ? 1 : 0;
        Camera.CameraInfo cameraInfo = null;
        if (explicitRequest != 0) {
            cameraId = requestedId;
            if (requestedId < numberOfCameras) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(requestedId, cameraInfo);
            }
        } else {
            // Look for the first back-facing camera
            int index = 0;
            while (index < numberOfCameras) {
                Camera.CameraInfo candidate = new Camera.CameraInfo();
                Camera.getCameraInfo(index, candidate);
                // Indexes the enum by CameraInfo.facing, relying on CAMERA_FACING_BACK being 0 and
                // CAMERA_FACING_FRONT 1, matching the BACK, FRONT order of CameraFacing;
                // reordering that enum would break this.
                if (CameraFacing.values()[candidate.facing] == CameraFacing.BACK) {
                    cameraInfo = candidate;
                    break;
                }
                index++;
            }
            // With no back camera the loop ends with index == numberOfCameras, which steers the
            // next block into the camera-0 fallback; with FRONT at 0 and BACK at 1, cameraId
            // becomes 1.
            cameraId = index;
        }
        Camera open;
        if (cameraId < numberOfCameras) {
            Log.i(tag, "Opening camera #" + cameraId);
            open = Camera.open(cameraId);
        } else if (explicitRequest != 0) {
            Log.w(tag, "Requested camera does not exist: " + requestedId);
            open = null;
        } else {
            Log.i(tag, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
            open = Camera.open(0);
            cameraId = 0;
            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
        }
        if (open == null) {
            return null;
        }
        if (cameraInfo == null) {
            return null;
        }
        return new CameraDevice(cameraId, open, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
    }

}
