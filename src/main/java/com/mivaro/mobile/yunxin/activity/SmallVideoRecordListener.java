/*
 * Bridges VideoRecordView callbacks to the activity's handler by turning each callback into a
 * message code. A usable saved file gets a PNG thumbnail written to the video directory and is
 * sent with the success code. A missing or empty file, and an outright failure, both send the
 * failure code. The too-short, started and cancelled callbacks map to codes that show or hide the
 * back layout. Posting instead of acting directly lets SmallVideoRecordHandler apply its finishing
 * checks before anything happens.
 */
package com.mivaro.mobile.yunxin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;
import com.mivaro.mobile.yunxin.view.VideoRecordView;

import java.io.File;

public class SmallVideoRecordListener implements VideoRecordView.RecordListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SmallVideoRecordActivity activity;

    SmallVideoRecordListener(SmallVideoRecordActivity outer) {
        activity = outer;
    }

    @Override
    public void onRecordSaved(File resultFile) {
        if (PatchProxy.proxy(new Object[]{resultFile}, this, changeQuickRedirect, false, 13536, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SmallVideoRecordActivity", "_fun#onRecordSuccess:file = " + (resultFile == null ? null : resultFile.getAbsolutePath()));
        // A file counts only if it is non-null, exists and has a length above zero; a zero-length
        // file is reported exactly like a failed recording.
        if (resultFile != null && resultFile.exists() && resultFile.length() > 0) {
            String absFilePath = resultFile.getAbsolutePath();
            //生成视频缩略图
            Bitmap source = FileBytesHelper.decodeBitmap(absFilePath);
            // Creating the thumbnail is best effort: a null or recycled bitmap, or a file name
            // without a dot, skips it, and success is still sent.
            if (source != null && !source.isRecycled()) {
                int sep = resultFile.getName().indexOf(".");
                if (sep != -1) {
                    //缩略图以视频文件名命名
                    String tag = resultFile.getName().substring(0, sep);
                    String path = PathUtils.getVideoDirectory() + tag + ".png";
                    FileBytesHelper.saveBitmap(source, path);
                }
            }

            Message msg = new Message();
            msg.what = 7880704;
            // The handler casts obj back to File to build the broadcast path.
            msg.obj = resultFile;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 7880705;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onRecordTooShort() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13537, new Class[0], Void.TYPE).isSupported) {
            // This code makes the handler show the back layout again.
            activity.handler.sendEmptyMessage(7880707);
        }
    }

    @Override
    public void onRecordFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13538, new Class[0], Void.TYPE).isSupported) {
            activity.handler.sendEmptyMessage(7880705);
        }
    }

    @Override
    public void onRecordStarted() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13539, new Class[0], Void.TYPE).isSupported) {
            // This code makes the handler hide the back layout while recording runs.
            activity.handler.sendEmptyMessage(7880708);
        }
    }

    @Override
    public void onRecordCancelled() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13540, new Class[0], Void.TYPE).isSupported) {
            // The cancel code is read from the activity at the moment of cancelling, not fixed in
            // this class.
            activity.handler.sendEmptyMessage(activity.msgCancelCode);
        }
    }
}
