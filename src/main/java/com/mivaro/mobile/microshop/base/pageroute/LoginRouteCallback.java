/*
 * Holds a route that waits for login: the router, callback and intent are captured when
 * routeAfterLogin finds the user logged out, and onLoginResult later either completes that route
 * or closes the calling screen.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.content.Intent;

import com.mivaro.service.ebuy.service.user.LoginListener;

public class LoginRouteCallback implements LoginListener {
    final BasePageRouter2 router;
    final RouteCallback callback;
    final Intent intent;

    LoginRouteCallback(BasePageRouter2 router,RouteCallback callback,Intent intent){
        this.router = router;
        this.callback = callback;
        this.intent = intent;
    }
    @Override
    public void onLoginResult(int result) {
        // Only result 1 continues to the page; any other value, such as 3 from onSuningEvent, runs
        // finishIfNeeded instead.
        if (result == 1) {
            callback.routeIntent(intent);
        } else {
            router.finishIfNeeded();
        }
    }
}
