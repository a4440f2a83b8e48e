package com.mivaro.mobile.ebuy.barcode.scan;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.mivaro.mobile.ebuy.barcode.camera.CameraDevice;
import com.mivaro.mobile.ebuy.barcode.camera.CameraOpener;

import java.io.IOException;

/**
 * Owns the back camera while the scan screen is resumed: opens it onto the preview surface, hands
 * single preview frames to the decoder, focuses, and switches the torch.
 */
public class CameraManager {
    private final Context context;
    private CameraDevice device;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (device == null) {
            device = CameraOpener.open(-1);
            if (device == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
        }
        Camera camera = device.getCamera();
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized boolean isOpen() {
        return device != null;
    }

    /** Stops the preview; with clearCallbacks also drops a pending frame request. */
    public synchronized void stopPreview(boolean clearCallbacks) {
        if (device != null && previewing) {
            if (clearCallbacks) {
                device.getCamera().setPreviewCallback(null);
            }
            device.getCamera().stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (device != null) {
            device.getCamera().release();
            device = null;
            previewing = false;
        }
    }

    /** Asks for the next preview frame; it arrives at callback once. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (device != null && previewing) {
            device.getCamera().setOneShotPreviewCallback(callback);
        }
    }

    public synchronized void requestAutoFocus(Camera.AutoFocusCallback callback) {
        if (device != null && previewing) {
            try {
                device.getCamera().autoFocus(callback);
            } catch (RuntimeException e) {
                // focus is optional: some cameras refuse it
            }
        }
    }

    public void turnOnFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private synchronized void setTorch(String mode) {
        if (device != null) {
            Camera.Parameters parameters = device.getCamera().getParameters();
            parameters.setFlashMode(mode);
            device.getCamera().setParameters(parameters);
        }
    }
}
