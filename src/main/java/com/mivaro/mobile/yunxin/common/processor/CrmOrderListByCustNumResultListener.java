/*
 * Turns the by-customer-number order query result into a RobotOrderEntity and routes it back
 * through CrmOrderListByCustNumProcessor.sendResult. A successful result passes its data with id
 * 458791. A null or failed result passes null with id 458792. The owner then chooses between its
 * Handler and its callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

public class CrmOrderListByCustNumResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The processor whose sendResult receives every outcome. It is never null after construction.
     */
    final CrmOrderListByCustNumProcessor owner;

    CrmOrderListByCustNumResultListener(CrmOrderListByCustNumProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, patchRedirect, false, 14644, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        RobotOrderEntity robotOrderEntity = null;
        if (suningNetResult != null && suningNetResult.isSuccess()) {
            // Success results are assumed to be DataNetResult. A different subtype throws
            // ClassCastException before anything is sent.
            DataNetResult simpleNetResult = (DataNetResult) suningNetResult;
            if (simpleNetResult != null) {
                // A payload of any other type throws ClassCastException here. A null payload gives
                // a null entity that is still sent with the success id.
                robotOrderEntity = (RobotOrderEntity) simpleNetResult.getData();
            }
            SuningLog.i("QueryCrmOrderListByCustNumProcessor", "_fun#onResult:result success , orderList : " + robotOrderEntity);
            owner.sendResult(458791, robotOrderEntity);
        } else {
            SuningLog.w("QueryCrmOrderListByCustNumProcessor", "_fun#onResult:suningNetResult is null");
            // The failure id is sent with no entity. For example, a network error leads to
            // sendResult(458792, null).
            owner.sendResult(458792, null);
        }
    }
}
