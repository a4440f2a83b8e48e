/*
 * Sends a download's current state as a local broadcast to receivers inside the same app process.
 */
package com.mivaro.mobile.download.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;

/**
 * Download notice broadcast
 */
public class DownloadBroadcaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the record's noticeAction as the Intent action and attaches the record itself, as a
     * Parcelable, under EXTRA_DOWNLOAD_INFO. A null download sends nothing.
     */
    public static void sendDownloadBroadcast(Context context, DownloadInfo download) {
        if (PatchProxy.proxy(new Object[]{context, download}, null, changeQuickRedirect, true, 3165, new Class[]{Context.class, DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (download != null) {
			Intent i = new Intent();
			i.setAction(download.getNoticeAction());
			i.putExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO, download);
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
		}
    }
}
