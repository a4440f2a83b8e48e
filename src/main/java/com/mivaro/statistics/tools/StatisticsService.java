package com.mivaro.statistics.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.beans.PerfMetricsSource;
import com.mivaro.statistics.beans.SocketConnectionEntry;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.queue.AcsQueueSender;
import com.mivaro.statistics.queue.AdrQueueSender;
import com.mivaro.statistics.queue.AjaxQueueSender;
import com.mivaro.statistics.queue.AnrQueueSender;
import com.mivaro.statistics.queue.BusiQueueSender;
import com.mivaro.statistics.queue.CodePerfQueueSender;
import com.mivaro.statistics.queue.CrashQueueSender;
import com.mivaro.statistics.queue.QueueSender;
import com.mivaro.statistics.queue.SendCusHttpErrorTask;
import com.mivaro.statistics.queue.SendCusTask;
import com.mivaro.statistics.queue.SendDnsTask;
import com.mivaro.statistics.queue.SendFstTask;
import com.mivaro.statistics.queue.SendJsTask;
import com.mivaro.statistics.queue.SendLogFileTask;
import com.mivaro.statistics.queue.SlowPerfSender;
import com.mivaro.statistics.queue.SocketQueueTask;
import com.mivaro.statistics.queue.SysQueueTask;
import com.mivaro.statistics.queue.UploadLogFileTask;
import com.mivaro.statistics.queue.WebViewQueueTask;
import com.mivaro.statistics.settings.StatisticsSettings;
import com.mivaro.statistics.upload.DataChecker;
import com.mivaro.statistics.upload.JsonUploader;
import com.mivaro.statistics.util.AppInfo;
import com.mivaro.statistics.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The monitor's core: holds the configuration and the collected data, turns the records of
 * SNInstrumentation and the public setters into upload batches, and hands each batch to its send
 * task on the monitor's own thread. Batches that cannot be sent are kept in the send queues
 * (DatabaseHelper, through StatisticContentProvider) and sent again by the queue senders.
 * Records are "|"-separated lines, joined with "#@#" inside a batch.
 */
public class StatisticsService {

    /** Handler messages. */
    static final int MSG_FLUSH_HTTP = 1;
    static final int MSG_FLUSH_ALL = 2;
    static final int MSG_FLUSH_HTTP_ERROR = 16;
    static final String SEP = "#@#";
    /** Records kept before a batch is sent without waiting for the timer. */
    static final int BATCH_SIZE = 20;
    static final long FLUSH_INTERVAL = 60 * 1000L;

    public static volatile String signalStrength = "";
    private static volatile boolean settingsRequestRunning;
    private static final StatisticsService instance = new StatisticsService();

    /** A key/value view of the store, under the names the send tasks use. */
    public final class Store {
        public void remove(String key) {
            DatabaseHelper helper = getDatabaseHelper();
            if (helper != null) {
                helper.removeValue(key);
            }
        }

        public void put(String key, String value) {
            putString(key, value);
        }

        public void putString(String key, String value) {
            DatabaseHelper helper = getDatabaseHelper();
            if (helper != null) {
                helper.coverValue(key, value);
            }
        }

        public String getString(String key, String defaultValue) {
            DatabaseHelper helper = getDatabaseHelper();
            return helper == null ? defaultValue : helper.getString(key, defaultValue);
        }

        public void deleteQueue(String key) {
            remove(key);
        }
    }

    /** The device and app fields sent with every batch. */
    public final class SystemInfo {
        public Map<String, String> toMap() {
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("appKey", nonNull(appKey));
            map.put("identifier", getIdentifier());
            map.put("appVersion", context == null ? "" : nonNull(AppInfo.getVersionName(context)));
            map.put("channel", nonNull(channel));
            map.put("os", "android");
            map.put("osVersion", Build.VERSION.RELEASE);
            map.put("model", nonNull(Build.MODEL));
            map.put("cellPhoneType", nonNull(cellPhoneType));
            map.put("network", NetworkUtils.getNetworkType(context));
            map.put("resolution", resolution());
            map.put("userId", nonNull(userId));
            map.put("userName", nonNull(userName));
            map.put("account", nonNull(account));
            map.put("ip", nonNull(ip));
            map.put("location", nonNull(location));
            map.put("signal", nonNull(signalStrength));
            map.put("serverTime", nonNull(serverTime));
            map.put("urlsitOrprd", String.valueOf(urlsitOrprd));
            return map;
        }

