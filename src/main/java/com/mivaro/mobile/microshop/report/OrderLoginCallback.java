/*
 * Bridges CustNumHelper to OrderListFragment: a non-empty member number becomes the fragment's
 * search key, which starts a reload from page 0, while a null or empty number is dropped and
 * nothing loads.
 */
package com.mivaro.mobile.microshop.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

public class OrderLoginCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderListFragment fragment;

    OrderLoginCallback(OrderListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onBack(String custNo) {
        if (PatchProxy.proxy(new Object[]{custNo}, this, changeQuickRedirect, false, 10830, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(custNo)) {
            this.fragment.setSearchKey(custNo);
        }
    }
}
