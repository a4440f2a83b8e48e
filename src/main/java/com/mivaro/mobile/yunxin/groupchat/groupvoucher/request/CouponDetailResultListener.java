/*
 * Maps the outcome of a CouponDetailRequest onto that request's callback.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.request;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponDetailEntity;

public class CouponDetailResultListener implements SuningNetTask.OnResultListener {

    final CouponDetailRequest request;

    CouponDetailResultListener(CouponDetailRequest request) {
        this.request = request;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (request.callback == null) {
            return;
        }

        // A transport failure and an absent payload both end in onSuccess(null), which the screen
        // treats as no detail. Only an entity whose isSuccess is false reaches onFailure, with its
        // error message.
        if (result != null && result.isSuccess()) {
            // The cast relies on a successful result being a DataNetResult that holds the
            // CouponDetailEntity named by getBeanClass.
            CouponDetailEntity data = (CouponDetailEntity) ((DataNetResult) result).getData();
            if (data == null) {
                request.callback.onSuccess(null);
            } else if (data.isSuccess()) {
                request.callback.onSuccess(data.getDetail());
            } else {
                request.callback.onFailure(data.getErrorMessage());
            }
        } else {
            SuningLog.w(CouponDetailRequest.tag, "_fun#onResult:result is empty");
            request.callback.onSuccess(null);
        }
    }
}
