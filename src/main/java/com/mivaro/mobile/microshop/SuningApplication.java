package com.mivaro.mobile.microshop;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.AppInfo;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.ebuy.barcode.BarcodeApplication;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.statistics.StatisticsBridge;
import com.mivaro.mobile.grouper.BuildConfig;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.config.HttpUrlFilter;
import com.mivaro.mobile.microshop.base.config.ImageNetConnector;
import com.mivaro.mobile.microshop.base.config.OkHttp3Switch;
import com.mivaro.mobile.microshop.base.database.AppDatabaseHelper;
import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;
import com.mivaro.mobile.microshop.base.version.view.DownloadReceiver;
import com.mivaro.mobile.microshop.base.widget.ActivityLifecycleTracker;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.push.PushMessageHandler;
import com.mivaro.mobile.microshop.patch.PatchUtils;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.microshop.base.share.main.ShareActivity;
import com.mivaro.mobile.microshop.webview.plugins.BaseApi;
import com.mivaro.mobile.microshop.webview.plugins.Cities;
import com.mivaro.mobile.microshop.webview.plugins.Goods;
import com.mivaro.mobile.microshop.webview.plugins.Location;
import com.mivaro.mobile.microshop.webview.plugins.NetworkApi;
import com.mivaro.mobile.microshop.webview.plugins.Search;
import com.mivaro.mobile.microshop.webview.plugins.Share;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.yunxin.main.config.YunXinConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The process Application: creates the shared services, hands them to the modules, and does the
 * start-up work (network connector, statistics, push, HTTP DNS, hot-fix, page router).
 */
public class SuningApplication extends Application implements SNApplication {
    /** Key of the statistics, DNS and push back ends for this app. */
    static final String APP_KEY = "SNLM";
    private static SuningApplication instance;

    /** Store code of the leader's shop (set from TuanzhangInfoBean). */
    public String envService;
    /** Supplier code of the leader's shop. */
    public String deviceId;
    /** Name of the leader's POI, shown on the home tab. */
    public String deviceToken;
    /** Registration URL of a user who is not a leader yet. */
    public String channelCode;
    /** Set once the downloaded update APK has passed its signature check. */
    public boolean signatureChecked;
    /** Set while a version update prompt is showing, so the push-switch prompt waits. */
    public boolean recoveryEnabled;

    private final Map<String, SuningService> services = new LinkedHashMap<String, SuningService>();
    private DatabaseHelper dbHelper;
    private WeakReference<SuningActivity> currentActivity;

    public static SuningApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EnvironmentUrls.switchEnvironment(BuildConfig.FLAVOR);

        // network layer: URL rewriting, instrumented connections, login expiry
        SuningCaller caller = SuningCaller.getInstance();
        caller.init(this);
        HttpUrlFilter urlFilter = new HttpUrlFilter();
        caller.setHttpUrlModifier(urlFilter);
        caller.setTaskUrlFilter(urlFilter);
        caller.setHurlConnector(new HttpClientFactory(this, true));
        caller.setOnTaskErrorListener(new LoginErrorHandler(this));
        caller.setOk3Enabled(OkHttp3Switch.isOkHttp3Enabled(this));
        ImageLoader.setNetConnector(new ImageNetConnector(urlFilter));
        StatisticsBridge.getInstance().setDelegate(new StatisticsCallback());
        SNDnsProcessor.Init(this, APP_KEY, true);
        Http2Internal.getInstance().configHttps2(this);

        // statistics: the trackers the page bases and StatisticsTools report to; their init starts the monitor and the analytics
        StatisticsManager.getInstance().buildSAStatistics(SAStatistics.class);
        StatisticsManager.getInstance().buildCTStatistics(CTStatistics.class);
        StatisticsManager.getInstance().initStatistics(this);

        // shared services, in the map every module looks them up in
        services.put("device_info", new DeviceInfoService());
        services.put("net_connect", new NetConnectService());
        services.put("location", new LocationService());
        services.put("user", new UserService());
        services.put("SALE", new SaleService());
        services.put("transaction", new TransactionServiceImpl());
        for (SuningService service : services.values()) {
            service.onApplicationCreate(this);
        }

