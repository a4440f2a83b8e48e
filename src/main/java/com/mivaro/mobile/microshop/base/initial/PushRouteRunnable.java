/*
 * Deferred routing for launches without a data URI. With no push click URL it falls back to login
 * or the role query. With a URL it opens the target and then finishes the splash activity.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class PushRouteRunnable implements Runnable {

    public static ChangeQuickRedirect redirectInfo;
    final InitialActivity activity;
    final Intent intent;

    PushRouteRunnable(InitialActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String pushClickUrl = activity.getPushClickUrl(intent);
        if (TextUtils.isEmpty(pushClickUrl)) {
            activity.gotoLoginOrQueryTuanzhang();
        } else {
            // A pushClickType of 1 routes through WeexRouter with an isToHome flag. Any other
            // value, including a missing extra that reads as 0, goes to the page router's
            // home-button forward.
            if (1 == intent.getIntExtra("pushClickType", 0)) {
                // weex页面
                Intent newIntent = new Intent();
                newIntent.putExtra("isToHome", true);
                WeexRouter.route(activity, newIntent, pushClickUrl);
            } else {
                // 非weex页面
                PageRouterUtils.homeBtnForward("isToHome", pushClickUrl);
            }
            // The splash finishes only on the URL branch; on the fallback branch, the called
            // method decides whether to finish.
            activity.finish();
        }
    }
}
