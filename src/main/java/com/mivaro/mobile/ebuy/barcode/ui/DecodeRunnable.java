/*
 * Decodes a barcode from the image at the activity's galleryPhotoPath and reports the outcome as a
 * message to the activity's handler, so the handler's thread, not the one running this, deals with
 * the result.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.os.Message;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.scan.ImageDecoder;

public class DecodeRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    DecodeRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Result result = (new ImageDecoder()).decode(this.activity.galleryPhotoPath);
        if (result == null) {
            // what 10214 with no payload signals that nothing was decoded, while 10212 carries the
            // zxing Result in obj; the handler must match these same codes.
            this.activity.handler.sendEmptyMessage(10214);
        } else {
            Message message = new Message();
            message.obj = result;
            message.what = 10212;
            this.activity.handler.sendMessage(message);
        }
    }
}
