/*
 * Acts as the app-wide service locator for SNApplication callers: typed getters such as
 * getUserService look up a service by a fixed string key in a map injected through setServiceMap,
 * then cast it to the requested type. The Application returned by getApplication lives in a static
 * field set separately through setApplicationContext, and getInstance returns the single object
 * built when the class loads. Most methods first ask PatchProxy whether a replacement
 * implementation applies and, if so, return its result instead of running the local body. No
 * database helper, sale service or transaction service is provided; those getters return null.
 */
package com.mivaro.mobile.smallshop;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

public class SmallShopApplication extends Application implements SNApplication {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all instances; getApplication returns null until
     * setApplicationContext has run.
     */
    private static Application mContext;
    private Map<String, SuningService> serviceMap;
    private String webViewClass;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SmallShopApplication instance = new SmallShopApplication();

    public static final SmallShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // When the proxy reports a replacement, the method returns before super.onCreate runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public Application getApplication() {
        return mContext;
    }

    public static void setApplicationContext(Application application) {
        mContext = application;
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public DatabaseHelper getSuningDBHelper() {
        return null;
    }

    public void setWebViewClass(String str) {
        this.webViewClass = str;
    }

    public String getWebViewClass() {
        return this.webViewClass;
    }

    /**
     * Must run before getService or any typed getter that relies on it; with no map set, the
     * lookup in getService throws NullPointerException.
     */
    public void setServiceMap(Map<String, SuningService> map) {
        this.serviceMap = map;
    }

    public SuningService getService(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11869, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // A key with no entry yields null, which the typed getters pass on; a stored value of the
        // wrong type makes their cast throw ClassCastException.
        return this.serviceMap.get(str);
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11870, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        // The literal key has to match the key used when the map was filled, or this returns null.
        return (UserService) getService("user");
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public SaleService getSaleService() {
        return null;
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public TransactionService getTransactionService() {
        return null;
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11871, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        // Same lookup as getUserService, keyed by location.
        return (LocationService) getService("location");
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11872, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    @Override // com.mivaro.service.ebuy.SNApplication
    public NetConnectService getNetConnectService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11873, new Class[0], NetConnectService.class);
        if (result.isSupported) {
            return (NetConnectService) result.result;
        }
        return (NetConnectService) getService("net_connect");
    }

    /**
     * Reports a fixed state of 0 regardless of what the process is doing.
     */
    @Override // com.mivaro.service.ebuy.SNApplication
    public int getProcessState() {
        return 0;
    }
}
