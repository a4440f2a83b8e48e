/*
 * Forwards the result of the commodity query started by AddToCartClickListener, unchanged, to
 * SimilarCommodityAdapter.onAddToCartResult. It reaches that adapter through the click listener's
 * adapter field.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class AddToCartResultListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect redirect;
    final AddToCartClickListener clickListener;

    AddToCartResultListener(AddToCartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // As in the other listeners, a supported PatchProxy call replaces this body and the
        // adapter is not called.
        if (PatchProxy.proxy(new Object[]{task, result}, this, redirect, false, 10572, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        clickListener.adapter.onAddToCartResult(task, result);
    }
}
