/*
 * Saves an image as a PNG file in a given directory and reports the outcome through
 * SaveImageListener. The directory is created first. The image is then loaded with Meteor, and
 * once loading completes the bitmap is written on an AsyncTask background thread, with the result
 * handed to the listener in onPostExecute. An empty save path means failure, both for early exits
 * and for write errors.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 兼容
 */
public class MeteorCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveImage(Context context, final String imageUrl, final String saveDir, final SaveImageListener listener) {
        if (PatchProxy.proxy(new Object[]{context, imageUrl, saveDir, listener}, null, changeQuickRedirect, true, 3939, new Class[]{Context.class, String.class, String.class, SaveImageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the directory is missing and mkdirs fails, failure is reported with an empty path and
        // no load starts; an existing directory is used as is.
        File saveFileDir = new File(saveDir);
        if (!saveFileDir.exists()) {
            if (!saveFileDir.mkdirs()) {
                if (listener != null) {
                    listener.onSaveImageResult(false, imageUrl, "");
                }
                SuningLog.e("MeteorCompat:saveImage", "save image, make dirs fail : " + saveDir);
                return;
            }
        }
        // Only onLoadCompleted is overridden, so this code only acts once Meteor delivers an
        // ImageInfo.
        Meteor.with(context).loadImage(imageUrl, new LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(View v, ImageInfo info) {
                if (PatchProxy.proxy(new Object[]{v, info}, this, changeQuickRedirect, false, 3940, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A load that produced no bitmap is reported as a failure with an empty path.
                if (info.getBitmap() == null) {
                    if (listener != null) {
                        listener.onSaveImageResult(false, imageUrl, "");
                    }
                    return;
                }
                // Without a listener the bitmap is never written, because the save only happens to
                // report its path back.
                if (listener == null) {
                    return;
                }
                // doInBackground keeps the file write off the calling thread; onPostExecute runs
                // on the main thread, so the listener is called there.
                new AsyncTask<Bitmap, Void, String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String doInBackground(Bitmap... params) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3941, new Class[]{Bitmap[].class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        Bitmap bitmap = params[0];
                        FileOutputStream fileOutputStream = null;
                        try {
                            int indexOfLast = imageUrl.lastIndexOf("/");
                            String cacheFileName = indexOfLast == -1 ? imageUrl : imageUrl.substring(indexOfLast + 1);
                            File imageFile = new File(saveFileDir, cacheFileName);
                            fileOutputStream = new FileOutputStream(imageFile);
                            // Always encoded as PNG whatever the name's extension, and PNG ignores
                            // the quality value. FileOutputStream truncates any existing file with
                            // the same name.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            // The finally block still closes the stream after this return.
                            return imageFile.getAbsolutePath();
                        } catch (Exception e) {
                            SuningLog.e("MeteorCompat:saveImage", e);
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    SuningLog.e("MeteorCompat:saveImage", e);
                                }
                            }
                        }
                        // Reached only after an exception; the empty string tells onPostExecute
                        // the save failed.
                        return "";
                    }

                    @Override
                    public void onPostExecute(String savePath) {
                        if (PatchProxy.proxy(new Object[]{savePath}, this, changeQuickRedirect, false, 3942, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onPostExecute(savePath);
                        if (listener != null) {
                            // Success is judged only by a non-empty path.
                            boolean isSuccess = !TextUtils.isEmpty(savePath);
                            listener.onSaveImageResult(isSuccess, imageUrl, savePath);
                        }
                    }
                }.execute(info.getBitmap());
            }
        });
    }

    /**
     * Callback for saveImage; savePath is the absolute file path on success and an empty string on
     * any failure.
     */
    public interface SaveImageListener {
        /**
         * 保存图片回调
         *
         * @param isSuccess 是否成功
         * @param url       图片链接
         * @param savePath  保存图片的路径
         */
        void onSaveImageResult(boolean isSuccess, String url, String savePath);
    }
}
