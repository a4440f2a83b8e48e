/*
 * Ties the camera's lifecycle to the preview surface of a CameraView. The camera is opened and
 * previewing while the surface exists, and a delayed focus is scheduled on every surface change.
 * The camera is released when the surface goes away.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.view.SurfaceHolder;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 拍照预览回调<br>
 */
public class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect redirect;

    final CameraView view;

    PreviewSurfaceCallback(CameraView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirect, false, 11705, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reopens a camera that surfaceDestroyed released earlier, for instance when the
            // surface is recreated.
            if (view.camera == null) {
                view.openCamera();
            }
            view.configureCamera();
            view.camera.setPreviewDisplay(view.getHolder());
            view.camera.startPreview();
        } catch (Exception e) {
            // Any failure, including a null camera after a failed open, ends in a toast instead of
            // a crash.
            Toast.makeText(view.getContext(), R.string.act_camera_unabled, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{holder,format,width,height}, this, redirect, false, 11706, new Class[]{SurfaceHolder.class,Integer.TYPE,Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.startDelayedFocus();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirect, false, 11707, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.camera != null) {
            view.camera.stopPreview();
            view.camera.release();
            // Clearing the field lets the next surfaceCreated reopen the camera.
            view.camera = null;
        }
    }

}
