/*
 * Lets the user take a photo or pick an image, and then hands that image to a crop activity.
 * showDialog() opens a reused SelectPictureDialog whose buttons all go to mImageListener. That
 * listener starts either the camera (request 1015) or a content picker (request 1014) on the
 * activity. The activity's result is passed to handlePicResult, which finds the image URI and
 * calls gotoPictureCutting. The crop writes a 200 by 200 image to fileOutPath and returns with
 * REQUEST_CODE_CUT.
 */
package com.mivaro.mobile.ucwv.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片对话框
 * 
 */
public class SelectPicture {
	Activity mActivity;
	SelectPictureDialog mUpdatePicDialog;
    public static ChangeQuickRedirect changeQuickRedirect;

	public SelectPicture(Activity act) {
		mActivity = act;
	}

	/**
	 * 显示选择图片对话框
	 */
	public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// The dialog is built once and shown again on later calls, with the same listener.
		if (mUpdatePicDialog == null) {
			mUpdatePicDialog = new SelectPictureDialog(mActivity, mImageListener);
		}
		mUpdatePicDialog.show();
	}

	public void setFileOutPath(String fileOutPath){
		this.fileOutPath = fileOutPath;
	}
	/**
	 * Target file for the cropped image. It stays empty until setFileOutPath is called, so that
	 * call must come before a crop starts.
	 */
	private String fileOutPath = "";
	
	private View.OnClickListener mImageListener = new View.OnClickListener() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13203, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
			if (v.getId() == R.id.btn_picture_selectfrom_camera) {
				try {
					File path = Utils.getImageFilePath(mActivity);
					// If the image directory cannot be written, the user is asked to insert
					// storage and the camera is not started. Any exception in these steps shows a
					// camera error instead.
					if (path.canWrite()) {
						SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
						// The name is kept in the fileName field so that handlePicResult can
						// rebuild the photo's URI when the camera returns no data.
						fileName = timeStampFormat.format(new Date()) + ".jpg";
						mActivity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE").putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, fileName))), 1015);
					} else {
						SuningToast.showMessage(mActivity, R.string.insert_sdcard);
					}
				} catch (Exception e) {
					SuningToast.showMessage(mActivity, R.string.camera_is_not_available);
				}
				// The dialog closes on both camera paths, whether or not the camera started.
				mUpdatePicDialog.dismiss();
			} else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.GET_CONTENT");
				intent.addCategory("android.intent.category.OPENABLE");
				intent.setType("image/*");
				mActivity.startActivityForResult(intent, 1014);
				mUpdatePicDialog.dismiss();
			} else {
				// Any other click, such as the cancel button, closes the dialog if it is still
				// showing.
				if (mUpdatePicDialog.isShowing()) {
					mUpdatePicDialog.dismiss();
				}
			}
		}
	};

	public static final int REQUEST_CODE_CUT = 241;

	public void handlePicResult(int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 13201, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
		Uri uri;
		// A null intent is treated as the camera case, so the URI is rebuilt from path and
		// fileName. Otherwise the picked image's URI comes from the intent, and requestCode plays
		// no part in the choice.
		if (data == null) {
			File path = Utils.getImageFilePath(mActivity);
			uri = Uri.fromFile(new File(path, fileName));
		} else {
			uri = data.getData();
		}
		gotoPictureCutting(uri, 200, 200);
	}

	String fileName = "";

	public void gotoPictureCutting(Uri uri, int heigth, int width) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(heigth), new Integer(width)}, this, changeQuickRedirect, false, 13202, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// Devices whose model or device name starts with these prefixes get no crop activity, and
		// nothing further is started for them.
		if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp")) {
			// 华为P系列机型不进行裁剪
		} else {
			final Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", heigth);
			intent.putExtra("outputY", width);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileOutPath)));
			mActivity.startActivityForResult(intent, REQUEST_CODE_CUT);
		}
	}
}
