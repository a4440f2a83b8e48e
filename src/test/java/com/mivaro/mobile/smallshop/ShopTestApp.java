package com.mivaro.mobile.smallshop;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.barcode.BarcodeApplication;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.utils.routerUtil.IPageRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test host for the scanner and the small shop: the shared services, handed to the two module
 * shims (SmallShopApplication, BarcodeApplication) the way the app's Application does it.
 */
public class ShopTestApp extends SvcTestApp {
    /** The screen the scanner opens links with (BarcodeApplication's user token). */
    public static final String WEB_PAGE = "com.mivaro.mobile.microshop.webview.WebViewActivity";

    @Override
    public void onCreate() {
        super.onCreate();
        Map<String, SuningService> services = new HashMap<>();
        services.put("user", getUserService());
        services.put("location", getLocationService());
        services.put("device_info", getDeviceInfoService());
        services.put("net_connect", getNetConnectService());
        SmallShopApplication.setApplicationContext(this);
        SmallShopApplication.getInstance().setServiceMap(services);
        SmallShopApplication.getInstance().setWebViewClass(WEB_PAGE);
        BarcodeApplication.setApplication(this);
        BarcodeApplication.getInstance().setServices(services);
        BarcodeApplication.getInstance().setUserToken(WEB_PAGE);
    }

    /** The app's page router as far as these parts use it: records the links it is asked to open. */
    public static class Router implements IPageRouter {
        public final List<String> opened = new ArrayList<>();

        public void homeBtnForward(String channelSource, String url, String saleNumber) { opened.add(url); }
        public void setPageRouterListener(PageRouterListener listener) { }
        public void route(int source, String pageId, String pageParam) { }
        public void route(int source, String pageId, String pageParam, Bundle extras) { }
        public void route(int source, int pageId, String pageParam) { }
        public void route(int source, int pageId, String pageParam, Bundle extras) { }
        public void getDirectionActivity(String url) { }
        public void getDirectionActivity(int requestCode, String url) { }
        public void homeBtnForward(String url) { opened.add(url); }
        public void homeBtnForward(String channelSource, String url) { opened.add(url); }
        public void startHome() { }
        public void startWebView(Intent intent) { }
        public void onSuningEvent(UserEvent event) { }
        public void onSuningEvent(ExitAppEvent event) { }
    }
}
