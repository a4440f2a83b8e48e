/*
 * Caches one image URL to a local file through SuningImageUtil.cacheImage and stores the path on
 * the activity's wxShareBean. On success it adds the URL to smallProgramCheckedUrls; an empty
 * result files a business exception report.
 */
package com.mivaro.mobile.microshop.popularize;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;

/**
 * 小程序缓存任务, 把图片缓存到本地文件
 */
public class PgShareCacheRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CreatePGShareActivity activity;
	final String imageUrl;

	PgShareCacheRunnable(CreatePGShareActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 10452, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The caching work runs inside run(), so the thread that runs this task does it.
		// fileInSDCard is overwritten even when the result is empty.
		this.activity.wxShareBean.fileInSDCard = SuningImageUtil.cacheImage(this.imageUrl);
		// A null path and an empty path both count as failure, and then the URL is not added.
		if (!TextUtils.isEmpty(this.activity.wxShareBean.fileInSDCard)) {
			this.activity.smallProgramCheckedUrls.add(this.imageUrl);
		} else {
			ExceptionReporter.reportBusiException(CreatePGShareActivity.class, "", "tuike-share-1003", "分享页-小程序合成失败");
		}
	}
}
