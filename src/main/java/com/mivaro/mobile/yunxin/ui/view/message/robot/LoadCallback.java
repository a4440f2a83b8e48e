/*
 * Receives the reply to a page request started by LoadMoreClickListener, has the adapter append
 * it, then sets the footer from the adapter's page counters.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.processor.SxyProductListProcessor;

public class LoadCallback implements SxyProductListProcessor.SxyProductListCallback {
    public static ChangeQuickRedirect redirectSlot;
    final LoadMoreClickListener parent;

    LoadCallback(LoadMoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSxyProductList(BeanNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, redirectSlot, false, 17665, new Class[]{BeanNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A failed reply has already stepped currentPage back inside analysisRobotData, so the
        // footer returns to its view-more state; on page 3 of 3 it shows the end text instead.
        parent.adapter.analysisRobotData(result);
        if (parent.adapter.currentPage < parent.adapter.totalPages) {
            parent.adapter.showLoadMore(parent.holder);
        } else {
            parent.adapter.showNoMore(parent.holder);
        }
    }
}
