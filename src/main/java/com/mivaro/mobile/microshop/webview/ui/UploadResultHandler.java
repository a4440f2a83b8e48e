/*
 * Receives the outcome of the upload started from the grid and acts on that activity through the
 * click listener it holds. The loading view is hidden first in every case. An error keeps the grid
 * open, while success sends the server's response back through the folder list.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;

public class UploadResultHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UploadClickListener clickListener;

    UploadResultHandler(UploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11600, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // Hidden for every message, including codes not handled below.
            this.clickListener.activity.hideLoadingView();
            switch (msg.what) {
                // 1101 shows the error text if present and leaves the grid open with its
                // selection.
                case 1101:
                    if (msg.obj != null) {
                        String errorMsg = (String) msg.obj;
                        SuningToast.showMessage(this.clickListener.activity, errorMsg);
                    }
                    break;
                case 1102:
                    String response = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("picsUrlOnServer", response);
                    // Result code 1, unlike RESULT_OK, tells PicFromFolders1Activity that an
                    // upload finished. It forwards this intent to its own caller and closes, so
                    // both screens go away.
                    this.clickListener.activity.setResult(1, intent);
                    this.clickListener.activity.selectedPaths.clear();
                    this.clickListener.activity.updateConfirmState();
                    this.clickListener.activity.finish();
            }

        }
    }
}
