package com.mivaro.service.ebuy.utils.routerUtil;

/**
 * Lets the host open its own default page in place of the router's home page.
 */
public interface PageRouterListener {
    void startDefaultPage();
}
