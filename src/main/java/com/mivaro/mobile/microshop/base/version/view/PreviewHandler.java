/*
 * Shows the preview-download success toast when it receives message 100. DownloadReceiver passes
 * one of these to NativeResourceManager for preview resources. It runs on the Looper of the thread
 * that constructs it.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;

public class PreviewHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final DownloadReceiver receiver;

    PreviewHandler(DownloadReceiver downloadReceiver, Context context) {
        this.receiver = downloadReceiver;
        this.context = context;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7602, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (message.what) {
            case 100:
                SuningToast.showMessage(this.context, R.string.static_resource_cache_preview_download_success);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
