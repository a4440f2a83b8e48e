/*
 * Network result listener that copies a trace id into the SaleService given at construction. When
 * the task's result is present and successful, its data is cast to String and passed to
 * setTraceId.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.sale.SaleService;

public class BaseApiTraceIdResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApi baseApi;
    final SaleService saleService;

    BaseApiTraceIdResultListener(BaseApi api, SaleService saleService2) {
        this.baseApi = api;
        this.saleService = saleService2;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        // A null or failed result leaves the current trace id unchanged. The data of a successful
        // result must be a String or null, or the cast throws.
        if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 11509, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && suningNetResult != null && suningNetResult.isSuccess()) {
            this.saleService.setTraceId((String) suningNetResult.getData());
        }
    }
}
