/*
 * Relays a network task's result to ProductTabAdapter.onAddResult, together with the view captured
 * when this listener was created. The owner therefore gets that view alongside the task and
 * result.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 网络请求结果回调
 */

public class NetResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProductTabAdapter owner;
    final View view;

    NetResultListener(ProductTabAdapter owner,View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9378,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // Passed through unchanged; neither task nor result is inspected here.
        owner.onAddResult(task,result,view);
    }
}
