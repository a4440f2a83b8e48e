/*
 * Immutable holder that pairs an opened android.hardware.Camera with its index, facing and
 * mounting orientation; CameraOpener.open builds it only after the camera has opened, and apart
 * from getters it offers a debug string.
 */
package com.mivaro.mobile.ebuy.barcode.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Raw camera device descriptor returned by {@link CameraOpener}
 */
public final class CameraDevice {

    /**
     * Robust patch hook passed to PatchProxy; when PatchProxy reports a patch as supported, the
     * method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public CameraDevice(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public CameraFacing getFacing() {
        return this.facing;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3555, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, camera 1 facing BACK with orientation 90 gives "Camera #1 : BACK,90"; the
        // ',' char is appended as text because the left operand is already a String.
        return "Camera #" + this.cameraId + " : " + this.facing + ',' + this.orientation;
    }
}
