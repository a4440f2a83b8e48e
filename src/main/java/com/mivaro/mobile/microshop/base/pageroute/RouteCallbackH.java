/*
 * Forwards the intent of a login-gated route to the router's openShopPage, for id 1043 in
 * routeByCode.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.content.Intent;

public class RouteCallbackH implements RouteCallback {
    final BasePageRouter2 router;

    RouteCallbackH(BasePageRouter2 router) {
        this.router = router;
    }
    @Override
    public void routeIntent(Intent intent) {
        router.openShopPage(intent);
    }
}
