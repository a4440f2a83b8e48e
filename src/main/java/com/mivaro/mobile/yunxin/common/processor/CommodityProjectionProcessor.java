/*
 * Sends a commodity projection request built from a GoodsShadowResultEntity and a tracking string,
 * and reports the outcome to a CommodityProjectionCallback. The CommodityProjectionListener
 * created with this object calls notifyCallback, which chooses onSuccess or onFailure from the
 * result's success flag.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.task.CommodityProjectionTask;

/**
 * 商品投影Processor
 */
public class CommodityProjectionProcessor {
    private Context context;
    private CommodityProjectionCallback callback;
    /**
     * One listener per processor, created with this instance so it can call back into
     * notifyCallback.
     */
    private SuningNetTask.OnResultListener resultListener = new CommodityProjectionListener(this);

    public CommodityProjectionProcessor(Context context, CommodityProjectionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call runs a new CommodityProjectionTask. The result arrives later, asynchronously,
     * through resultListener, not as a return value.
     */
    public void requestCommodityProjection(GoodsShadowResultEntity goodsShadowResult, String prdTrackMsg) {
        CommodityProjectionTask task = new CommodityProjectionTask(context);
        task.setRequestParams(goodsShadowResult, prdTrackMsg);
        SuningLog.i("GetCommodityProjectionProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * With a null callback the result is dropped. Both branches hand over the same entity, which
     * may be null.
     */
    void notifyCallback(boolean isSuccess, GoodsShadowResultEntity goodsShadowResult) {
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(goodsShadowResult);
            } else {
                callback.onFailure(goodsShadowResult);
            }
        }
    }

    /**
     * onFailure also receives the payload, so an implementer can inspect what the server returned
     * with a failed result.
     */
    public interface CommodityProjectionCallback {
        void onSuccess(GoodsShadowResultEntity contact);

        void onFailure(GoodsShadowResultEntity contact);
    }
}
