/*
 * Deferred routing for deep-link launches. It passes 3, the activity's ad type code and ad id, and
 * the parsed query bundle to the page router, then finishes the splash.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class RouteBundleRunnable implements Runnable {

    public static ChangeQuickRedirect redirectInfo;
    final InitialActivity activity;
    final Bundle bundle;

    RouteBundleRunnable(InitialActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ad fields are read when this runs, so they hold what parseSchemeBundle stored.
        // Either can be null when the query lacked the key.
        PageRouterUtils.getInstance().route(3, activity.adTypeCode, activity.adId, bundle);
        activity.finish();
    }
}
