/*
 * Receives results of network tasks. For the member id task only, it stores the MemberIdBean under
 * the "union_id" key in SuningSP and then forwards it to the helper's memberIdListener. A result
 * from any other task, a failed result, or a result without data is ignored.
 */
package com.mivaro.mobile.microshop.mine.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.mine.bean.MemberIdBean;

public class MemberIdResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CustNumHelper presenter;

    MemberIdResultListener(CustNumHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10021, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (task != null && result != null) {
            // Results from tasks with any other id are dropped. The cast relies on this task's
            // data being a MemberIdBean.
            if (task.getId() == 5579281 && result.isSuccess() && result.getData() != null) {
                MemberIdBean data = (MemberIdBean) result.getData();
                SuningSP.getInstance().putObject("union_id", data);
                // The bean is saved before the listener check, so it is stored even when no
                // listener is set.
                if (this.presenter.memberIdListener != null) {
                    this.presenter.memberIdListener.onMemberId(data);
                }
            }

        }
    }
}
