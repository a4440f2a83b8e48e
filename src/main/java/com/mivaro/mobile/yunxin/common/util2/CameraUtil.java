package com.mivaro.mobile.yunxin.common.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.util.List;

/**
 * The camera for the small-video recorder: which camera, opening it, its orientation and the
 * recording size, and whether the camera and the microphone may be used.
 */
public class CameraUtil {

    /** The back camera when there is one, else the first camera. */
    public static int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /** Null when the camera cannot be opened (absent or in use). */
    public static Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Turns the preview by the given degrees, rounded to the nearest quarter turn. */
    public static void setDisplayOrientation(Camera camera, int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(((degrees + 45) / 90 % 4) * 90);
        }
    }

    /** The largest supported video (else preview) size no wider than 640, as {width, height}. */
    public static int[] getVideoSize(Camera camera) {
        int[] best = new int[]{320, 240};
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        if (sizes == null) {
            sizes = params.getSupportedPreviewSizes();
        }
        if (sizes != null) {
            int bestWidth = 0;
            for (Camera.Size size : sizes) {
                if (size.width <= 640 && size.width > bestWidth) {
                    bestWidth = size.width;
                    best = new int[]{size.width, size.height};
                }
            }
        }
        return best;
    }

    public static boolean isCameraSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRecordSupported(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
