/*
 * SurfaceView that owns the android.hardware.Camera instance. It opens a camera when built;
 * PreviewSurfaceCallback configures it, starts preview once the surface exists and schedules a
 * delayed autofocus. Toggling, touch focus and capture all act on the shared camera field, which
 * is null whenever no camera is held. The frontCamera flag picks which camera opens and gates
 * rotation, focus mode and focus requests.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照视图<br>
 */
public class CameraView extends SurfaceView {
    public static ChangeQuickRedirect redirect;

    // 是否使用前置摄像头，默认是前置摄像头
    private boolean frontCamera = true;
    // 相机实例
    Camera camera;
    // 预览View的回调
    private SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(surfaceCallback);
        // The camera opens here, before any surface exists; preview can only start later, in
        // surfaceCreated.
        openCamera();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(surfaceCallback);
        openCamera();
    }

    /**
     * 切换摄像头
     */
    public void toggleCamera() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.frontCamera = !frontCamera;
        // Reopens the camera with the new facing. The surface already exists, so surfaceCreated
        // will not run again, and configuring and starting preview are repeated here.
        openCamera();
        if (camera != null) {
            configureCamera();
            try {
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            } catch (IOException e) {
                SuningLog.e(this, e);
            }

            startDelayedFocus();
        }
    }

    /**
     * 打开相机
     */
    final boolean openCamera() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 11700, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return (Boolean) patchProxyResult.result;

        // A held camera must be released before another can be opened. The field is cleared so
        // that a failed open leaves it null.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (frontCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 前置摄像头
                    try {
                        camera = Camera.open(i);
                        break;
                    } catch (Exception e) {
                        camera = null;
                        return false;
                    }
                }
            }
        } else {
            try {
                // With no index, Camera.open picks the first back-facing camera.
                camera = Camera.open();
            } catch (Exception e) {
                camera = null;
                return false;
            }
        }
        // Returns false only when an open throws, so callers test camera for null rather than
        // relying on this result.
        return true;
    }

    /**
     * 拍照
     */
    public void takePicture(Camera.PictureCallback callback, CameraContainer.CaptureListener listener) {
        if (PatchProxy.proxy(new Object[]{callback,listener}, this, redirect, false, 11701, new Class[]{Camera.PictureCallback.class,CameraContainer.CaptureListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (camera != null) {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            // onCaptureStarted then fires at once, before the image data arrives.
            camera.takePicture(null, null, callback);
            // 通知开始拍照
            listener.onCaptureStarted();
        }
    }

    /**
     * 为相机配置适合的参数，对焦模式、输出照片格式和预览尺寸等
     */
    final void configureCamera() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        // 在首尾两个预览尺寸中选取较大的一个
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        // Takes the larger, by pixel area, of the first and last supported preview sizes, so the
        // choice holds whichever way the list is ordered. For example, 176x144 (25,344) against
        // 1920x1080 (2,073,600) picks 1920x1080; a tie takes the last.
        if (sizeList.size() > 0) {
            Camera.Size cameraSize = sizeList.get(0);
            Camera.Size preSize = sizeList.get(sizeList.size() - 1);
            if (cameraSize.width * cameraSize.height > preSize.width * preSize.height) {
                parameters.setPreviewSize(cameraSize.width, cameraSize.height);
            } else {
                parameters.setPreviewSize(preSize.width, preSize.height);
            }
        }

        // Set photo format to jpeg
        parameters.setPictureFormat(ImageFormat.JPEG);
        // Set photo quality to 100%
        parameters.setJpegQuality(100);
        // 竖屏拍照
        parameters.setRotation(frontCamera ? 270 : 90);
        // Saved JPEGs are rotated 270 degrees for the front camera and 90 for the back, while the
        // on-screen preview turns 90 degrees to suit the portrait screen.
        camera.setDisplayOrientation(90);

        // Only the back camera gets FOCUS_MODE_AUTO; the front camera keeps its default mode and
        // is never asked to focus.
        if (!frontCamera) {
            // 后置摄像头使用自动对焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // 设置并保存相机配置
        camera.setParameters(parameters);
    }

    /**
     * 延迟对焦
     */
    final void startDelayedFocus() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!frontCamera && camera != null) {
            // new Handler() binds to the calling thread's looper, so AutoFocusTask runs on that
            // thread one second later.
            new Handler().postDelayed(new AutoFocusTask(this), 1000);
        }
    }

    /**
     * 触摸聚焦
     */
    public void focusAt(Point point, Camera.AutoFocusCallback callback) {
        if (PatchProxy.proxy(new Object[]{point,callback}, this, redirect, false, 11704, new Class[]{Point.class,Camera.AutoFocusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (frontCamera || camera == null) { // 前置摄像头不进行手动聚焦
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        // Devices without focus-area support just run a plain autofocus.
        if (parameters.getMaxNumFocusAreas() <= 0) {
            camera.autoFocus(callback);
            return;
        }

        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // Builds a 600-by-600 square around the point and clamps each edge to the ±1000 bounds
        // that Camera.Area accepts. For example, point (900, 100) gives left 600, top -200, right
        // 1200 clamped to 1000, and bottom 400. The area weight is 100.
        int left = point.x - 300;
        int top = point.y - 300;
        int right = point.x + 300;
        int bottom = point.y + 300;

        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        parameters.setFocusAreas(areas);

        // If the camera rejects the parameters, the exception is logged and no focus starts.
        try {
            camera.setParameters(parameters);
            camera.autoFocus(callback);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }
}
