/*
 * A background thread that turns a set of image file paths into compressed JPEG parts and hands
 * them to its ImageUploader to post. Every path must decode; if one does not, the whole batch is
 * dropped with a single failure message and nothing is sent.
 */
package com.mivaro.mobile.microshop.webview.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.BitmapUtils;
import com.mivaro.mobile.ucwv.model.UFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UploadWorker extends Thread {

    final String url;
    final Set files;
    final Handler handler;
    final int maxKb;
    final ImageUploader owner;
    public static ChangeQuickRedirect patchRedirect;

    UploadWorker(ImageUploader owner, Set files, Handler handler, int maxKb, String url) {

        this.owner = owner;
        this.files = files;
        this.handler = handler;
        this.maxKb = maxKb;
        this.url = url;
    }

    public void run() {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[] { }, this, patchRedirect, false, 11687,
                new Class[] { }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { }, this, patchRedirect, false, 11687,
                    new Class[] { }, void.class);
            return;
        }

        List<UFile> uFileList = new ArrayList<UFile>();

        // Each part uses form name "images". The file name comes from the bitmap's hash code, not
        // from the path.
        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            String path = (String) iterator.next();
            UFile file = new UFile();
            file.setFormName("images");

            Bitmap bitmap = BitmapUtils.getBitmapFromSd(path);
            if (bitmap == null) {
                Message msg = Message.obtain();
                msg.what = 1101;
                msg.obj = "上传失败";
                handler.sendMessage(msg);
                // Returning here also skips images that were already compressed.
                return;
            }
            file.setFileName(bitmap.hashCode() + ".jpg");
            file.setData(owner.compressBitmap(bitmap, maxKb));
            uFileList.add(file);
        }

        // Runs on this worker thread, so the network request stays off the thread that called
        // startUpload.
        owner.uploadAndNotify(url, uFileList, handler);
    }
}
