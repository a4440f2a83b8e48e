/*
 * Callback for the customer-number lookup started by requestShareLink. When the number is
 * non-empty and a product detail exists, it logs the share through ShareLogTask. It picks a type
 * code and an extra id from the concrete class of the product detail.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.text.TextUtils;

import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.bean.ActionCreateShareBean;
import com.mivaro.mobile.microshop.popularize.bean.RedPacketsCreateShareBean;
import com.mivaro.mobile.microshop.popularize.share2.ShareLogTask;

public class ShareLinkCallback implements CustNumHelper.CustNoListener {
    final ShareDialogBase host;
    final String sourceCode;

    /**
     * times is passed through unchanged as the source code field of the log entry.
     */
    ShareLinkCallback(ShareDialogBase host, String times) {
        this.host = host;
        this.sourceCode = times;
    }

    @Override
    public void onBack(String customerNum) {
        if (!TextUtils.isEmpty(customerNum) && host.getProductDetail() != null) {
            ShareLogTask task = new ShareLogTask();
            // Activity shares use type "1" with the activity id, red-packet shares use "3" with
            // the red-packet id, and any other detail uses "0" with an empty id.
            if (host.getProductDetail() instanceof ActionCreateShareBean) {
                task.setParams(customerNum, "1", host.getProductDetail().getCommodityCode(),
                        host.getProductDetail().getSupplierCode(), sourceCode,
                        ((ActionCreateShareBean) host.getProductDetail()).getActivityId());
                task.execute();
            } else if (host.getProductDetail() instanceof RedPacketsCreateShareBean) {
                // 红包分享
                task.setParams(customerNum, "3", host.getProductDetail().getCommodityCode(),
                        host.getProductDetail().getSupplierCode(), sourceCode,
                        ((RedPacketsCreateShareBean) host.getProductDetail()).getRedPacketsID());
                task.execute();
            } else {
                task.setParams(customerNum, "0", host.getProductDetail().getCommodityCode(),
                        host.getProductDetail().getSupplierCode(), sourceCode, "");
                task.execute();
            }
        }
    }
}
