/*
 * Defines the one step that opens a page once routeAfterLogin knows the user is logged in, with
 * each implementation forwarding the intent to a single router method.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.content.Intent;

public interface RouteCallback {
    void routeIntent(Intent intent);
}
