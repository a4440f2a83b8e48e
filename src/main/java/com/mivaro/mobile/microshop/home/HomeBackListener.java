/*
 * Receives a customer number from CustNumHelper and passes it to the RightsFragment to request
 * that customer's grade info.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

public class HomeBackListener implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RightsFragment fragment;

    HomeBackListener(RightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBack(String customerNo) {
        if (PatchProxy.proxy(new Object[]{customerNo}, this, changeQuickRedirect, false, 8977,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // customerNo is forwarded unchecked, so null or empty values reach requestGradeInfo as
        // they are.
        fragment.requestGradeInfo(customerNo);
    }
}
