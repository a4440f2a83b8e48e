/*
 * Uploads the selected pictures from the folder list when the header confirm action is tapped. It
 * reads the server URL and the selection directly from the activity. It passes the outcome to an
 * UploadHandler, which keeps this listener so it can reach the activity again.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;

public class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicFromFolders1Activity activity;

    ConfirmClickListener(PicFromFolders1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The upload is skipped when a patch takes over this method or when nothing is selected.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11584, new Class[]{View.class}, Void.TYPE).isSupported && this.activity.selectedPaths != null && this.activity.selectedPaths.size() > 0) {
            this.activity.showLoadingView();
            ImageUploader uploader = new ImageUploader();
            uploader.uploadAsync(this.activity.serverUrl, this.activity.selectedPaths, new UploadHandler(this));
        }
    }
}
