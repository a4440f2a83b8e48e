/*
 * Lets an activity get a square group avatar: the user picks an image from the gallery or through
 * SystemPhotoSelector, the image goes through the system crop activity, and the decoded result is
 * passed to an ImageUploadCallback. The host activity must forward its onActivityResult calls
 * here, because each step after launching an intent continues only from the request code that
 * comes back. Results under the system-photo request code are resolved to a file by
 * SystemPhotoSelector and then cropped. The crop output path lives in a static field, so the crop
 * result is read from the file created by the latest cropImage call.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupImageCallbacks;
import com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector;

import java.io.File;

/**
 * desc : 群头像选择器类，封装选择和裁剪图片的逻辑
 */
public class AvatarPicker {

    private final Activity activity;
    private GroupImageCallbacks.ImageUploadCallback callback;

    /**
     * Only the first non-null callback is kept and later calls are ignored; passing null leaves
     * the slot open for a later call.
     */
    public void setCallback(GroupImageCallbacks.ImageUploadCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public AvatarPicker(Activity act) {
        this.activity = act;
    }

    /**
     * 在数据目录下生成裁剪图片的保存路径
     */
    private String createImageFilePath() {
        // Each call builds a new name from the current time in milliseconds, <data
        // directory>img/<millis>.jpg, so successive crops get separate files unless made in the
        // same millisecond.
        return PathUtils.getDataDirectory() + "img/" + System.currentTimeMillis() + ".jpg";
    }

    public void openCamera() {
        SystemPhotoSelector.getInstance().startCamera(SystemPhotoSelector.generateFileName("jpg"), activity);
    }

    /**
     * Static, so it is shared by all instances; getCameraUri yields a Uri only while this is
     * non-null, and a null Uri makes cropImage report failure.
     */
    private static File cameraFile = null;

    private Uri getCameraUri() {
        if (cameraFile != null) {
            return getFileUri(cameraFile);
        } else {
            return null;
        }
    }

    /** From Android N on, a content Uri of the app's file provider; before it, a file Uri. */
    private Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a provider declared with this authority that covers the file's directory; on N
            // and later the crop app receives this content Uri.
            return FileProvider.getUriForFile(activity, "com.camera.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Static, so the crop result read in onActivityResult uses the file set by the most recent
     * cropImage call on any instance.
     */
    private static File cropFile = null;

    /**
     * A null source is reported as a failure through notifyCancel instead of opening the crop
     * screen.
     */
    private void cropImage(Uri imageUri) {
        if (null == imageUri) {
            notifyCancel();
            return;
        }
        cropFile = new File(createImageFilePath());
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            // Asks for a 1:1 crop scaled to 250 by 250 pixels and saved as JPEG into cropFile;
            // return-data is false, so the image is written to that file rather than returned in
            // the result Intent.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            if (Build.VERSION.SDK_INT >= 24) {
                // Content Uris from FileProvider cannot be read by the crop app without this read
                // grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri uri = Uri.fromFile(cropFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (Exception e) {
            SuningLog.d("@@打开系统裁剪工具异常@@" + e);
            //打开裁剪工具失败时，直接返回原图
            String imagePath = imageUri.getPath();
            Bitmap bitmap = decodeBitmap(imagePath);
            if (bitmap != null) {
                notifyResult(bitmap, imagePath);
            } else {
                notifyCancel();
            }
        }
    }

    final void notifyCancel() {
        if (callback != null) {
            callback.onImageFailed();
        }
    }

    private Bitmap getCropBitmap() {
        // 裁剪后的图片文件
        return decodeBitmap(cropFile.getAbsolutePath());
    }

    private Bitmap decodeBitmap(String imagePath) {
        if (TextUtils.isEmpty(imagePath))
            return null;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes at half width and half height, so a 250 by 250 crop comes back as 125 by 125; an
        // empty path returns null without reading the disk.
        option.inSampleSize = 2;
        return BitmapFactory.decodeFile(imagePath, option);
    }

    private String getCropPath() {
        return cropFile.getAbsolutePath();
    }

    public void openGallery() {
        if (!PathUtils.isSdcardMounted()) {
            Toast.makeText(activity, "SD卡不存在!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent it = new Intent(Intent.ACTION_PICK);
            it.setType("image/*");
            activity.startActivityForResult(it, REQUEST_CODE_GALLERY);
        }catch (Exception e){
            Toast.makeText(activity, "启动相册失败，请检查设备并开放读取内存卡权限", Toast.LENGTH_LONG).show();
            SuningLog.e("OpenCameraUtils : ","_fun#selectFromCamera:"+e);
        }
    }

    /**
     * Camera, gallery and crop results are acted on only with RESULT_OK, and other result codes
     * for them produce no callback; system-photo results are passed on whatever the result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
        	cropImage(getCameraUri());
        } else if (requestCode == REQUEST_CODE_GALLERY
                && resultCode == Activity.RESULT_OK) {
            // A gallery result without an Intent is dropped with no failure callback.
            if (null != data) {
                cropImage(data.getData());
            }
        } else if (requestCode == REQUEST_CODE_CROP
                && resultCode == Activity.RESULT_OK) {
            // Reads the bitmap and the path from the file the crop Intent was told to write to.
            notifyResult(getCropBitmap(), getCropPath());
        } else if (requestCode == REQUEST_CODE_SYSTEM_PHOTO) {
            handlePluginResult(data, requestCode, resultCode);
        }
    }

    private void handlePluginResult(Intent data, int requestCode, int resultCode) {
        SystemPhotoSelector.getInstance().handleActivityResult(activity, requestCode, resultCode, data, new SystemPhotoSelector.FileSelectListener() {
            @Override
            public void onFileSelected(File file) {
                // A null file from the selector is reported as a failure; otherwise the file goes
                // through the same crop step as gallery picks.
                if (file != null) {
                    cropImage(getFileUri(file));
                } else {
                    notifyCancel();
                }
            }
        });
    }

    private void notifyResult(Bitmap bm, String filePath) {
        if (callback != null) {
            callback.onImageReady(bm, filePath);
        }
    }

    /**
     * onActivityResult matches these codes to decide which step a returning result belongs to.
     */
    private static final int REQUEST_CODE_CAMERA = 10010;

    private static final int REQUEST_CODE_GALLERY = 10012;

    private static final int REQUEST_CODE_CROP = 10013;

    private static final int REQUEST_CODE_SYSTEM_PHOTO = 3023;
}
