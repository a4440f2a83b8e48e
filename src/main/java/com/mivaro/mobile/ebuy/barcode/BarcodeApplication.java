/*
 * Serves as the application object that exposes shared services through the SNApplication
 * interface. A wrapped Application is stored statically through setApplication and returned by
 * getApplication. Named services come from a map supplied by setServices. The typed getters each
 * look up a fixed key in that map and cast the result, so setServices must run before any of them.
 * Several interface methods return null or zero outright, and a user token is simply held for
 * other code to read.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

/**
 * App # application
 */
public class BarcodeApplication extends Application implements SNApplication {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created eagerly in the static initializer and returned by getInstance. Its fields stay empty
     * until the setters run.
     */
    private static BarcodeApplication sInstance = new BarcodeApplication();

    public static final BarcodeApplication getInstance() {
        return sInstance;
    }

    /**
     * Static, so the value set once is shared by every instance. getApplication returns null until
     * setApplication is called.
     */
    private static Application sApplication;

    @Override
    public void onCreate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3221, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    @Override
    public SuningDBHelper getSuningDBHelper() {
        return null;
    }

    @Override
    public int getProcessState() {
        return 0;
    }

    private String userToken;

    /**
     * Stores the token unchanged; getUserToken returns null until this has been called.
     */
    public void setUserToken(String token) {
        this.userToken = token;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Keyed by service name and held by reference, so later changes to the passed map are visible
     * here.
     */
    private Map<String, SuningService> services;
    
    public void setServices(Map<String, SuningService> services) {
        this.services = services;
    }

    public SuningService getService(String serviceName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName}, this, patchRedirect, false, 3222, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }
        // Throws NullPointerException if setServices has not run, and returns null for a name that
        // is not in the map.
        return services.get(serviceName);
    }

    @Override
    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3223, new Class[]{}, UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }
        // If the entry under "user" is not a UserService, the cast throws ClassCastException, and
        // a missing entry gives null. The location, device_info and net_connect getters follow the
        // same rule with their own keys.
        return (UserService) getService("user");
    }

    @Override
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3224, new Class[]{}, LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        return (LocationService) getService("location");
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3225, new Class[]{}, DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    @Override
    public NetConnectService getNetConnectService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3226, new Class[]{}, NetConnectService.class);
        if (proxyResult.isSupported) {
            return (NetConnectService) proxyResult.result;
        }
        return (NetConnectService) getService("net_connect");
    }

    @Override
    public TransactionService getTransactionService() {
        return null;
    }

    @Override
    public SaleService getSaleService() {
        return null;
    }
}
