/*
 * Converts an order-detail network result into a list and passes it to the owning
 * CrmOrderDetailProcessor's callback. Success and failure both go through onSuccess. A failed or
 * null result, and a successful one with no data, all arrive as null, so callers must treat null
 * as "nothing to show".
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

public class CrmOrderDetailResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final CrmOrderDetailProcessor owner;
    CrmOrderDetailResultListener(CrmOrderDetailProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, patchRedirect, false, 14641, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null unless a successful result carries data. This gives the failure branch and an
        // empty success the same outcome.
        List<OrderDetailEntity> mOrderList = null;
        if (suningNetResult != null && suningNetResult.isSuccess()) {
            // Success results are assumed to be DataNetResult. The later null check cannot fail,
            // because a null result never reaches this branch.
            DataNetResult simpleNetResult = (DataNetResult) suningNetResult;
            if (simpleNetResult != null) {
                // This cast is unchecked. A payload that is not a list of OrderDetailEntity only
                // fails later, when the caller reads its elements.
                mOrderList = (List<OrderDetailEntity>) simpleNetResult.getData();
            }
            SuningLog.i("QueryCrmOrderDetailByOrderNumProcessor", "_fun#onResult:result success , orderList : " + mOrderList);
            if (owner.callback != null) {
                owner.callback.onSuccess(mOrderList);
            }
        } else {
            SuningLog.w("QueryCrmOrderDetailByOrderNumProcessor", "_fun#onResult:suningNetResult is null");
            if (owner.callback != null) {
                // Failure is reported as onSuccess(null), because the callback interface has no
                // error method.
                owner.callback.onSuccess(null);
            }
        }
    }
}
