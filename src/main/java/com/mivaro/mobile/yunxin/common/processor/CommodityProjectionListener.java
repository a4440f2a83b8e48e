/*
 * Turns the commodity projection response into a success or failure call on
 * CommodityProjectionProcessor. Either way the result payload is passed on, cast to
 * GoodsShadowResultEntity.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;

/**
 * 商品投影回调处理
 */

public class CommodityProjectionListener implements SuningNetTask.OnResultListener {

    final CommodityProjectionProcessor processor;

    CommodityProjectionListener(CommodityProjectionProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A null result is only logged, and neither callback method runs.
        if (result == null) {
            SuningLog.w("GetCommodityProjectionProcessor", "_fun#onResult:result is empty");
        } else {
            GoodsShadowResultEntity goodsShadowResult;
            if (!result.isSuccess()) {
                // The payload is read even when the request failed, so onFailure may receive a
                // filled entity or null.
                goodsShadowResult = (GoodsShadowResultEntity) result.getData();
                processor.notifyCallback(false, goodsShadowResult);
            } else {
                goodsShadowResult = (GoodsShadowResultEntity) result.getData();
                processor.notifyCallback(true, goodsShadowResult);
            }
        }
    }
}
