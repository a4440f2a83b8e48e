/*
 * Receives the captured JPEG bytes for a CameraContainer and passes them, with itself as owner, to
 * SaveImageTask.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拍照回调<br>
 */
public class PictureTakenCallback implements Camera.PictureCallback {
    public static ChangeQuickRedirect redirect;

    final CameraContainer owner;

    PictureTakenCallback(CameraContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data,camera}, this, redirect, false, 11693, new Class[]{byte[].class,Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saving runs on a new thread, so decoding, cropping and file writing stay off the thread
        // that delivers camera callbacks.
        new Thread(new SaveImageTask(this, data)).start();
    }


}
