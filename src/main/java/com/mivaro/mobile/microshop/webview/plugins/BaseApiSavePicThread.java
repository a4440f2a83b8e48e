/*
 * Background thread that obtains a bitmap for picUrl through BaseApi.getBitMapFromUrl and saves it
 * into the device image store with MediaStore.Images.Media.insertImage. It reports the outcome to
 * the handler it was given as 701 or 702, leaving the status toasts to that handler. Calling start
 * runs the load and the insert off the calling thread.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class BaseApiSavePicThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final Handler savePicHandler;
    final String picUrl;

    BaseApiSavePicThread(BaseApi api, String picUrl2, Handler handler) {
        this.baseApi = api;
        this.picUrl = picUrl2;
        this.savePicHandler = handler;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11505, new Class[0], Void.TYPE).isSupported) {
            Bitmap bitmap = this.baseApi.getBitMapFromUrl(this.picUrl);
            // A failed load and a failed insert both end in 702; 701 is sent only when insert returns
            // a location and insert and broadcast return without throwing.
            if (bitmap != null) {
                try {
                    // The title and description strings are stored with the inserted image.
                    // insertImage returns the new image's content URI as a string, or null when
                    // insertion fails.
                    String insertedUrl = MediaStore.Images.Media.insertImage(this.baseApi.activity.getContentResolver(), bitmap, "title", "description");
                    if (insertedUrl == null) {
                        this.savePicHandler.sendEmptyMessage(702);
                        return;
                    }
                    this.baseApi.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
                    this.savePicHandler.sendEmptyMessage(701);
                } catch (Exception e) {
                    this.savePicHandler.sendEmptyMessage(702);
                } finally {
                    // finally runs on every path through the try, including the early return, so
                    // the bitmap is recycled once saving is over.
                    bitmap.recycle();
                }
            } else {
                this.savePicHandler.sendEmptyMessage(702);
            }
        }
    }
}
