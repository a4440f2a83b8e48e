package com.mivaro.service.ebuy;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * What the host Application hands to the shared services and to the module shims: the platform
 * Application, the app database and the service instances.
 */
public interface SNApplication {
    Application getApplication();

    DatabaseHelper getSuningDBHelper();

    int getProcessState();

    UserService getUserService();

    LocationService getLocationService();

    DeviceInfoService getDeviceInfoService();

    NetConnectService getNetConnectService();

    TransactionService getTransactionService();

    SaleService getSaleService();
}
