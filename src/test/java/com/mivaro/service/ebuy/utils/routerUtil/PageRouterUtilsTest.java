package com.mivaro.service.ebuy.utils.routerUtil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The page-router facade hands routes to the installed router, which follows the app's events. */
@RunWith(RobolectricTestRunner.class)
public class PageRouterUtilsTest {
    public static class Router implements IPageRouter {
        final List<String> log = new ArrayList<>();

        public void setPageRouterListener(PageRouterListener listener) { log.add("listener"); }
        public void route(int source, String pageId, String pageParam) { log.add(source + ":" + pageId + ":" + pageParam); }
        public void route(int source, String pageId, String pageParam, Bundle extras) { }
        public void route(int source, int pageId, String pageParam) { log.add(source + ":#" + pageId); }
        public void route(int source, int pageId, String pageParam, Bundle extras) { }
        public void getDirectionActivity(String url) { }
        public void getDirectionActivity(int requestCode, String url) { log.add("direct" + requestCode + ":" + url); }
        public void homeBtnForward(String url) { }
        public void homeBtnForward(String channelSource, String url) { }
        public void homeBtnForward(String channelSource, String url, String saleNumber) { log.add("home:" + url); }
        public void startHome() { }
        public void startWebView(Intent intent) { }
        public void onSuningEvent(UserEvent event) { log.add("user" + event.getEventType()); }
        public void onSuningEvent(ExitAppEvent event) { log.add("exit"); }
    }

    @Test
    public void routesAndEventsReachTheRouterUntilDestroyed() {
        Router router = new Router();
        PageRouterUtils.init(router);
        PageRouterUtils.getInstance().route(3, "1001", "p=1");
        PageRouterUtils.getInstance().route(7, 2, "x");
        PageRouterUtils.getDirectionActivity("http://m.shop.example/1.html");
        PageRouterUtils.homeBtnForward("push", "http://m.shop.example/");
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
        PageRouterUtils.destory();
        EventBusProvider.postEvent(new ExitAppEvent());
        assertEquals("[3:1001:p=1, 7:#2, direct7:http://m.shop.example/1.html, home:http://m.shop.example/, user1]",
                router.log.toString());
    }
}
