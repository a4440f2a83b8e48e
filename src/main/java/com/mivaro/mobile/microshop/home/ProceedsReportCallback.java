/*
 * Continues the report load once the user query started in ProceedsFragment.onActivityCreated
 * finishes. A successful query runs a ReportDataTask for the now-known customer number through the
 * fragment, whose onNetResult then fills in the income views.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.report.task.ReportDataTask;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

//处理userCallback的回调，保证页面正常刷新
public class ProceedsReportCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    ProceedsReportCallback(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9114, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            owner.executeNetTask(new ReportDataTask().setReportCode(owner.getUserService().getCustNum()));
        }
    }

    @Override
    public void onQueryFail(int i, String errorMsg) {

    }
}
