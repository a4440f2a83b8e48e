/*
 * Forwards the intent of a login-gated route to the router's openTabIntent, for id 1031 in
 * routeByCode.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.content.Intent;

public class RouteCallbackM implements RouteCallback {
    final BasePageRouter2 router;

    RouteCallbackM(BasePageRouter2 router) {
        this.router = router;
    }
    @Override
    public void routeIntent(Intent intent) {
        router.openTabIntent(intent);
    }
}
