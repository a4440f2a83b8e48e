package com.mivaro.mobile.ebuy.barcode.camera;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Enumerates the possible facings of a {@link CameraDevice}.
 */
public enum CameraFacing {
    /**
     * 后置摄像头
     */
    BACK,
    /**
     * 前置摄像头
     */
    FRONT;

    /**
     * Keep declaration order BACK then FRONT; CameraOpener maps CameraInfo.facing onto values() by
     * index.
     */
    public static ChangeQuickRedirect patchRedirect;
}
