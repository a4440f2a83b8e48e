/*
 * Passes the customer number from CustNumHelper's callback to
 * AddExperienceUtil.addExperienceOncePerDay, which checks the day and sends the request; the
 * package-private constructor keeps creation inside this package.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

/**
 * 添加用户经验回调
 */
public final class ExperienceCallback implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    ExperienceCallback() {
    }

    @Override
    public void onBack(String custNum) {
        if (PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 11065, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AddExperienceUtil.addExperienceOncePerDay(custNum);
    }
}
