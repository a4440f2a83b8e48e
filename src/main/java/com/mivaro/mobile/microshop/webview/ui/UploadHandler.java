/*
 * Receives the outcome of the upload started from the folder list and acts on that activity
 * through the listener it was built with. The loading view is hidden first in every case. An error
 * leaves the screen and selection as they were, while success returns the server's response to the
 * folder list's caller.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;

public class UploadHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ConfirmClickListener listener;

    UploadHandler(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11585, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // Hidden for every message, including codes not handled below.
            this.listener.activity.hideLoadingView();
            switch (msg.what) {
                // 1101 shows the error text when one is given and leaves the screen and selection
                // unchanged.
                case 1101:
                    if (msg.obj != null) {
                        String errorMsg = (String) msg.obj;
                        SuningToast.showMessage(this.listener.activity, errorMsg);
                    }
                    break;
                case 1102:
                    // 1102 returns the response text as picsUrlOnServer with RESULT_OK, then
                    // empties the selection, refreshes the header and closes the screen.
                    String response = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("picsUrlOnServer", response);
                    this.listener.activity.setResult(Activity.RESULT_OK, intent);
                    this.listener.activity.selectedPaths.clear();
                    this.listener.activity.updateConfirmState();
                    this.listener.activity.finish();
            }

        }
    }
}
