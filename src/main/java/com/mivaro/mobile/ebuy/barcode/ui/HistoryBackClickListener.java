/*
 * Title-bar click handler for the history screen that calls backToCapture, which starts a new
 * CaptureActivity and finishes the history screen; a supported Robust patch replaces this.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扫码历史返回事件
 */
public class HistoryBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ScanCodeHistoryActivity activity;

    HistoryBackClickListener(ScanCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3426, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.backToCapture();
    }
}
