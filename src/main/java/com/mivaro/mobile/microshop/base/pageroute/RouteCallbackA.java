/*
 * Forwards the intent of a login-gated route to the router's openIntentPage, for id 1130 in
 * routeByCode.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.content.Intent;

public class RouteCallbackA implements RouteCallback {
    final BasePageRouter2 router;

    RouteCallbackA(BasePageRouter2 router) {
        this.router = router;
    }
    @Override
    public void routeIntent(Intent intent) {
        router.openIntentPage(intent);
    }
}
