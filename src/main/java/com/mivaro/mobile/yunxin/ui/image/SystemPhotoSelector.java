/*
 * Launches the system camera to write a photo into a named file under imageDir. When the calling
 * activity gets its result, a File is handed to a FileSelectListener. The file name given to
 * startCamera is remembered in static state, so handleActivityResult must follow the launch it
 * belongs to. For picked content, getPathFromUri turns the returned Uri into a path: it tries a
 * helper chosen by the Uri prefix, then a media _data query.
 */
package com.mivaro.mobile.yunxin.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import java.io.File;

/**
 * 系统照片选择器
 */
public class SystemPhotoSelector {
    /**
     * Built once at class load from the data directory plus "img/"; every camera file and camera
     * result path here is resolved under it.
     */
    public static final String imageDir = (PathUtils.getDataDirectory() + "img/");
    /**
     * Starts as "temp.jpg" when the singleton is built and is replaced after each launch that does
     * not throw. Result handling rebuilds the file from it.
     */
    private static String pendingFileName;
    public static ChangeQuickRedirect patchRedirect;
    private static SystemPhotoSelector photoSelector;

    private SystemPhotoSelector() {
        pendingFileName = "temp.jpg";
        File dir = new File(imageDir);
        // The directory is created once, on the first getInstance; an exception from mkdirs is
        // only logged.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                SuningLog.e("SystemPhotoSelector", "_fun#SystemPhotoSelector:" + e);
                SuningLog.e("SystemPhotoSelector", e.getMessage());
            }
        }
    }


    public static SystemPhotoSelector getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 17125, new Class[0], SystemPhotoSelector.class);
        if (result.isSupported) {
            return (SystemPhotoSelector) result.result;
        }
        if (photoSelector == null) {
            photoSelector = new SystemPhotoSelector();
        }
        return photoSelector;
    }


    public void startCamera(String fileName, Activity activity) {
        if (PatchProxy.proxy(new Object[]{fileName, activity}, this, patchRedirect, false, 17126, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PathUtils.isSdcardMounted()) {
            Toast.makeText(activity, "SD卡不存在!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Opening and at once releasing the highest-numbered camera checks that one can be
            // opened. Any exception lands in the catch, which shows a toast and sends no intent.
            Camera.open(Camera.getNumberOfCameras() - 1).release();
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The "output" extra tells the camera app to write the picture to imageDir plus
            // fileName.
            cameraIntent.putExtra("output", Uri.fromFile(new File(imageDir + fileName)));
            activity.startActivityForResult(cameraIntent, 3023);
            // Set only after the launch call returns, so a failed launch keeps the previous name.
            pendingFileName = fileName;
        } catch (Exception e) {
            Toast.makeText(activity, "启动照相机失败，请检查设备并开放权限", Toast.LENGTH_LONG).show();
            SuningLog.e("SystemPhotoSelector", "_fun#selectFromCamera:" + e);
        }
    }


    /**
     * Adds a leading dot when ext has none, then prefixes the current millisecond time. At time
     * 1000, "jpg" gives "1000.jpg" and ".png" gives "1000.png".
     */
    public static String generateFileName(String ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, patchRedirect, true, 17128, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String temp = ext;
        if (!temp.contains(".")) {
            temp = "." + temp;
        }
        return System.currentTimeMillis() + temp;
    }


    /**
     * Acts only when resultCode is Activity.RESULT_OK. For 3023 it reports the pending file
     * without checking that it exists. For 3021 it reports only a non-empty resolved path. For
     * 3020 it shows a toast if the file is missing and never calls the listener.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, FileSelectListener selectListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data, selectListener}, this, patchRedirect, false, 17129, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, FileSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3023) {
                // Rebuilt from imageDir and the last pending name, so it points at the file
                // startCamera asked the camera to write.
                selectListener.onFileSelected(new File(imageDir + pendingFileName));
            } else if (requestCode == 3021) {
                if (data != null) {
                    String srcFilePath = getPathFromUri(activity, data.getData());
                    if (!TextUtils.isEmpty(srcFilePath)) {
                        selectListener.onFileSelected(new File(srcFilePath));
                    }
                }
            } else if (requestCode == 3020) {
                File f = new File(imageDir + pendingFileName);
                if (f == null || !f.exists()) {
                    Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Called with the chosen file from handleActivityResult.
     */
    public interface FileSelectListener {
        void onFileSelected(File file);
    }


    public String getPathFromUri(Activity activity, Uri uri) {
        String srcFilePath;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri}, this, patchRedirect, false, 17130, new Class[]{Activity.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!uri.toString().startsWith("content://media/")) {
            srcFilePath = FileBytesHelper.getFilePath(uri, activity);
        } else {
            srcFilePath = PathUtils.resolveSdcardUri(uri);
        }
        if (TextUtils.isEmpty(srcFilePath)) {
            return queryDataPath(uri, activity);
        }
        return srcFilePath;
    }


    public static String queryDataPath(Uri uri, Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, activity}, null, patchRedirect, true, 17131, new Class[]{Uri.class, Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // managedQuery leaves the cursor to the activity to manage, so it is not closed here.
        Cursor cursor = activity.managedQuery(uri, new String[]{"_data"}, (String) null, (String[]) null, (String) null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            // Returns the _data value of the first row, or "" when the cursor is null or empty. A
            // cursor without a _data column throws from getColumnIndexOrThrow.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
        }
        return result;
    }
}
