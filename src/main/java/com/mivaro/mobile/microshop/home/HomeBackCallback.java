package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.microshop.network.StoreCombinationTask;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.utils.CommonUtil;

public class HomeBackCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    HomeBackCallback(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBack(String custNo) {
        if (PatchProxy.proxy(new Object[]{custNo}, this, patchRedirect, false, 9062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StoreCombinationTask task = new StoreCombinationTask();
        task.setId(8707);
        task.setLoadingType(1);
        task.setParams(custNo, CommonUtil.getDefaultCityCode(), "200", "200");
        owner.executeNetTask(task);
    }
}