        // modules
        LoginManager.setApplication(this);
        LoginManager.getInstance().setServices(services);
        LoginManager.getInstance().bindDatabase(getSuningDBHelper());
        // the web pages the login screens open (wallet, risk checks, passport) carry their URL in "background"
        LoginManager.getInstance().setLoginActivityClass(WebViewActivity.class.getName());
        SmallShopApplication.setApplicationContext(this);
        SmallShopApplication.getInstance().setServiceMap(services);
        BarcodeApplication.setApplication(this);
        BarcodeApplication.getInstance().setServices(services);
        // the screen both modules open links with
        SmallShopApplication.getInstance().setWebViewClass(WebViewActivity.class.getName());
        BarcodeApplication.getInstance().setUserToken(WebViewActivity.class.getName());
        DLPluginManager.getInstance(this);
        DLPluginManager.setNotificationIconId(R.mipmap.icon_laucher, R.mipmap.icon_laucher);
        YunXinConfig.getInstance().initYunxin(this);
        PageRouterUtils.init(new DefaultPageRouter(this));
        // the H5 plugins every web view offers (service name = class name: no page or config names them)
        // and the share screen the web title menu opens
        List<PluginExposeModel> plugins = new ArrayList<PluginExposeModel>();
        for (Class<?> plugin : new Class<?>[]{BaseApi.class, Cities.class, Goods.class, Location.class, NetworkApi.class, Search.class, Share.class}) {
            plugins.add(new PluginExposeModel(plugin.getSimpleName(), plugin.getName()));
        }
        PluginExposeManager.newInstance().setPluginClazzes(plugins);
        HashMap<String, String> jumps = new HashMap<String, String>();
        jumps.put(PluginExposeManager.KEY_JUMP_TO_SHARE, ShareActivity.class.getName());
        PluginExposeManager.newInstance().setJumpActivitiesName(jumps);

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // offline web packages unpack under the app's own folder
        com.mivaro.mobile.vfast.NativeResourceManager.setCacheDir(getApplicationInfo().dataDir + "/nativeWebCache/");
        // the download service reports through local broadcasts named by each download's action
        IntentFilter downloads = new IntentFilter();
        downloads.addAction(DownloadReceiver.appUpdateAction);
        downloads.addAction(DownloadReceiver.hotPluginUpdateAction);
        downloads.addAction(DownloadReceiver.electricInvoicePdfAction);
        downloads.addAction("com.mivaro.mobile.ebuy.nativeres.download");
        downloads.addAction("com.mivaro.mobile.ebuy.nativeres.preview");
        LocalBroadcastManager.getInstance(this).registerReceiver(new DownloadReceiver(), downloads);
        GalveDorManager.initPush(this, new PushTokenListener(this));
        PushMessageHandler push = new PushMessageHandler();
        GalveDorManager.setYXCustomMessageReceiver(push.customReceiver);
        GalveDorManager.setGalveDorMiMessageReceiver(push.miReceiver);
        GalveDorManager.setGalveDorMZMessageReceiver(push.meizuReceiver);
        if (PatchUtils.isPatchEnabled() && PatchUtils.isPatchFileExists()) {
            PatchUtils.executePatch();
        }
    }

    /** Registers the push token with the push back end (called once the vendor SDK has one). */
    public void initPushWithToken(String token) {
        AppInfo appInfo = new AppInfo.Builder(YunXinConfig.getInstance().getAppCode(),
                GalveDorManager.getPushPlatform(), token).setAppVersion(BuildConfig.VERSION_NAME).build();
        GalveDorManager.gatherAppInfo(this, appInfo, new PushGatherListener(this));
    }

    public SuningService getService(String key) {
        return services.get(key);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public synchronized DatabaseHelper getSuningDBHelper() {
        if (dbHelper == null) {
            dbHelper = new SuningDBHelper(this);
            dbHelper.setCallback(AppDatabaseHelper.getInstance());
        }
        return dbHelper;
    }

    @Override
    public int getProcessState() {
        return ActivityLifecycleTracker.getInstance().getProcessState();
    }

    @Override
    public UserService getUserService() {
        return (UserService) getService("user");
    }

    @Override
    public LocationService getLocationService() {
        return (LocationService) getService("location");
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return (DeviceInfoService) getService("device_info");
    }

    @Override
    public NetConnectService getNetConnectService() {
        return (NetConnectService) getService("net_connect");
    }

    @Override
    public TransactionService getTransactionService() {
        return (TransactionService) getService("transaction");
    }

    @Override
    public SaleService getSaleService() {
        return (SaleService) getService("SALE");
    }

    public SuningActivity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(SuningActivity activity) {
        currentActivity = new WeakReference<SuningActivity>(activity);
    }

    /** Drops what the last screen left behind: the current-activity reference. */
    public void releaseResources() {
        currentActivity = null;
    }

    public void registerSubscriber(EventBusSubscriber subscriber) {
        EventBusProvider.register(subscriber);
    }

    public void unregisterSubscriber(EventBusSubscriber subscriber) {
        EventBusProvider.unregister(subscriber);
    }

    /**
     * The user leaves the app: screens and services are told, open activities finish, and the
     * process ends shortly after (terminate).
     */
    public void exitApp() {
        EventBusProvider.postEvent(new ExitAppEvent());
        for (SuningService service : services.values()) {
            service.onApplicationExit(this);
        }
        List<android.app.Activity> activities = new ArrayList<android.app.Activity>(ActivityLifecycleTracker.getInstance().activities);
        for (android.app.Activity activity : activities) {
            activity.finish();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(this), 500);
    }

    /** Destroys the services and ends the process. */
    public void terminate() {
        for (SuningService service : services.values()) {
            service.onApplicationDestroy(this);
        }
        new Timer().schedule(new ExitTimerTask(this), 200);
    }
}
