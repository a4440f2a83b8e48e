/*
 * Click handler that dismisses the activity's linkWarningDialog and then records the current
 * barcodeText as a new history entry. The record is first handed to the activity's historyManager
 * and then saved through BarcodeHistoryManager.getInstance.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

/**
 * 保存点击事件
 */
public class SaveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    SaveClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3402, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.linkWarningDialog.dismiss();
        BarcodeRecord barcodeRecord = new BarcodeRecord();
        // Only scanImg is filled, with the raw barcode text; this is the value
        // ScanCodeHistoryActivity later passes to deleteRecord.
        barcodeRecord.setScanImg(this.activity.barcodeText);
        this.activity.historyManager.handleScanResult(barcodeRecord);
        BarcodeHistoryManager.getInstance(this.activity).save(barcodeRecord);
    }
}
