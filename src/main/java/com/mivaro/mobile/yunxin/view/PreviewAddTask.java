/*
 * Adds a fresh camera preview surface to a CameraPreviewView when run, building the view's inner
 * PreviewSurface from its context and current previewEnabled flag.
 */
package com.mivaro.mobile.yunxin.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewAddTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final CameraPreviewView preview;

    PreviewAddTask(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17888, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The surface is stored in previewSurface before it is inserted, and index 0 places it
        // below the view's existing children.
        preview.addView(preview.previewSurface = preview.new PreviewSurface(preview.getContext(), preview.previewEnabled), 0);
    }
}
