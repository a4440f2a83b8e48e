package com.mivaro.mobile.login;

import android.app.Application;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsBridge;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsDelegate;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Test host for the login part: starts the shared services and hands them, the application and
 * the database to LoginManager, the way the app's Application does.
 */
public class LoginTestApp extends Application implements SNApplication {
    private DatabaseHelper dbHelper;
    private LocationService locationService;
    private UserService userService;
    private final SaleService saleService = new SaleService();
    private final TransactionService transactionService = new TransactionServiceImpl();
    private final DeviceInfoService deviceInfoService = new DeviceInfoService();
    private final NetConnectService netConnectService = new NetConnectService();

    @Override
    public void onCreate() {
        super.onCreate();
        SuningCaller.getInstance().init(this);
        // a fresh install: no kept login or switches from an earlier test of this JVM
        SuningCaller.getInstance().removeAllCookies();
        CookieKeeper.clearCookies();
        SwitchManager.getInstance(this).clearSwitchPreference();
        SwitchConfigManager.getInstance(this).clearSwitchConfigPreference();
        StatisticsBridge.getInstance().setDelegate(new StatisticsDelegate() {
            @Override
            public HttpURLConnection openConnection(URL url) throws IOException {
                return (HttpURLConnection) url.openConnection();
            }

            @Override
            public void loadUrl(WebView webView, String url) {
                webView.loadUrl(url);
            }

            @Override
            public void report(String key, String group, Object object, boolean immediate) {
            }
        });
        locationService = new LocationService();
        userService = new UserService();
        locationService.onApplicationCreate(this);
        userService.onApplicationCreate(this);
        deviceInfoService.onApplicationCreate(this);
        netConnectService.onApplicationCreate(this);
        Map<String, SuningService> services = new HashMap<>();
        services.put("user", userService);
        services.put("location", locationService);
        services.put("device_info", deviceInfoService);
        services.put("net_connect", netConnectService);
        LoginManager.setApplication(this);
        LoginManager.getInstance().setServices(services);
        LoginManager.getInstance().bindDatabase(getSuningDBHelper());
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public synchronized DatabaseHelper getSuningDBHelper() {
        if (dbHelper == null) {
            dbHelper = new SuningDBHelper(this);
        }
        return dbHelper;
    }

    @Override
    public int getProcessState() {
        return 0;
    }

    @Override
    public UserService getUserService() {
        return userService;
    }

    @Override
    public LocationService getLocationService() {
        return locationService;
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return deviceInfoService;
    }

    @Override
    public NetConnectService getNetConnectService() {
        return netConnectService;
    }

    @Override
    public TransactionService getTransactionService() {
        return transactionService;
    }

    @Override
    public SaleService getSaleService() {
        return saleService;
    }
}
