/*
 * Receives the reply to a next-page query started from the footer, reaching the adapter and footer
 * holder through the footer listener it holds.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.processor.SxyProductListProcessor;

public class LoadMoreCallback implements SxyProductListProcessor.SxyProductListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FooterClickListener footerClick;

    LoadMoreCallback(FooterClickListener footerClick) {
        this.footerClick = footerClick;
    }

    @Override
    public void onSxyProductList(BeanNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{netResult}, this, changeQuickRedirect, false, 17645, new Class[]{BeanNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // analysisRobotData appends the new items or rolls currentPage back, and the footer state
        // is then chosen from the updated counters. A failed load of page 3 of 3 goes back to page
        // 2 and offers view-more again.
        footerClick.adapter.analysisRobotData(netResult);
        if (footerClick.adapter.currentPage < footerClick.adapter.totalPages) {
            footerClick.adapter.showViewMore(footerClick.holder);
        } else {
            footerClick.adapter.showNoMore(footerClick.holder);
        }
    }
}
