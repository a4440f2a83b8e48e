/*
 * Handles the network reply for one scanned barcode and sends CaptureActivity to either a full
 * commodity view or a barcode-only view. The scanned text is stamped onto each CommodityInfo it
 * shows, so the view carries the barcode even when the server supplies nothing.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.commodity.CommodityInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 扫码结果监听
 */
public class BarcodeResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;
    final String barcode;

    BarcodeResultListener(CaptureActivity captureActivity, String barcode) {
        this.activity = captureActivity;
        this.barcode = barcode;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 3404, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null result or a null task ends the call without showing anything.
        if (result != null) {
            if (task != null) {
                // Fallback object that holds only the barcode, used when the call failed or
                // returned no data.
                CommodityInfo barcodeOnly = new CommodityInfo();
                barcodeOnly.setBarcode(this.barcode);
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // The success payload must be a CommodityInfo or the cast throws
                        // ClassCastException; any barcode it carries is overwritten with the
                        // scanned one.
                        barcodeOnly = (CommodityInfo) result.getData();
                        barcodeOnly.setBarcode(this.barcode);
                        // TextUtils.isEmpty treats null and "" alike, so commodityCode "123" with
                        // an empty supplierCode still goes to the barcode-only view, though with
                        // the server's other fields kept.
                        if (TextUtils.isEmpty(barcodeOnly.getCommodityCode()) || TextUtils.isEmpty(barcodeOnly.getSupplierCode())) {
                            CaptureActivity.showBarcodeOnly(this.activity, barcodeOnly);
                            return;
                        }
                        CaptureActivity.showCommodityInfo(this.activity, barcodeOnly);
                    } else {
                        CaptureActivity.showBarcodeOnly(this.activity, barcodeOnly);
                    }
                } else {
                    CaptureActivity.showBarcodeOnly(this.activity, barcodeOnly);
                }
            }
        }
    }
}
