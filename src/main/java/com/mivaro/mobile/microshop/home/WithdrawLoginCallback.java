/*
 * Receives the customer number fetched by ProceedsFragment.openLoginForWithdraw and sends an
 * AutonymAuthTask for it. Task id 8725 routes the answer in ProceedsFragment.onNetResult to the
 * branch that either shows the withdraw page or loads the balance.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.withdraw.task.AutonymAuthTask;

public class WithdrawLoginCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    WithdrawLoginCallback(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBack(String custNumber) {
        if (!PatchProxy.proxy(new Object[]{custNumber}, this, changeQuickRedirect, false, 9115, new Class[]{String.class}, Void.TYPE).isSupported) {
            AutonymAuthTask authTask = new AutonymAuthTask();
            authTask.setCustNum(custNumber);
            authTask.setId(8725);
            authTask.setLoadingType(0);
            owner.executeNetTask(authTask);
        }
    }
}
