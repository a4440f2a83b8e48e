/*
 * Receives the customer number that ClipShareHelper.queryShare requested from CustNumHelper, and
 * starts a CommodityQueryTask for the current clipboard text with it. The task's result goes to
 * ShareQueryResultListener, which reaches the helper through this object's owner field.
 */
package com.mivaro.mobile.microshop.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.request.CommodityQueryTask;

public class ShareLoginCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ClipShareHelper owner;

    ShareLoginCallback(ClipShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBack(String custNum) {
        if (PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 8295,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        CommodityQueryTask task = new CommodityQueryTask();
        // The clipboard is read at this moment, not when queryShare was called.
        task.setParams(owner.getClipboardText(), custNum, 200);
        task.setLoadingType(0);
        task.setOnResultListener(new ShareQueryResultListener(this));
        task.execute();
    }
}
