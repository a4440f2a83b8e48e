package com.mivaro.service.ebuy.utils.routerUtil;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;

/**
 * The app's page router, installed with PageRouterUtils.init. It opens the page a page code (or
 * a link) names; it is registered on the event bus so that it follows login and exit.
 */
public interface IPageRouter extends EventBusSubscriber {
    void setPageRouterListener(PageRouterListener listener);

    void route(int source, String pageId, String pageParam);

    void route(int source, String pageId, String pageParam, Bundle extras);

    void route(int source, int pageId, String pageParam);

    void route(int source, int pageId, String pageParam, Bundle extras);

    void getDirectionActivity(String url);

    void getDirectionActivity(int requestCode, String url);

    void homeBtnForward(String url);

    void homeBtnForward(String channelSource, String url);

    void homeBtnForward(String channelSource, String url, String saleNumber);

    void startHome();

    void startWebView(Intent intent);
}
