/*
 * Starts uploading the grid's selection from its header confirm action, showing the loading view
 * first; UploadResultHandler receives the outcome.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;

public class UploadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicFromFolders2Activity activity;

    UploadClickListener(PicFromFolders2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no empty check here, because updateConfirmState keeps this action disabled
        // while nothing is selected.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11599, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.showLoadingView();
            ImageUploader uploader = new ImageUploader();
            uploader.uploadAsync(this.activity.serverUrl, this.activity.selectedPaths, new UploadResultHandler(this));
        }
    }
}
