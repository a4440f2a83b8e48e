package com.mivaro.service.ebuy;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.user.UserService;

/** Test host: the shared services created and started the way the app's Application does it. */
public class SvcTestApp extends Application implements SNApplication {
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
        locationService = new LocationService();
        userService = new UserService();
        locationService.onApplicationCreate(this);
        userService.onApplicationCreate(this);
        deviceInfoService.onApplicationCreate(this);
        netConnectService.onApplicationCreate(this);
    }

    /** A fresh user service started on this app, as after a restart. */
    public UserService restartUserService() {
        userService = new UserService();
        userService.onApplicationCreate(this);
        return userService;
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
