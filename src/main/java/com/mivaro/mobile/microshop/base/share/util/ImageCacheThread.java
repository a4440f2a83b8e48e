/*
 * Caches the image at imagePath on this background thread and posts the returned path to the
 * handler as a Message (what 1000, obj the path) for ShareHandler to consume.
 */
package com.mivaro.mobile.microshop.base.share.util;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;

public final class ImageCacheThread extends Thread {

    public static ChangeQuickRedirect patchRedirect;
    final String imagePath;
    final Handler handler;

    ImageCacheThread(String imagePath, Handler handler) {
        this.imagePath = imagePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A patch-handled call skips everything; otherwise even an empty or null path is posted,
        // so the receiver must check it.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7376, new Class[0], Void.TYPE).isSupported) {
            super.run();
            String cacheImage = SuningImageUtil.cacheImage(this.imagePath);
            Message obtain = Message.obtain();
            obtain.what = 1000;
            obtain.obj = cacheImage;
            this.handler.sendMessage(obtain);
        }
    }
}
