package com.mivaro.mobile.download;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseCallback;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsBridge;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsDelegate;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Test host: an SNApplication whose database has the download and offline-package tables. */
public class TestSNApplication extends Application implements SNApplication {
    private DatabaseHelper dbHelper;
    /** Services a test puts in place; null unless set. */
    public LocationService locationService;
    public UserService userService;

    @Override
    public void onCreate() {
        super.onCreate();
        // As the app's start-up does: network calls of the shared SDK go through this delegate.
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
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public synchronized DatabaseHelper getSuningDBHelper() {
        if (dbHelper == null) {
            dbHelper = new SuningDBHelper(this);
            dbHelper.setCallback(new DatabaseCallback() {
                @Override
                public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
                    try {
                        TableUtils.createTableIfNotExists(cs, DownloadInfo.class);
                        TableUtils.createTableIfNotExists(cs, NativeResource.class);
                    } catch (java.sql.SQLException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
                }
            });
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
        return null;
    }

    @Override
    public NetConnectService getNetConnectService() {
        return null;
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
