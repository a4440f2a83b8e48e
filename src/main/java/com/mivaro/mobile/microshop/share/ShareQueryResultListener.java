/*
 * Handles the commodity query started by ShareLoginCallback and decides which dialog the helper
 * shows. A successful result whose data has a non-empty commodity price shows the product dialog.
 * Success with no data, or with an empty price, shows the failure dialog, and a failed result
 * shows nothing. Every path past the null check clears the clipboard.
 */
package com.mivaro.mobile.microshop.share;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.model.CommodityInfo;

public class ShareQueryResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareLoginCallback parent;

    ShareQueryResultListener(ShareLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8296,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // A null result or task returns before clearing the clipboard, so the same text would be
        // queried again on the next queryShare.
        if (result == null || task == null) {
            return;
        }
        if (result.isSuccess()) {
            if (result.getData() != null) {
                // The data is cast without a type check, so the query task must deliver a
                // CommodityInfo here.
                CommodityInfo commodityInfo = (CommodityInfo) result.getData();
                if (TextUtils.isEmpty(commodityInfo.getCommodityPrice())) {
                    parent.owner.showTransferFailedDialog();
                    parent.owner.clearClipboard();
                } else {
                    parent.owner.showShareDialog(commodityInfo);
                    parent.owner.clearClipboard();
                }
            } else {
                parent.owner.showTransferFailedDialog();
                parent.owner.clearClipboard();
            }
        } else {
            // A failed query shows no dialog but still clears the clipboard, so the same text is
            // not retried.
            parent.owner.clearClipboard();
        }
    }
}
