/*
 * Worker-thread job that saves captured bytes through the container's ImageSaver and reports the
 * path to the container's listener.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在后台线程保存照片并通知监听器<br>
 */
public class SaveImageTask implements Runnable {
    public static ChangeQuickRedirect redirect;

    final PictureTakenCallback owner;
    final byte[] data;

    SaveImageTask(PictureTakenCallback owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (owner.owner.saver == null) {
            // ImageSaver is an inner class of CameraContainer, so it is created through the
            // container instance and cached on it.
            owner.owner.saver = owner.owner.new ImageSaver();
        }

        owner.owner.saver.setSize(owner.owner.size);

        String saved = owner.owner.saver.saveJpeg(data);

        if (owner.owner.listener != null) {
            // The listener is called on this worker thread, with null when saving failed.
            owner.owner.listener.onImageSaved(saved);
        }
    }
}
