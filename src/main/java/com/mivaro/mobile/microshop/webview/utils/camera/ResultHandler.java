/*
 * Handler on a given looper that ends TakePhotoActivity with the upload outcome. It hides the
 * loading view for any message. For codes 1101 and 1102 it returns RESULT_OK with a picUrl extra
 * and finishes.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 上传照片的结果处理<br>
 */
public class ResultHandler extends Handler {
    public static ChangeQuickRedirect redirect;
    
    final TakePhotoActivity activity;
    
    ResultHandler(TakePhotoActivity activity, Looper looper) {
    	super(looper);
		this.activity = activity;
	}
    
    @Override
	public void handleMessage(Message msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, redirect, false, 11715, new Class[]{Message.class}, Void.TYPE).isSupported) {
	        return;
	    }
		
		activity.hideLoadingView();

		Intent intent = null;
		switch (msg.what) {
		// Code 1101 returns an empty picUrl.
		case 1101:
			intent = new Intent();
			intent.putExtra("picUrl", "");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 1102:
			// Code 1102 takes the URL from msg.obj, using an empty string when it is null; any
			// other code leaves the activity open.
			String result = msg.obj != null ? (String)msg.obj : "";
			intent = new Intent();
			intent.putExtra("picUrl", result);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
