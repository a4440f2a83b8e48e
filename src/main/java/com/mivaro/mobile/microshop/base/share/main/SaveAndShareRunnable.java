/*
 * Runnable started on a new thread by BarCodeShareActivity.shareBitmap: it saves the bitmap
 * through ShareUtil under a timestamped name and sends the saved file to the target chosen by
 * shareType.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

import java.io.File;

/**
 * 图片分享 Runnable
 */
public class SaveAndShareRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	final BarCodeShareActivity activity;
	final Bitmap bitmap;
	/**
	 * View id of the button that was pressed; the switch below maps each id to a share target.
	 */
	final int shareType;

	SaveAndShareRunnable(BarCodeShareActivity activity, final Bitmap bitmap, final int shareType) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.shareType = shareType;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7303,
				new Class[0], void.class).isSupported) {
			return;
		}
		// Naming the file by millisecond timestamp keeps successive captures from getting the same
		// file name.
		String picName = System.currentTimeMillis() + ".jpg";
		String picPath = ShareUtil.saveBitmap(bitmap, picName);
		switch (shareType) {
		case R.id.barcode_weixin_shareBtn:
			ShareUtil.sharePicToFriend(activity, new File(picPath));
			break;
		case R.id.barcode_weixin_friend_shareBtn:
			ShareUtil.sharePicToTimeLine(activity, new File(picPath), "");
			break;
		case R.id.barcode_qq_shareBtn:
			ShareUtil.sharePicToQQ(activity, new File(picPath));
			break;
		// An unknown id still saves the image but shares nothing.
		default:
			break;
		}
	}
}