        public String getIdentifier() {
            DatabaseHelper helper = getDatabaseHelper();
            if (helper == null) {
                return "";
            }
            String id = helper.getValue("deviceID");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                helper.coverValue("deviceID", id);
            }
            return id;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (String value : toMap().values()) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(value.replace("|", " "));
            }
            return sb.toString();
        }
    }

    public static final class ProcessInfo {
        public int getPid() {
            return android.os.Process.myPid();
        }
    }

    /** The sampling rates set by the app (percent; 100 keeps everything). */
    public static final class UrlSampler {
        private int noResSamplingRate = 100;
        private int resSamplingRate = 100;

        public void setNoResSamplingRate(int rate) {
            noResSamplingRate = rate;
        }

        public void setResSamplingRate(int rate) {
            resSamplingRate = rate;
        }

        public String getSamplingRule() {
            return noResSamplingRate + "|" + resSamplingRate;
        }
    }

    /** Gives the settings thread access to the service while the request runs. */
    public static final class ServiceHolder {
        final StatisticsService service;

        ServiceHolder(StatisticsService service) {
            this.service = service;
        }
    }

    public volatile Context context;
    /** The application context the tasks use (null until the monitor is started). */
    public volatile Context closeButton;
    final Store Okhttp3Interceptor = new Store();
    final Store queueManager = Okhttp3Interceptor;
    volatile boolean settingLoading;
    volatile boolean stopped = true;
    int networkType;
    String sessionStartTime = "";
    String activeStartTime = "";
    String activeEndTime = "";
    long activeEndMillis;
    final Map<String, String> pendingCache = new HashMap<String, String>();
    final List<KeyValueData> anrDataList = new ArrayList<KeyValueData>();

    String nickName = "";
    String perfData = "";
    String pendingPerfData = "";
    String httpData = "";
    String timeData = "";
    String httpErrorData = "";
    String customData = "";
    String pendingCustomData = "";
    String businessData = "";
    String pendingBusinessData = "";
    String busiData = "";
    String crashData = "";
    String anrData = "";
    String adrData = "";
    String acsData = "";
    String fstData = "";
    String fstQueue = "";
    String dnsData = "";
    String webViewData = "";
    String jsErrorData = "";
    String ajaxErrorData = "";
    String slowPerfData = "";
    String codePerfData = "";
    String socketBasicData = "";
    String socketRwData = "";
    String socketExceptionData = "";
    String socketTimeData = "";

    private String appKey;
    private String channel = "";
    private String cellPhoneType = "";
    private String userId = "";
    private String userName = "";
    private String account = "";
    private String ip = "";
    private String location = "";
    private String timeOffset = "0";
    private String serverTime = "";
    private int urlsitOrprd = 1;
    private long logFileCacheSize = 20L * 1024 * 1024;
    private boolean catchCrash = true;
    private boolean catchNativeCrash = true;
    private boolean enableLocation;
    private boolean updateRatio = true;
    private CloudytraceListener listener;
    private final StatisticsSettings settings = new StatisticsSettings();
    private final UrlSampler urlSampler = new UrlSampler();
    private final Map<String, String[]> modules = new HashMap<String, String[]>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cloudytrace-send");
            thread.setUncaughtExceptionHandler(new CrashLogger());
            return thread;
        }
    });
    private Handler handler;
    private Handler mainHandler;
    private NativeCrashHandler nativeCrashHandler;

    public static StatisticsService getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- start-up and settings

    /** Starts the monitor for the app (InitManager.init): store, settings, crash capture, timer. */
    public synchronized void init(Context ctx) {
        if (closeButton != null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DataChecker.getInstance(context);
        HandlerThread thread = new HandlerThread("cloudytrace");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 6 && msg.obj != null) {
                    location = String.valueOf(msg.obj);
                } else {
                    onMessage(msg.what);
                }
            }
        };
        mainHandler = new Handler(Looper.getMainLooper());
        String saved = Okhttp3Interceptor.getString("setting", "");
        if (!TextUtils.isEmpty(saved)) {
            settings.parseSettings(saved, true);
        }
        closeButton = context;
        if (catchCrash) {
            installCrashHandler();
        }
        if (catchNativeCrash) {
            try {
                nativeCrashHandler = new NativeCrashHandler();
                nativeCrashHandler.registerForNativeCrash(context);
            } catch (Throwable e) {
                StatisticsLog.logFailure("native crash capture not available: " + e);
                nativeCrashHandler = null;
            }
            executor.execute(new DataSendTask(this));
        }
        if (enableLocation) {
            new IpLookupThread(new IpLocator(handler)).start();
        }
        if (updateRatio) {
            requestSettings();
        }
        try {
            android.telephony.TelephonyManager telephony =
                    (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkType = telephony.getPhoneType();
            telephony.listen(new SignalStrengthListener(this), android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            StatisticsLog.logFailure("signal strength not available: " + e);
        }
        executor.execute(new AnrTagLoadTask(this));
        handler.sendEmptyMessageDelayed(MSG_FLUSH_ALL, FLUSH_INTERVAL);
    }

    /** Fetches the settings in the background; sys_data follows once they are in. */
    void requestSettings() {
        settingLoading = true;
        settingsRequestRunning = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JsonUploader.fetchSettings(appKey, urlsitOrprd);
            }
        });
        executor.execute(new SysDataUploadTask(new ServiceHolder(this)));
    }

    public static void onSettingsRequestFinished() {
        settingsRequestRunning = false;
        instance.settingLoading = false;
        if (instance.listener != null) {
            instance.listener.getCustomSamplineRule(instance.settings.getCollectionStrategy() == 1
                            ? CloudytraceListener.CloudytraceListenerResult.SUCCESS.getCode()
                            : CloudytraceListener.CloudytraceListenerResult.FAILED.getCode(),
                    "", instance.settings.getHttpSampleRate() > 0, instance.settings.getStaticResourceSampleRate() > 0);
        }
    }

    public static void onIpLookupStart() {
        StatisticsLog.debugLog("ip lookup started");
    }

    public StatisticsSettings getSettings() {
        return settings;
    }

    public StatisticsSettings getSettingsManager() {
        return settings;
    }

    public StatisticsSettings.HttpConfig getConfig() {
        return settings.getConfig();
    }

    public Store getPreferences() {
        return Okhttp3Interceptor;
    }

    public Store getStorage() {
        return Okhttp3Interceptor;
    }

    public DatabaseHelper getDatabaseHelper() {
        return context == null ? null : DatabaseHelper.getInstance(context);
    }

    public Handler getHandler() {
        return handler;
    }

    public SystemInfo getSystemInfo() {
        return new SystemInfo();
    }

    public ProcessInfo getProcessInfo() {
        return new ProcessInfo();
    }

    public UrlSampler getUrlSampler() {
        return urlSampler;
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getIp() {
        return ip;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(String offset) {
        timeOffset = offset;
    }

    public void setServerTime(String time) {
        serverTime = time;
    }

    public long getCacheSizeLimit() {
        return logFileCacheSize;
    }

    public static String getCustomDataTag() {
        return "sdk_" + instance.appKey;
    }

    /** The upload address of the batches (see JsonUploader.serverUrl). */
    public String getUploadUrl() {
        return JsonUploader.serverUrl(urlsitOrprd) + "/upload.do";
    }

    static String getUploadParam(StatisticsService service) {
        return service.getUploadUrl();
    }

    String getSendOption() {
        return appKey;
    }

    public String getUploadOption() {
        return appKey;
    }

    /** Uploads need the started monitor and a network. */
    boolean canUpload() {
        return closeButton != null && !NetworkUtils.NetworkType.NONE.equals(NetworkUtils.getNetworkType(closeButton));
    }

    // ---------------------------------------------------------------- configuration setters

    public void enableDebug(boolean isDebug) {
        StatisticsLog.enabled = isDebug;
    }

    public void enableCrash(boolean enable) {
        catchCrash = enable;
    }

    public void enableNativeCrash(boolean enable) {
        catchNativeCrash = enable;
    }

    public void enableLocation(boolean enable, Context ctx) {
        enableLocation = enable;
    }

    public void enableUpdateRatio(boolean enable) {
        updateRatio = enable;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setCellPhoneType(String value) {
        cellPhoneType = value;
    }

    public void setUrlsitOrprd(int value) {
        urlsitOrprd = value;
    }

    public void setStatisticsListener(CloudytraceListener value) {
        listener = value;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserId(String name, String accountId, String key) {
        userId = name;
        userName = name;
        account = accountId;
    }

    public void setCustomLocation(String cityCode, String addr, String lng, String lat, String cityName, String province) {
        location = nonNull(cityCode) + "," + nonNull(lng) + "," + nonNull(lat) + "," + nonNull(cityName) + "," + nonNull(province);
    }

    public void setLogFileCacheSize(long size) {
        logFileCacheSize = size;
    }

    public boolean isLogFileSamplingEnabled() {
        return closeButton != null && settings.getCollectionStrategy() == 1;
    }

    public boolean isLogFileSamplingDisabled() {
        return !isLogFileSamplingEnabled();
    }

    // ---------------------------------------------------------------- sessions

    public void onResume(Context ctx, String params) {
        if (closeButton == null) {
            return;
        }
        if (stopped) {
            stopped = false;
            sessionStartTime = StatisticsUtils.getFormattedLocalTime();
            handler.removeMessages(MSG_FLUSH_ALL);
            handler.sendEmptyMessageDelayed(MSG_FLUSH_ALL, FLUSH_INTERVAL);
        }
        activeStartTime = StatisticsUtils.getFormattedLocalTime();
        if (ctx != null) {
            pendingCache.put("page", ctx.getClass().getName() + (params == null ? "" : "|" + params));
        }
    }

    /** The pause is handled 1.5 s later, once it is clear the app went to the background. */
    public void onPause() {
        if (closeButton == null) {
            return;
        }
        mainHandler.postDelayed(new PauseTask(this), 1500);
    }

    /** The app went to the background: the session ends and everything collected is sent. */
    static void onBackground(StatisticsService service) {
        service.stopped = true;
        service.handler.sendEmptyMessage(MSG_FLUSH_ALL);
    }

    // ---------------------------------------------------------------- data setters

    public void setPageTraceName(Context activity, String pageName) {
        pendingCache.put("page", pageName);
    }

    public synchronized void setPerfData(String traceName, String ds, String lookupTime, String connectTime, String r) {
        pendingPerfData = join(pendingPerfData, line(StatisticsUtils.getFormattedLocalTime(), traceName, ds, lookupTime, connectTime, r));
    }

    public synchronized void setCustomData(String module, String group, String key, Object content, boolean isImmediately) {
        String record = line(StatisticsUtils.getFormattedLocalTime(), module, group, key,
                StatisticsUtils.encodeBase64(String.valueOf(content)));
        pendingCustomData = join(pendingCustomData, record);
        if (closeButton != null && (isImmediately || count(pendingCustomData) >= BATCH_SIZE)) {
            customData = join(customData, pendingCustomData);
            pendingCustomData = "";
            executor.execute(new SendCustomDataTask(this));
        }
    }

    public synchronized void setBusiExceptionData(String traceName, String firstTraceName, String errorType, String errorContent,
                                                  String errorCode, String protocolCode, String reportType, String viewName, String original) {
        String record = line(StatisticsUtils.getFormattedLocalTime(), traceName, firstTraceName, errorType,
                StatisticsUtils.encodeBase64(errorContent), errorCode, protocolCode, reportType, viewName, original);
        pendingBusinessData = join(pendingBusinessData, record);
        if (closeButton != null) {
            businessData = join(businessData, pendingBusinessData);
            pendingBusinessData = "";
            executor.execute(new SendBusinessDataTask(this));
        }
    }

    public synchronized void setAppLaunchTime(AppLaunchType type, String activityName, long duration) {
        fstQueue = join(fstQueue, line(StatisticsUtils.getFormattedLocalTime(), type.name(), activityName, String.valueOf(duration)));
        if (closeButton != null) {
            executor.execute(new FstFlushTask(this));
        }
    }

    /** Opens a module timing; the id it returns names it in the module time calls. */
    public String startModule(String moduleName, String businessCode) {
        String id = UUID.randomUUID().toString();
        synchronized (modules) {
            modules.put(id, new String[]{moduleName, businessCode, String.valueOf(StatisticsUtils.getCurrentTimeMillis()), ""});
        }
        return id;
    }

    public void setModuleInitTime(ModuleDataType type, String instanceId) {
        synchronized (modules) {
            String[] module = modules.get(instanceId);
            if (module == null) {
                return;
            }
            module[3] = join(module[3], type.name() + ":" + (StatisticsUtils.getCurrentTimeMillis() - Long.parseLong(module[2])));
            if (type == ModuleDataType.moduleEnd) {
                modules.remove(instanceId);
                slowPerfData = join(slowPerfData, line(module[0], module[1], module[3].replace(SEP, ",")));
            }
        }
    }

    public void setModuleTime(String instanceId, long init, long assets, long load, long render, long show, long run) {
        String[] module;
        synchronized (modules) {
            module = modules.remove(instanceId);
            if (module != null) {
                slowPerfData = join(slowPerfData, line(module[0], module[1], String.valueOf(init), String.valueOf(assets),
                        String.valueOf(load), String.valueOf(render), String.valueOf(show), String.valueOf(run)));
            }
        }
    }

    /** The crash line as stored under "crash_data": session, time and the crash text. */
    public String buildCrashData(String crash) {
        return nonNull(sessionStartTime).replace("|", " ") + "|" + crash;
    }

    // ---------------------------------------------------------------- log files

    public boolean uploadLog(String filePath, Object param, boolean isDelete, boolean isOnlyWifi, boolean isTimer,
                             boolean checkSampling, boolean cacheMode, CloudytraceLogFileUploadListener listener) {
        if (closeButton == null) {
            return false;
        }
        if (checkSampling && !isLogFileSamplingEnabled() && !settings.isTestMode()) {
            return false;
        }
        return uploadLogDirectory(filePath, param, isDelete, isOnlyWifi, isTimer, checkSampling, cacheMode, listener);
    }

    /**
     * Zips the directory and queues it; it is uploaded at once unless isOnlyWifi holds it for a
     * Wi-Fi network, and with isTimer the queue is sent again after a random delay.
     */
    public boolean uploadLogDirectory(String filePath, Object param, boolean isDelete, boolean isOnlyWifi, boolean isTimer,
                                      boolean checkSampling, boolean cacheMode, CloudytraceLogFileUploadListener listener) {
        if (closeButton == null || filePath == null || !new File(filePath).isDirectory()) {
            if (listener != null) {
                listener.getUploadLogFileResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST.getCode());
            }
            return false;
        }
        LogFileData data = new LogFileData(StatisticsUtils.getFormattedLocalTime(), filePath, !isOnlyWifi, isDelete, false);
        UploadLogFileTask.UploadCallback callback = isTimer ? new RetryUploadTask(this, listener) : null;
        executor.execute(new UploadLogFileTask(getDatabaseHelper(), appKey, DataChecker.getInstance(closeButton), data, param,
                cacheMode, callback, listener));
        return true;
    }

    void scheduleLogFileUpload(int delayMillis, final CloudytraceLogFileUploadListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new SendLogFileTask(getDatabaseHelper(), appKey, DataChecker.getInstance(closeButton), listener));
            }
        }, delayMillis);
    }

    // ---------------------------------------------------------------- send queues

    public long saveToQueue(String data, String queueName) {
        DatabaseHelper helper = getDatabaseHelper();
        if (helper == null || TextUtils.isEmpty(data)) {
            return -1;
        }
        return helper.insertData(queueName, "sys_data:" + getSystemInfo() + "!@!" + queueName + ":" + data);
    }

    void saveFailedData(String data, String queueName) {
        saveToQueue(data, queueName);
    }

    void saveUnsentData(String data, String queueName) {
        saveToQueue(data, queueName);
    }

    void saveUnsentRunData() {
        DatabaseHelper helper = getDatabaseHelper();
        if (helper != null) {
            helper.insertData("sendQueuesys", "sys_data:" + getSystemInfo() + "!@!run_data:" + nickName + "!@!http_data:" + httpData
                    + "!@!perf_data:" + perfData + "!@!time_data:" + timeData);
        }
    }

    void saveSocketData() {
        DatabaseHelper helper = getDatabaseHelper();
        if (helper != null) {
            helper.insertData("sendQueueSocket", "sys_data:" + getSystemInfo() + "!@!socket_data_basic:" + socketBasicData
                    + "!@!socket_data_rw:" + socketRwData + "!@!socket_data_exception:" + socketExceptionData
                    + "!@!socket_data_time:" + socketTimeData);
        }
    }

    void deleteSavedAnrData() {
        Okhttp3Interceptor.remove("anr_data");
        anrData = "";
    }

    /** Sends every queue kept from earlier failures. */
    void runTask() {
        DatabaseHelper db = getDatabaseHelper();
        if (db == null || !canUpload()) {
            return;
        }
        DataChecker checker = DataChecker.getInstance(closeButton);
        QueueSender[] senders = {
                new SysQueueTask(db, appKey, checker), new SocketQueueTask(db, appKey, checker),
                new WebViewQueueTask(db, appKey, checker), new SlowPerfSender(db, appKey, checker),
                new SendCusTask(db, appKey, checker), new SendCusHttpErrorTask(db, appKey, checker),
                new SendDnsTask(db, appKey, checker), new SendFstTask(db, appKey, checker),
                new SendJsTask(db, appKey, checker), new AcsQueueSender(db, appKey, checker),
                new AdrQueueSender(db, appKey, checker), new AjaxQueueSender(db, appKey, checker),
                new AnrQueueSender(db, appKey, checker), new BusiQueueSender(db, appKey, checker),
                new CodePerfQueueSender(db, appKey, checker), new CrashQueueSender(db, appKey, checker),
                new SendLogFileTask(db, appKey, checker)};
        for (QueueSender sender : senders) {
            sender.run();
        }
    }

    /** Posts the collected batches to their send tasks, then the queue pass. */
    void uploadData(Context ctx) {
        flushHttp();
        flushHttpErrors();
        flushWebView();
        flushSocket();
        synchronized (this) {
            if (!TextUtils.isEmpty(pendingCustomData)) {
                executor.execute(new SendPendingCustomDataTask(this));
            }
        }
        if (!TextUtils.isEmpty(busiData)) {
            executor.execute(new BusiSendTask(this));
        }
        if (!TextUtils.isEmpty(slowPerfData)) {
            executor.execute(new SlowPerfSendTask(this));
        }
        synchronized (SNInstrumentation.mCodePerfList) {
            if (!SNInstrumentation.mCodePerfList.isEmpty()) {
                codePerfData = joinRecords(SNInstrumentation.mCodePerfList);
                SNInstrumentation.mCodePerfList.clear();
                executor.execute(new CodePerfSendTask(this));
            }
        }
        String crash = Okhttp3Interceptor.getString("crash_data", "");
        if (!TextUtils.isEmpty(crash)) {
            crashData = crash;
            executor.execute(new SendCrashDataTask(this));
        }
        synchronized (anrDataList) {
            if (!anrDataList.isEmpty()) {
                anrData = joinRecords(anrDataList);
                Okhttp3Interceptor.putString("anrTag", anrDataList.get(anrDataList.size() - 1).getValue());
                anrDataList.clear();
                executor.execute(new SendAnrDataTask(this));
            }
        }
        executor.execute(new ServiceRunTask(this));
    }

    void onMessage(int what) {
        if (closeButton == null) {
            return;
        }
        if (what == MSG_FLUSH_HTTP) {
            flushHttp();
        } else if (what == MSG_FLUSH_HTTP_ERROR) {
            flushHttpErrors();
        } else if (what == MSG_FLUSH_ALL) {
            executor.execute(new UploadDataTask(this));
            if (!stopped) {
                handler.removeMessages(MSG_FLUSH_ALL);
                handler.sendEmptyMessageDelayed(MSG_FLUSH_ALL, FLUSH_INTERVAL);
            }
        }
    }

    /** HTTP records, performance data and the stored session times go out as one run batch. */
    private void flushHttp() {
        String http = takeRecords(SNInstrumentation.mHttpInfoList);
        String res = takeRecords(SNInstrumentation.mRHttpInfoList);
        final String storedTime = Okhttp3Interceptor.getString("time_data", "");
        if (TextUtils.isEmpty(http) && TextUtils.isEmpty(res) && TextUtils.isEmpty(pendingPerfData) && TextUtils.isEmpty(storedTime)) {
            return;
        }
        final String batch = join(http, res);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nickName = line(sessionStartTime, activeStartTime, userId);
                httpData = batch;
                timeData = TextUtils.isEmpty(storedTime) ? line(sessionStartTime, activeEndTime) : storedTime;
                synchronized (StatisticsService.this) {
                    perfData = pendingPerfData;
                    pendingPerfData = "";
                }
                new SendRunDataTask(StatisticsService.this).run();
                perfData = "";
            }
        });
    }

    private void flushHttpErrors() {
        final String errors = takeRecords(SNInstrumentation.mEHttpInfoList);
        if (!TextUtils.isEmpty(errors)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    httpErrorData = errors;
                    new HttpErrorSendTask(StatisticsService.this).run();
                }
            });
        }
    }

    private void flushWebView() {
        final String pages = takeRecords(SNInstrumentation.mWebViewInfoList);
        final String jsErrors = takeRecords(SNInstrumentation.mJsErrorList);
        final String ajax = takeRecords(SNInstrumentation.mAjaxErrorData);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(pages)) {
                    webViewData = pages;
                    new SendWebViewDataTask(StatisticsService.this).run();
                }
                if (!TextUtils.isEmpty(jsErrors)) {
                    jsErrorData = jsErrors;
                    new SendJsErrorDataTask(StatisticsService.this).run();
                }
                if (!TextUtils.isEmpty(ajax)) {
                    ajaxErrorData = ajax;
                    new AjaxErrorSendTask(StatisticsService.this).run();
                }
            }
        });
    }

    private void flushSocket() {
        List<PerfMetricsSource> sources;
        synchronized (SNInstrumentation.mSocketList) {
            if (SNInstrumentation.mSocketList.isEmpty()) {
                return;
            }
            sources = new ArrayList<PerfMetricsSource>(SNInstrumentation.mSocketList);
            SNInstrumentation.mSocketList.clear();
        }
        String basic = "";
        String rw = "";
        String exception = "";
        for (PerfMetricsSource source : sources) {
            if (source instanceof SocketConnectionEntry) {
                if (((SocketConnectionEntry) source).hasException()) {
                    exception = join(exception, source.toString());
                } else {
                    basic = join(basic, source.toString());
                }
            } else {
                rw = join(rw, source.toString());
            }
        }
        final String[] parts = {basic, rw, exception, line(sessionStartTime, StatisticsUtils.getFormattedLocalTime())};
        executor.execute(new Runnable() {
            @Override
            public void run() {
                socketBasicData = parts[0];
                socketRwData = parts[1];
                socketExceptionData = parts[2];
                socketTimeData = parts[3];
                new SocketSendTask(StatisticsService.this).run();
            }
        });
    }

    /** Java crashes of the app are stored under "crash_data" before the previous handler runs. */
    private void installCrashHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    java.io.StringWriter writer = new java.io.StringWriter();
                    throwable.printStackTrace(new java.io.PrintWriter(writer));
                    String crash = line(StatisticsUtils.getFormattedLocalTime(), thread.getName(),
                            StatisticsUtils.encodeBase64(writer.toString()));
                    String old = Okhttp3Interceptor.getString("crash_data", "");
                    Okhttp3Interceptor.putString("crash_data", join(old, buildCrashData(crash)));
                } catch (Throwable ignored) {
                    // the crash must reach the previous handler whatever happens here
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static <T> String takeRecords(List<T> list) {
        synchronized (list) {
            if (list.isEmpty()) {
                return "";
            }
            String records = joinRecords(list);
            list.clear();
            return records;
        }
    }

    private static <T> String joinRecords(List<T> list) {
        StringBuilder sb = new StringBuilder();
        for (T item : list) {
            if (sb.length() > 0) {
                sb.append(SEP);
            }
            sb.append(item instanceof HttpInformationEntry ? ((HttpInformationEntry) item).toJson().toString() : String.valueOf(item));
        }
        return sb.toString();
    }

    static String join(String batch, String record) {
        if (TextUtils.isEmpty(batch)) {
            return record == null ? "" : record;
        }
        if (TextUtils.isEmpty(record)) {
            return batch;
        }
        return batch + SEP + record;
    }

    private static int count(String batch) {
        return TextUtils.isEmpty(batch) ? 0 : batch.split(SEP, -1).length;
    }

    private static String line(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(nonNull(fields[i]).replace("|", " "));
        }
        return sb.toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private String resolution() {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
