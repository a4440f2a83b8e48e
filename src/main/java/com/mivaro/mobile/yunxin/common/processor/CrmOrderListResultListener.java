/*
 * Parses the page-of-orders result into a list of OrderDetailEntity and passes it to
 * CrmOrderListProcessor.sendResult. A successful result gives id 458791 with the list. A null or
 * failed result gives id 458792 with null. The Handler receiver has to check Message.obj for null
 * even on success, because a successful response can carry no data.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.List;

public class CrmOrderListResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final CrmOrderListProcessor owner;
    CrmOrderListResultListener(CrmOrderListProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, patchRedirect, false, 14649, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null until a successful result with data is read.
        List<OrderDetailEntity> mOrderList = null;
        if (suningNetResult != null && suningNetResult.isSuccess()) {
            // This always holds inside the outer check, so every successful result reaches
            // sendResult.
            if (suningNetResult.isSuccess()) {
                DataNetResult simpleNetResult = (DataNetResult) suningNetResult;
                if (simpleNetResult != null) {
                    // The cast is unchecked. Elements that are not OrderDetailEntity only fail
                    // when the handler's receiver reads them.
                    mOrderList = (List<OrderDetailEntity>) simpleNetResult.getData();
                }
                SuningLog.i("QueryCrmOrderListProcessor", "_fun#onResult:result success , orderList : " + mOrderList);
                owner.sendResult(458791, mOrderList);
            }
        } else {
            SuningLog.w("QueryCrmOrderListProcessor", "_fun#onResult:suningNetResult is null");
            // For example, a null result from the task becomes sendResult(458792, null).
            owner.sendResult(458792, null);
        }
    }
}
