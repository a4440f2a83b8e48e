/*
 * Collects app analytics on Android and either uploads them or queues them in preferences. A
 * single StatisticsService instance comes from getInstance, and init must run before any other
 * instance method, because it sets the context, the PreferenceHelper cache, the location handler
 * and the page-name map. Activity and fragment resume/pause callbacks record page visits, and the
 * set* methods append event records to cache keys. startSession starts the upload timer, the
 * session id, and the network and signal listeners. buildSysData turns cached device fields and
 * events into one pipe-separated system record plus a JSON-style typeData. sendData2 then uploads
 * both through SaReporter or stores them in the sendQueue, and resetState clears the event keys
 * for the next cycle.
 */
package com.mivaro.sastatistics.tools;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.network.SaReporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every method starts with a PatchProxy.proxy call that uses its own numeric id; when the
 * result reports isSupported, the method returns that result and skips its own body, so the body
 * runs only when no patch takes over.
 */
public class StatisticsService {

    /**
     * service对象
     */
    private static StatisticsService sInstance;

    /**
     * Static redirect handed to every PatchProxy.proxy call of this class, shared by static and
     * instance methods alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "StatisticsService";

    public static String sdkTag = "";

    public static String sdkSubTag = "";

    /**
     * Static so that sendWithMode(2) can unregister the listener that startSession attached; it is
     * nulled after it is removed.
     */
    private static PhoneStateListener phoneStateListener;
    /** Last signal strength reported by SignalStrengthListener, for the phone type in networkType. */
    static String signalStrength = "";
    /**
     * Holds TelephonyManager.getPhoneType() as set in startSession, not the connectivity label,
     * which goes into connectType.
     */
    int networkType;
    /**
     * Created lazily in startSession and kept for reuse; sendWithMode(2) unregisters it and sets
     * it to null.
     */
    private ConnBroadcastReceiver connReceiver;
    /**
     * 上下文
     */
    public Context context;

    /**
     * handler对象
     */
    private LocationHandler handler;

    /**
     * 用户管理存储在文件中的数据
     */
    PreferenceHelper cache;

    /**
     * 数据收集上传更新
     */
    SaReporter uploader;

    /**
     * 从服务器获取位置
     */
    private IpLocator locationProvider;

    /**
     * 是否处于后台
     */
    boolean inBackground = true;

    /**
     * 会话开始时间
     */
    String sessionStartTime = "";

    /**
     * 用户最后一次访问时间
     */
    String lastVisitTime = "";


    /**
     * activity页面记录
     */
    private List activityPages;

    /**
     * fragment页面记录
     */
    private List fragmentPages;


    /**
     * 一次发送周期中的系统数据
     */
    private String sysData;

    /**
     * 一次发送周期中的类型数据
     */
    private String typeData;

    /**
     * 一次发送周期中的语音文件
     */
    private String voiceFilePaths;

    /**
     * 定时器timer
     */
    private Timer timer;

    /**
     * Paired with timer; startSession starts a new timer when either one is null, and startTimer
     * and sendWithMode(2) cancel both together.
     */
    private TimerTask timerTask;

    /**
     * 设别类型 android
     */
    private String cellPhoneType = "android";

    /**
     * 用户唯一标识
     */
    private String deviceId = "";

    /**
     * WindowManager对象
     */
    private WindowManager windowManager;

    /**
     * Cached by getTelephonyManager on first use; reading it needs context, so init must have run.
     */
    private TelephonyManager telephonyManager;

    /**
     * 网络类型
     */
    public String connectType = "";

    /**
     * page页面打开的顺序，用于标识页面的执行顺序
     */
    private int pageIndex = 1;

    /**
     * 当前sdk版本
     */
    private String sdkVersion = "2.0.0";

    /**
     * 登录状态
     */
    private String landType = "";

    /**
     * 使用开始时间
     */
    private String useTime = "";

    private String pendingUseInfo;

    /**
     * 发送数据模式 1实时 2退出应用
     */
    private int sendMode = 1;

    /**
     * 获取日志上传Url的设置模式
     */
    private int urlMode = 1;

    /**
     * 动态获取URL
     */
    String url = "0";

    private int networkMode = 2;

    /**
     * ip地址
     */
    private String ipAddress = "0.0.0.0";

    private int sendCount = 0;

    /**
     * Counts voice files registered by setVoiceFile since the last flush; it returns to 0 once it
     * reaches voiceThreshold.
     */
    private int voiceCount = 0;

    /**
     * 语音缓存去删除功能的阀值，超出该值就会删除该语音文件
     */
    int voiceThreshold = 20;

    /**
     * Set to true by startTimer.
     */
    boolean timerStarted = false;

    /**
     * 数据上传间隔（秒）
     */
    long intervalSeconds = 120L;

    /**
     * 上一次发送数据的时间
     */
    long lastSendTime = 0L;

    /**
     * 启动计时器是的时间戳，用于判断是否大于半分钟，大于重新赋值，不大于，不重新赋值
     */
    long sessionTimestamp = 0L;

    /**
     * Cached by getPackageManager on first use, from the context set in init.
     */
    private PackageManager packageManager;

    /**
     * Set by getProviderName: -1 when no subscriber id is readable, and 1, 2 or 3 for the matched
     * prefix group; an unmatched prefix or an exception leaves the previous value, which starts at
     * 0.
     */
    int providerMark;

    /**
     * http开关，默认开
     */
    private int httpSwitch = 1;

    /**
     * 城市
     */
    private static final String CITY_CACHE_NAME = "city";

    /**
     * 省份
     */
    private static final String PROVINCE_CACHE_NAME = "province";

    /**
     * 纬度和经度
     */
    private static final String LATITUDE_ALONGITUDE_CACHE_NAME = "latitudeAlongitude";

    private static final String ALL_VERSION_NAME = "";

    private static final String VERSION_NAME = "-";

    private static final String BLANK_STR = "";

    /**
     * 版本名称
     */
    private static final String VERSION_NAME_CASHE = "versionNameCashe";

    /**
     * 标记旧版本名
     */
    private static final String PRE_VERSION_NAME_CASHE = "previousVersionName";

    /**
     * 是否首次进入的标记
     */
    private static final String IS_FIRST_IN = "";

    /**
     * 用户类型
     */
    private static final String PRODUCT_TYPE = "userType";

    /**
     * SEF FILE_NAME_SEPARATOR
     */
    private static final String SEPARATOR_STRING = ",";

    /**
     * Prefix for the per-record cache keys, such as send_id_7; the cache value under "sendQueue"
     * lists these keys joined by SEPARATOR_STRING, oldest first.
     */
    private static final String SEF_FILE_NAME = "send_id_";

    private static final String SPLIT_STRING = "_";

    /**
     * Upper bound on queued records: once the queue holds more than this many keys,
     * saveSADataToFile drops the oldest one each time it adds a new one.
     */
    private static final int ENABLE_SEND_NUMBER = 50;

    private static final String SAUVCONFIG_PREF_KEY = "";

    /**
     * Manifest meta-data name that getChannel reads as the fallback channel.
     */
    private static final String CALLER_CHANNEL_CODE_IN_MANIFEST = "Suning_MobAd_CHANNEL";

    private static final String ADVERTMENT = "adSource";

    private static final String SDK_STRING = "SDK";
    private static final String DEVICE_TOKEN_KEY = "deviceID";

    private static final String USERACTION_KEY = "useinfo";

    private static final String FLAG_KEY = "";

    private static final String LAN_KEY = "landType";

    private static final String CHANNEL_KEY = "channel";

    private static final String REGISTER_KEY = "register";

    private static final String PAGE_KEY = "page";

    private static final String SEARCH_KEY = "search";

    private static final String ORDER_KEY = "order";

    private static final String CUSTOMEVENT_KEY = "customevent";

    private static final String VERSION_KEY = "versionName";

    private static final String PACKAGE_KEY = "packageName";

    private static final String MODEL_KEY = "model";

    /**
     * Used as a mask on Configuration.screenLayout, so that only its low four size bits take part
     * in the comparison with SCREENLAYOUT_SIZE_LARGE.
     */
    private static final int FIELD_NUM_TYPE_STRING = 0xf;
    /**
     * Modulus of 10 in getDeviceId, so each Build field length adds exactly one decimal digit to
     * the fallback id.
     */
    private static final int FIELD_NUM_TYPE_PAD = 0xa;

    private static final String LAND_NAME_KEY = "landName";

    private static final String CELLPHONE_TYPE_KEY = "cellPhoneType";

    private static final String VOICE_FILE_NAME_KEY = "voicePath";

    private static final String CELLPHONE_TYPE_TAG_KEY = "sacellPhoneType";

    private static final String VOICE_INFO_KEY = "voiceinfo";

    private static final String NETWORK_WIFI_STRING = "WIFI";

    private static final String NETWORK_UNKNOWN_STRING = "UNKNOWN";

    private static final String NETWORK_NONE_STRING = "";

    private static final String URL_CACHE_NAME = "url";

    private static final String HTTP_SWITCH = "httpSwitch";

    /**
     * Only its being non-zero matters: buildSysData uses it as the flag for a large or bigger
     * screen layout.
     */
    private static final int CACHE_CELL_PHONE_TYPE_ANDROID = 1;

    private static final String FROM_FRAGMENT_PAGE = "fromFragmentPage";

    /**
     * LocationHandler stores the failure payload here, or "200" after a well-formed success
     * message.
     */
    private static final String CACHE_LOCATION_CODE = "locationcode";

    /**
     * 待发送的语音信息队列
     */
    private List voiceQueue = new ArrayList<>();

    /**
     * 页面名称映射
     */
    private Map pageNameMap;

    /**
     * crashHandler
     */
    private CrashHandler config = new CrashHandler();

    /**
     * 处理定位结果
     */
    private final class LocationHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int GET_LOCATION_SUCCESS = 1;

        private static final int GET_LOCATION_FAIL = 2;

        /**
         * Built in init with the no-argument Handler constructor, so it binds to the Looper of the
         * thread that calls init, and the IpLocator passes its results to it as messages.
         */
        private LocationHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19567, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // A failure message carries a String in obj; it overwrites the location code only when
            // non-empty, and city and province stay untouched.
            if (msg.what == GET_LOCATION_FAIL) {
                String location = (String) msg.obj;
                if (!TextUtils.isEmpty(location)) {
                    StatisticsService.this.cache.overwriteString(CACHE_LOCATION_CODE, location);
                }
                StatisticsLogger.debug("GET_LOCATION_FAIL");
            } else if (msg.what == GET_LOCATION_SUCCESS) {
                StatisticsLogger.debug("GET_LOCATION_SUCCESS");
                String result = (String) msg.obj;
                // A success payload must split on "&" into exactly three parts: index 0 is
                // ignored, index 1 is the province and index 2 the city, so "x&P&C" stores P and
                // C; any other count changes nothing, not even the location code.
                String[] allResult = result.split("&");
                if (allResult.length == 3) {
                    String Province = allResult[1];
                    String City = allResult[2];
                    StatisticsLogger.debug("province=" + Province + ", city=" + City);
                    /**
                     * 更新缓存
                     */
                    if (!TextUtils.isEmpty(City)) {
                        StatisticsService.this.cache.overwriteString(CITY_CACHE_NAME, City);
                    }
                    if (!TextUtils.isEmpty(Province)) {
                        StatisticsService.this.cache.overwriteString(PROVINCE_CACHE_NAME, Province);
                    }
                    StatisticsService.this.cache.overwriteString(CACHE_LOCATION_CODE, "200");
                }
            }
        }

    }

    /**
     * 网络类型名称
     */
    public static final class NetworkNames {

        /**
         * Labels that updateNetworkType writes into connectType; the fields are public static and
         * not final, so callers may replace them, and the three mobile generations share one value
         * until they do.
         */
        public static String networkNone = NETWORK_NONE_STRING;

        public static String network2G = "";

        public static String network3G = "";

        public static String network4G = "";

        public static String networkWifi = NETWORK_WIFI_STRING;

        public static String networkUnknown = NETWORK_UNKNOWN_STRING;

    }

    /**
     * Labels that getProviderName returns for each subscriber-id prefix group; like NetworkNames
     * they are public static and not final, so callers may change them.
     */
    public final static class ProviderNames {
        public static String providerUnknown = "";

        public static String providerMobile = "";

        public static String providerTelecom = "";

        public static String providerUnicom = "";

    }

    /**
     * 构造函数
     */
    private StatisticsService() {
        // Runs once, on the first getInstance call: it installs the CrashHandler, creates both
        // page lists and starts lastSendTime at the current time. The context and cache remain
        // null until init.
        config.install();
        activityPages = new ArrayList();
        fragmentPages = new ArrayList();
        lastSendTime = System.currentTimeMillis();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static StatisticsService getInstance() {
        // Creates the instance lazily on the first call and returns the same object afterwards;
        // getting it does not initialise it, so init(...) must still be called before the
        // callbacks.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19518, new Class[]{}, StatisticsService.class);
        if (result.isSupported) {
            return (StatisticsService) result.result;
        }
        if (sInstance == null) {
            sInstance = new StatisticsService();
        }
        return sInstance;
    }

    private static String getClassName(Object acty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{acty}, null, changeQuickRedirect, true, 19547, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // getCanonicalName returns null for anonymous and local classes, so that null flows
            // into the page lists and page-name keys; any exception, such as a null argument,
            // yields "" instead.
            String s = acty.getClass().getCanonicalName();
            return s;
        } catch (Exception ee) {
            System.err.println("getActivityNamegetActivityNamegetActivityName");
        }
        return "";
    }

    /**
     * 设为debug模式，日志以Error级别输出到控制台。
     *
     * @param isDebug 是否是调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        // Static switch read by StatisticsLogger, so it affects logging for every caller in the
        // process.
        StatisticsLogger.enabled = isDebug;
    }

    /**
     * 判断应用是否处于后台：前台(100)和可见(200)都不算后台
     *
     * @param context 上下文
     * @return 是否处于后台
     */
    static boolean isAppInBackground(Context context) {
        // Looks for the running process whose name equals the package name and reports background
        // for any importance other than the two listed; for example, 300 gives true. A null
        // process list or no matching process gives false, so the app then counts as in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    StatisticsLogger.debug("后台判断appProcess.importance=" + appProcess.importance);
                    return appProcess.importance != 200 && appProcess.importance != 100;
                }
            }
        }
        return false;
    }

    /**
     * 将service标记为处于后台
     *
     * @param service service对象
     * @return true
     */
    static boolean setInBackground(StatisticsService service) {
        // Marks the service so that the next startSession counts as a return from the background:
        // it stamps a new session start time and may create a new session id.
        service.inBackground = true;
        return true;
    }

    /**
     * Posts a PauseTask to the main looper 1500 ms later; a null context, or a context without a
     * main looper, means nothing is posted.
     */
    private void scheduleDelayedCheck(Context mainLooper) {
        if (PatchProxy.proxy(new Object[]{mainLooper}, this, changeQuickRedirect, false, 19542, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (mainLooper != null) {
            if (mainLooper.getMainLooper() == null) {
                return;
            }
            new Handler(mainLooper.getMainLooper()).postDelayed(new PauseTask(this), 1500);
        }
    }

    /**
     * 获取设备标识
     *
     * @param context 上下文
     * @return 设备标识
     */
    private String getDeviceId(Context context) {
        // Builds the id from a fallback chain: the telephony device id, then ANDROID_ID, then
        // digits derived from Build fields. The last step runs only when the first two yield null
        // or BLANK_STR.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19549, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TelephonyManager telephonyManager = this.getTelephonyManager();
        /**
         * 获取phoneid
         */
        String id = "";
        // Reading the telephony id can throw, for example without phone-state permission; the
        // exception is only logged, and id keeps its initial value so that the fallbacks apply.
        try {
            id = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            String msg = ex.getMessage();
            StatisticsLogger.logWithClassName(context, msg);
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("deviceID = " + id);

        // When this branch runs, ANDROID_ID becomes the id and is also written under "androidID"
        // right away.
        if (id == null || id.equals(SAUVCONFIG_PREF_KEY)) {
            id = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            this.cache.overwriteString("androidID", id);
        }
        // The fallback appends one digit per Build field, namely its length mod 10, giving 13
        // digits in a fixed field order; for example, a BOARD of length 7 and a BRAND of length 12
        // start the id with "72".
        if (id == null || id.equals(BLANK_STR)) {
            /**
             * 用Build字段长度拼出设备标识
             */
            String serial = "";
            StringBuilder mSnbBuilder = new StringBuilder();
            // From Lollipop on, the primary ABI comes from SUPPORTED_ABIS[0], because CPU_ABI is
            // deprecated there; both branches add the same number of digits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSnbBuilder.append(Build.BOARD.length() % FIELD_NUM_TYPE_PAD);
                mSnbBuilder.append(Build.BRAND.length() % FIELD_NUM_TYPE_PAD);
                mSnbBuilder.append(Build.SUPPORTED_ABIS[0].length() % FIELD_NUM_TYPE_PAD);
            } else {
                mSnbBuilder.append(Build.BOARD.length() % FIELD_NUM_TYPE_PAD);
                mSnbBuilder.append(Build.BRAND.length() % FIELD_NUM_TYPE_PAD);
                mSnbBuilder.append(Build.CPU_ABI.length() % FIELD_NUM_TYPE_PAD);
            }
            mSnbBuilder.append(Build.DEVICE.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.DISPLAY.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.HOST.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.ID.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.MANUFACTURER.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.MODEL.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.PRODUCT.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.TAGS.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.TYPE.length() % FIELD_NUM_TYPE_PAD);
            mSnbBuilder.append(Build.USER.length() % FIELD_NUM_TYPE_PAD);
            serial = mSnbBuilder.toString();
            id = serial;
        }

        // ANDROID_ID is read again and cached under "androidID" on every path, so buildSysData can
        // report it even when the telephony id was used.
        String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        /**
         * 加日志
         */
        StatisticsLogger.debug("androidID = " + androidId);
        //android_id 新增到 androidid key
        this.cache.overwriteString("androidID", androidId);
        return id;
    }

    /**
     * 返回崩溃日志的Tag
     *
     * @return 标签
     */
    public static String getCrashTag() {
        return "Statistics_sdk_crash";
    }

    private void startSession() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19543, new Class[]{}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.error("bgFlag = " + inBackground);
        // The first block runs only after the app has been marked as in the background, so a move
        // between pages while in the foreground does not restart the session clock.
        if (inBackground) {
            sessionStartTime = TimeStampUtil.formatNow();
            inBackground = false;

            // Starts the periodic upload only when no timer or task exists, so an interval set
            // earlier through startTimer is kept.
            if (timer == null || timerTask == null) {
                startTimer(intervalSeconds);
            }

            /**
             * 距离上次计时超过30秒，则需生成新的sessionID
             */
            long timeStamp = System.currentTimeMillis();
            // A new session id is made only when more than 30000 ms have passed since
            // sessionTimestamp; otherwise the cached id stays and page numbering goes on.
            if (timeStamp - sessionTimestamp > 30000L) {
                /**
                 * 生成sessionID
                 */
                String sessionID = String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(899999) + 100000);
                /**
                 * 加日志
                 */
                StatisticsLogger.debug("setSessionID--called:" + sessionID);
                // Page numbering restarts with each new session, so the pageIndex values written
                // in page, search, order, register and custom event records count from 1 within a
                // session.
                pageIndex = 1;
                /**
                 * 缓存sessionID，用于在一定时间内如果未发生用户操作，则标示同一个sessionID，否则重新生成sessionID
                 */
                this.cache.overwriteString("sessionID", sessionID);
            }
        }
        // The per-use setup runs only while useTime is blank; it sets useTime at its end, so later
        // resumes skip it until setUseInfo or resetState in send mode 2 clears useTime again.
        if (useTime.equals(BLANK_STR) || useTime == null) {
            // Compares the version name kept in Settings.System under the package name with the
            // current one, to set PRODUCT_TYPE; any exception in this block, such as a settings
            // write that is refused, is swallowed and the session setup goes on.
            boolean isFirstIN = this.cache.getBoolean(IS_FIRST_IN);
            try {
                String aa = android.provider.Settings.System.getString(context.getContentResolver(), context.getPackageName());
                if (isFirstIN) {
                    this.cache.resetBoolean(IS_FIRST_IN);
                    if (aa == null || aa.length() == 0) { // 第一次安装
                        this.cache.overwriteString(PRODUCT_TYPE, ALL_VERSION_NAME);
                        android.provider.Settings.System.putString(context.getContentResolver(), context.getPackageName(), getVersionName());
                    } else {
                        if (aa.equals(getVersionName())) {
                            this.cache.overwriteString(PRODUCT_TYPE, ALL_VERSION_NAME);
                            android.provider.Settings.System.putString(context.getContentResolver(), context.getPackageName(), getVersionName());
                        } else {
                            this.cache.overwriteString(PRODUCT_TYPE, ALL_VERSION_NAME);
                            android.provider.Settings.System.putString(context.getContentResolver(), context.getPackageName(), getVersionName());
                        }
                    }
                } else {
                    if (getVersionName().equals(aa)) {
                        this.cache.overwriteString(PRODUCT_TYPE, "-");
                    } else {
                        this.cache.overwriteString(PRODUCT_TYPE, ALL_VERSION_NAME);
                        android.provider.Settings.System.putString(context.getContentResolver(), context.getPackageName(), getVersionName());
                    }
                }
            } catch (Exception ee) {
            }
            sessionStartTime = TimeStampUtil.formatNow();

            // Fetches the remote settings on a thread only when a network is connected or
            // connecting; the check also refreshes connectType as a side effect.
            if (this.updateNetworkType()) {
                /**
                 * 获取sa设置
                 */
                Thread thread = new SettingsFetchThread(this);
                thread.setName("get_sa_setting_thread");
                thread.setUncaughtExceptionHandler(new CrashReporter());
                thread.start();
            }
            // Attaches a new SignalStrengthListener and keeps it in the static field, so that
            // sendWithMode(2) can detach it later.
            TelephonyManager tmag = this.getTelephonyManager();
            this.networkType = tmag.getPhoneType();
            StatisticsService.phoneStateListener = new SignalStrengthListener(this);
            tmag.listen(StatisticsService.phoneStateListener, SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
            try {
                // Registers the receiver for connectivity changes; a failure to register is
                // ignored and the session goes on without live updates of the network type.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                if (this.connReceiver == null) {
                    this.connReceiver = new ConnBroadcastReceiver();
                }
                context.registerReceiver(this.connReceiver, filter);
            } catch (Exception ex) {
            }
            /**
             * 在获取数据之前判断数据是否为空，有可能首次进入的时候没有数据，就不开线程了
             */
            if (!this.cache.getString("sendQueue").equals(BLANK_STR))
            {
                // A thread to resend queued records is started only when sendQueue holds entries
                // and the network is up; otherwise they stay stored for a later attempt.
                if (this.updateNetworkType()) {
                    /**
                     * 检测sendQueue中有无残留的数据，如有，进行发送
                     */
                    Thread thread = new QueueSendThread(this);
                    thread.setName("sendQueue_thread");
                    thread.setUncaughtExceptionHandler(new CrashReporter());
                    thread.start();
                }
            }

            // Stamping useTime closes the per-use setup and also supplies the start time that
            // setUseInfo and sendWithMode(2) write into their useinfo records.
            useTime = TimeStampUtil.formatNow();
        }
    }

    /**
     * @return PackageManager
     */
    private PackageManager getPackageManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19544, new Class[]{}, PackageManager.class);
        if (result.isSupported) {
            return (PackageManager) result.result;
        }
        // Caches the PackageManager on first use; this needs the context set by init.
        if (this.packageManager == null) {
            this.packageManager = this.context.getPackageManager();
        }

        return this.packageManager;
    }

    /**
     * @return TelephonyManager对象
     */
    private TelephonyManager getTelephonyManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19545, new Class[]{}, TelephonyManager.class);
        if (result.isSupported) {
            return (TelephonyManager) result.result;
        }

        // Caches the TelephonyManager on first use; this needs the context set by init.
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return this.telephonyManager;
    }

    /**
     * 获取运营商
     * GSM的IMSI前3位为国家代码(中国大陆是460)，前4至5位为运营商。
     *
     * @return 运营商
     */
    private String getProviderName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19548, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Matches the subscriber id by prefix: 46000 or 46002 gives mark 1, 46001 gives mark 2 and
        // 46003 gives mark 3. Any other prefix returns providerUnknown and keeps the previous
        // providerMark.
        String providersName = ProviderNames.providerUnknown;
        try {
            TelephonyManager telephonyManager = this.getTelephonyManager();
            /**
             * 获取IMSI号，IMSI（IMSI是国际移动用户识别码的简称(International Mobile Subscriber Identity)IMSI
             */
            String imsi = telephonyManager.getSubscriberId();
            // A null subscriber id, such as with no SIM, sets providerMark to -1 and returns the
            // unknown label at once.
            if (imsi == null) {
                this.providerMark = -1;
                return providersName;
            }

            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                providersName = ProviderNames.providerMobile;
                providerMark = 1;
            } else if (imsi.startsWith("46001")) {
                providersName = ProviderNames.providerUnicom;
                providerMark = 2;
            } else if (imsi.startsWith("46003")) {
                providersName = ProviderNames.providerTelecom;
                providerMark = 3;
            }
            /**
             * 加日志
             */
            StatisticsLogger.debug("---getProvidersName called---mark=" + providerMark + ", IMSI=" + imsi);
        } catch (Exception e) {
            // Any exception, for example from a permission check, gives the unknown label and
            // leaves providerMark unchanged.
            providersName = ProviderNames.providerUnknown;
            /**
             * 加日志
             */
            StatisticsLogger.debug("---getProvidersName called---mark=" + providerMark + ", providersName=" + providersName);
        }
        return providersName;
    }

    /**
     * 删除已上传的语音文件
     *
     * @param typedata type data
     */
    final void clearVoiceFiles(String typedata) {
        if (PatchProxy.proxy(new Object[]{typedata}, this, changeQuickRedirect, false, 19556, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The cache under VOICE_FILE_NAME_KEY holds a JSON object that maps each renamed voice
        // file name to its absolute path, as setVoiceFile writes it.
        String voiceFilePath = this.cache.getString(VOICE_FILE_NAME_KEY);

        /**
         * 加日志
         */
        StatisticsLogger.debug("语音文件列表：" + voiceFilePath);
        JSONObject JsonObject = null;
        try {
            // Both JSON parses sit in one try block; if the cached map cannot be parsed,
            // JsonObject stays null and the cache is not rewritten.
            JsonObject = new JSONObject(voiceFilePath);
            JSONObject jsonObject_outside = new JSONObject(typedata);

            String info_voice = jsonObject_outside.getString("info_voice");
            if (info_voice != null) {
                /**
                 * 切割
                 * info_voice=123|45#@#222|45
                 */
                String[] info_voice_voicesplit = info_voice.split("#@#");
                // Each entry is split on "|" and its second field is the file name; for
                // "t1|a.amr|3" the key is "a.amr", whose path is removed from the map and whose
                // file is deleted if it exists.
                for (String info_voice_voicesplit_each : info_voice_voicesplit) {
                    /**
                     * 取文件名作为key
                     */
                    String key = info_voice_voicesplit_each.split("\\|")[1];
                    // JSONObject.getString throws for a missing key, so the first uploaded name
                    // absent from the map ends the loop through the catch block, and later entries
                    // are not cleared in that call.
                    String value = JsonObject.getString(key);
                    if (value != null) {
                        JsonObject.remove(key);
                        File file = new File(value);
                        if (file.exists()) {
                            file.delete();
                        }
                        /**
                         * 加日志
                         */
                        StatisticsLogger.debug("" + key);
                    }
                }
            }
        } catch (JSONException e) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("没有需要清理的语音文件");
        }
        // Writes back the map with every removal made before any exception, so a loop that ends
        // early still keeps the deletions already done.
        if (JsonObject != null) {
            /**
             * 覆盖
             */
            this.cache.overwriteString(VOICE_FILE_NAME_KEY, JsonObject.toString());
        }
    }

    /**
     * @return AppName
     */
    private String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19550, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            // Returns the application label, not the package name, although buildSysData stores it
            // under PACKAGE_KEY; any failure gives BLANK_STR.
            PackageInfo info = this.getPackageInfo3(0);
            String pn = info.applicationInfo.loadLabel(this.getPackageManager()).toString();

            return pn;
        } catch (Exception e) {
            return BLANK_STR;
        }
    }

    /**
     * 获取渠道
     *
     * @return channel
     */
    private String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19551, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the channel from application meta-data; exceptions during the lookup leave
        // BLANK_STR. buildSysData wraps the call in its own try block as well.
        Object channel = BLANK_STR;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.get(CALLER_CHANNEL_CODE_IN_MANIFEST);
        } catch (Exception e) {
        }
        return channel.toString();
    }

    /**
     * @return VersionName
     */
    private String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19552, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any failure to read the package info gives BLANK_STR, which startSession and
        // buildSysData then compare with stored version names.
        try {
            PackageInfo info = this.getPackageInfo3(0);
            String pn = info.versionName;

            return pn;
        } catch (Exception e) {
            return BLANK_STR;
        }

    }

    /**
     * 将当前数据保存到发送队列
     */
    private void saveSADataToFile() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19553, new Class[]{}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("--saveSADataToFile--");
        // Rebuilds sysData and typeData from the current cache; this also takes the first
        // voiceQueue entry, if there is one, into typeData.
        this.buildSysData();

        // Nothing is stored when there are no event fields, and this early return also skips
        // resetState.
        if (TextUtils.isEmpty(this.typeData)) {
            return;
        }
        /**
         * 获取sef
         */
        String sef = this.cache.getString("sendQueue");
        /**
         * 定义保存数据sb
         */
        StringBuffer SAFileBuf = new StringBuffer(200);
        // A stored record is sysData, then the "!@!" marker, then typeData, kept under its own
        // send_id_ key.
        SAFileBuf.append(this.sysData);
        SAFileBuf.append("!@!");
        SAFileBuf.append(this.typeData);
        int FileNum = 1;
        String key = BLANK_STR;
        /**
         * 不为空，覆盖添加
         */
        if (sef != null && !sef.equals(BLANK_STR)) {
            /**
             * 加日志
             */
            StatisticsLogger.debug(sef);
            try {
                // The next number is the suffix of the last queued key plus one: for
                // "send_id_3,send_id_4", FileNum becomes 5 and "send_id_5" is appended.
                String split[] = sef.split(SEPARATOR_STRING);
                String[] split1 = split[split.length - 1].split(SPLIT_STRING);
                String s = split1[split1.length - 1];
                FileNum = Integer.parseInt(s);
                /**
                 * 大于50，删除最早的一条
                 */
                if (split.length > ENABLE_SEND_NUMBER) {
                    // With more than ENABLE_SEND_NUMBER keys, the first key's record is removed
                    // from the cache, the new key is appended, and the removed key together with
                    // its trailing separator is cut out of the list.
                    String[] split2 = split[0].split(SPLIT_STRING);
                    int removeNum = Integer.parseInt(split2[split2.length - 1]);
                    this.cache.removeKey(SEF_FILE_NAME + String.valueOf(removeNum));
                    FileNum = FileNum + 1;
                    String fin = sef + SEPARATOR_STRING + SEF_FILE_NAME + String.valueOf(FileNum);
                    //从队列中去掉被删除的一条
                    fin = fin.replace(SEF_FILE_NAME + String.valueOf(removeNum) + SEPARATOR_STRING, BLANK_STR);
                    this.cache.overwriteString("sendQueue", fin);
                    key = SEF_FILE_NAME + String.valueOf(FileNum);
                } else {
                    FileNum = FileNum + 1;
                    String fin = sef + SEPARATOR_STRING + SEF_FILE_NAME + String.valueOf(FileNum);
                    //覆盖掉,会累加log FileNum
                    this.cache.overwriteString("sendQueue", fin);
                    key = SEF_FILE_NAME + String.valueOf(FileNum);
                }
                this.cache.overwriteString(key, SAFileBuf.toString());
            } catch (Exception ex) {
                // If the queue string cannot be parsed, for example with a suffix that is not a
                // number, the whole sendQueue key is removed and the new record is not stored.
                this.cache.removeKey("sendQueue");
            }
        }
        /**
         * 数据为空，添加第一条sef
         */
        else {
            // For an empty queue the first record always gets number 1.
            key = SEF_FILE_NAME + String.valueOf(FileNum);
            this.cache.overwriteString("sendQueue", key);
            this.cache.overwriteString(key, SAFileBuf.toString());
        }
        // Clears the event keys just put into the record, so the next cycle does not queue them a
        // second time.
        this.resetState();
    }

    /**
     * 生成系统数据，格式包括系统参数和用户行为
     */
    private void buildSysData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19554, new Class[]{}, void.class).isSupported) {
            return;
        }
        /**
         * 未初始化时收集设备信息并缓存
         */
        if (TextUtils.isEmpty(this.cache.getString("initType"))) {
            // This device block runs only while "initType" is empty; init clears it and the block
            // ends by setting it to "1", so device data is collected once after each init.
            Context ctxt = StatisticsService.this.context;
            {
                {
                    String versionName = StatisticsService.this.getVersionName();
                    // When the version name differs from the cached one, the old value becomes the
                    // previous version, so an app update is reported once after it happens.
                    String bak = StatisticsService.this.cache.getString(VERSION_NAME_CASHE);
                    if (!versionName.equals(bak)) {
                        StatisticsService.this.cache.overwriteString(PRE_VERSION_NAME_CASHE, bak);
                        StatisticsService.this.cache.overwriteString(VERSION_NAME_CASHE, versionName);
                    }

                    String strMacAddress = StatisticsService.getMacAddress();
                    StatisticsService.this.deviceId = StatisticsService.this.getDeviceId(ctxt);
                    /**
                     * 加日志
                     */
                    StatisticsLogger.errorWithFixedTag("deviceID = " + StatisticsService.this.deviceId);
                    String model = Build.MODEL;
                    String brand = Build.MANUFACTURER;
                    // The model field is the manufacturer followed by the model, with no separator
                    // between them.
                    model = brand + model;

                    String packageName = StatisticsService.this.getAppName();
                    String sdk = Build.VERSION.RELEASE;
                    String providersName = StatisticsService.this.getProviderName();
                    String factory = Build.MANUFACTURER;
                    StatisticsService.this.connectType = StatisticsService.this.getConnectType();
                    String channel = StatisticsService.this.cache.getString("channel");
                    StatisticsService.this.cellPhoneType = StatisticsService.this.cache.getString(CELLPHONE_TYPE_KEY);
                    if (StatisticsService.this.cellPhoneType.equals("")) {
                        StatisticsService.this.cellPhoneType = "android";
                    }
                    if (StatisticsService.this.windowManager == null) {
                        StatisticsService.this.windowManager = (WindowManager) StatisticsService.this.context.getSystemService(Context.WINDOW_SERVICE);
                    }
                    Display display = StatisticsService.this.windowManager.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    String screenSize = "";
                    int apiVersion = Build.VERSION.SDK_INT;
                    StringBuffer sb = new StringBuffer();
                    //13是4.0
                    if (apiVersion <= 13) {

                        // Width and height are joined with no separator: a width of 1080 and a
                        // height of 1920 give "10801920".
                        display.getMetrics(metrics);
                        screenSize = sb.append(metrics.widthPixels).append("")
                                .append(metrics.heightPixels).toString();

                        /**
                         * 加日志
                         */
                        StatisticsLogger.debug("version <= 13宽：" + metrics.widthPixels + "" + metrics.heightPixels);
                    } else {
                        final Point point = new Point();
                        display.getRealSize(point);

                        /**
                         * 加日志
                         */
                        StatisticsLogger.debug("info size.x:" + point.x + "  size.y:" + point.y);
                        // A zero dimension from getRealSize falls back to the display metrics, so
                        // resolution never holds a zero-based real size.
                        if (point.x == 0 || point.y == 0) {
                            display.getMetrics(metrics);
                            screenSize = sb.append(metrics.widthPixels).append("")
                                    .append(metrics.heightPixels).toString();
                        } else {
                            screenSize = point.x + "" + point.y;
                        }
                    }
                    // With no cached channel, the default "11000" is used unless the manifest
                    // gives a value different from SAUVCONFIG_PREF_KEY.
                    if (channel == null || channel.equals(SAUVCONFIG_PREF_KEY)) {
                        //无结果就只能设置成渠道：渠道
                        channel = "11000";
                        try {
                            String suningChannel = StatisticsService.this.getChannel();
                            if (suningChannel != null && !suningChannel.equals(SAUVCONFIG_PREF_KEY)) {
                                channel = suningChannel;
                            }
                        } catch (Exception ex) {
                            /**
                             * 没有在AndriodManifest中获取到channel，但也不做处理，仅对getChannel方法报的异常catch住。
                             */
                        }
                    }
                    if (StatisticsService.this.cellPhoneType == null || StatisticsService.this.cellPhoneType.equals(SAUVCONFIG_PREF_KEY)) {
                        StatisticsService.this.cellPhoneType = "android";
                    }
                    /**
                     * 设置cellPhoneType标签的值
                     */
                    int cellPhoneTypeValue = (ctxt.getResources().getConfiguration().screenLayout
                            & FIELD_NUM_TYPE_STRING) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? CACHE_CELL_PHONE_TYPE_ANDROID : 0;
                    // Both branches write the same value for CELLPHONE_TYPE_TAG_KEY, so the
                    // screen-size test does not change what is cached.
                    if (cellPhoneTypeValue != 0) {
                        StatisticsService.this.cache.overwriteString(CELLPHONE_TYPE_TAG_KEY, "");
                    } else {
                        StatisticsService.this.cache.overwriteString(CELLPHONE_TYPE_TAG_KEY, "");
                    }
                     {//缓存
                        // These cached values feed the second half of this method on every later
                        // call, until the next init clears "initType".
                        StatisticsService.this.cache.overwriteString("resolution", screenSize);
                        StatisticsService.this.cache.overwriteString("mac", strMacAddress);
                        StatisticsService.this.cache.overwriteString("connectType", StatisticsService.this.connectType);
                        StatisticsService.this.cache.overwriteString("factory", factory);
                        StatisticsService.this.cache.overwriteString(DEVICE_TOKEN_KEY, StatisticsService.this.deviceId);
                        StatisticsService.this.cache.overwriteString(MODEL_KEY, model);
                        StatisticsService.this.cache.overwriteString(VERSION_KEY, versionName);
                        StatisticsService.this.cache.overwriteString(PACKAGE_KEY, packageName);
                        StatisticsService.this.cache.overwriteString(SDK_STRING, sdk);
                        StatisticsService.this.cache.overwriteString("providersName", providersName);
                        StatisticsService.this.cache.overwriteString(CELLPHONE_TYPE_KEY, StatisticsService.this.cellPhoneType);
                        StatisticsService.this.cache.overwriteString(CHANNEL_KEY, channel);
                        StatisticsService.this.cache.overwriteString(LAN_KEY, StatisticsService.this.landType);
                        StatisticsService.this.cache.overwriteString("initType", "1");
                    }
                }
            }
        }
        /**
         * 以下给字段做空判
         */
        String packageName = this.cache.getString(PACKAGE_KEY);
        // Each missing field falls back to VERSION_NAME ("-") so the pipe layout keeps its place;
        // the device id falls back to BLANK_STR instead.
        if (packageName == null || packageName.equals(SAUVCONFIG_PREF_KEY)) {
            packageName = VERSION_NAME;
        }
        String strCurVersion = this.cache.getString(VERSION_KEY);
        if (strCurVersion == null || strCurVersion.equals(SAUVCONFIG_PREF_KEY)) {
            strCurVersion = VERSION_NAME;
        }
        String cellPhoneType = this.cache.getString(CELLPHONE_TYPE_KEY);
        if (cellPhoneType == null || cellPhoneType.equals(SAUVCONFIG_PREF_KEY)) {
            cellPhoneType = VERSION_NAME;
        }
        String sdk = this.cache.getString(SDK_STRING);
        if (sdk == null || sdk.equals(SAUVCONFIG_PREF_KEY)) {
            sdk = VERSION_NAME;
        }
        String model = this.cache.getString(MODEL_KEY);
        if (model == null || model.equals(SAUVCONFIG_PREF_KEY)) {
            model = VERSION_NAME;
        }
        String did = this.cache.getString(DEVICE_TOKEN_KEY);
        if (did == null || did.equals(SAUVCONFIG_PREF_KEY)) {
            did = BLANK_STR;
        }
        String channel = this.cache.getString(CHANNEL_KEY);
        if (channel == null || channel.equals(SAUVCONFIG_PREF_KEY)) {
            channel = VERSION_NAME;
        }
        String pdid = this.cache.getString(FLAG_KEY);
        String sessionID = this.cache.getString("sessionID");
        // The reported session id is the MD5 of the cached session id joined with the device id,
        // and it is hashed only when both are non-empty.
        if (!TextUtils.isEmpty(sessionID) && !TextUtils.isEmpty(did)) {
            sessionID = SaReporter.md5(sessionID + did);
        }
        if (sessionID == null || sessionID.equals(SAUVCONFIG_PREF_KEY)) {
            sessionID = VERSION_NAME;
        }
        String city = this.cache.getString(CITY_CACHE_NAME);
        String provider = this.cache.getString("providersName");
        String land = this.cache.getString(LAN_KEY);
        String landName = this.cache.getString(LAND_NAME_KEY);
        String connectType = this.cache.getString("connectType");
        String pre_version = this.cache.getString(PRE_VERSION_NAME_CASHE);
        String resolution = this.cache.getString("resolution");
        String latitudeAlongitude = this.cache.getString(LATITUDE_ALONGITUDE_CACHE_NAME);
        String msNumber = this.cache.getString("msNumber");
        String androidid = this.cache.getString("androidID");
        String productType = this.cache.getString(PRODUCT_TYPE);
        String advertSource = this.cache.getString(ADVERTMENT);
        // The system record has 23 fields separated by "|", and their order is the format the
        // receiver expects, so fields may only be added at the end; two slots are always
        // BLANK_STR.
        this.sysData = new StringBuffer(200).append(packageName).append("|").append(strCurVersion).append("|").append(cellPhoneType).append("|")
                .append(sdk).append("|").append(model).append("|").append(did).append("|").append(channel)
                .append("|").append(pdid).append("|").append(sessionID).append("|").append(city).append("|")
                .append(provider).append("|").append(land).append("|").append(landName).append("|").append(connectType).append("|")
                .append(pre_version).append("|").append(resolution).append("|").append(latitudeAlongitude).append("|")
                .append(msNumber).append("|").append(androidid).append("|").append(BLANK_STR).append("|")
                .append(productType).append("|").append(advertSource).append("|").append(BLANK_STR).toString();
        this.typeData = BLANK_STR;
        /**
         * 获取缓存的行为数据
         */
        String useinfo = this.cache.getString(USERACTION_KEY);

        String cuid = this.cache.getString("search");

        String pid = this.cache.getString(PAGE_KEY);
        /**
         * 替换footprint中的页面名称
         */
        if (!this.pageNameMap.isEmpty()) {
            // Every page-name map key found in the page records is replaced at each place it
            // occurs by its alias, so pages registered with setPageName or setActivityPageName are
            // reported under their alias.
            Set keys = this.pageNameMap.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                String searchID = (String) it.next();
                if (pid.contains(searchID)) {
                    String replaceID = (String) this.pageNameMap.get(searchID);
                    pid = pid.replace(searchID, replaceID);
                }
            }
        }

        String info_voice = BLANK_STR;
        /**
         * 优先取语音队列中的数据
         */
        if (!this.voiceQueue.isEmpty()) {
            // A flushed voice batch in voiceQueue comes first and is removed here; otherwise the
            // pending voice info in the cache is used but not removed.
            info_voice = (String) this.voiceQueue.get(0);
            this.voiceQueue.remove(0);
        } else {
            info_voice = this.cache.getStringOrDefault(VOICE_INFO_KEY, BLANK_STR);
        }
        this.voiceFilePaths = this.cache.getStringOrDefault(VOICE_FILE_NAME_KEY, "");

        String register = this.cache.getString(REGISTER_KEY);

        String order = this.cache.getString(ORDER_KEY);

        String customevent = this.cache.getString(CUSTOMEVENT_KEY);

        /**
         * 拼接JSON格式的类型数据
         */
        StringBuffer sb = new StringBuffer(100);
        // The flag records whether the opening brace has been written, so the first non-empty
        // field opens the object and each later one is prefixed with a closing quote and comma.
        boolean jo = false;
        if (!useinfo.equals(BLANK_STR)) {
            // The fields always appear in this order: useinfo, search, page, register, order,
            // customevent, voice; with only useinfo "U" and page "P" the result is
            // {"info_useinfo":"U","info_page":"P"}.
            sb.append("{\"info_useinfo\":\"");
            sb.append(useinfo);
            jo = true;
        }

        if (!cuid.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_search\":\"");
                sb.append(cuid);
            } else {
                sb.append("{\"info_search\":\"");
                sb.append(cuid);
                jo = true;
            }
        }

        if (!pid.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_page\":\"");
                sb.append(pid);
            } else {
                sb.append("{\"info_page\":\"");
                sb.append(pid);
                jo = true;
            }
        }

        if (!register.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_register\":\"");
                sb.append(register);
            } else {
                sb.append("{\"info_register\":\"");
                sb.append(register);
                jo = true;
            }
        }

        if (!order.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_order\":\"");
                sb.append(order);
            } else {
                sb.append("{\"info_order\":\"");
                sb.append(order);
                jo = true;
            }
        }

        if (!customevent.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_customevent\":\"");
                sb.append(customevent);
            } else {
                sb.append("{\"info_customevent\":\"");
                sb.append(customevent);
                jo = true;
            }
        }

        if (!info_voice.equals(BLANK_STR)) {
            if (jo) {
                sb.append("\",\"info_voice\":\"");
                sb.append(info_voice);
            } else {
                sb.append("{\"info_voice\":\"");
                sb.append(info_voice);
                jo = true;
            }
        }

        // The closing quote and brace are added only if some field was written; with no events,
        // typeData stays BLANK_STR and saveSADataToFile stores nothing.
        if (jo) {
            sb.append("\"}");
            this.typeData = sb.toString();
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("SAData---sysdata:" + this.sysData + "---typedata:" + this.typeData);
    }

    private static String getMacAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19557, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        /******************* 获取手机MAC地址 *******************/
        String str = "";
        String macSerial = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            // Reads the MAC address from the wlan0 sysfs file through a shell cat; the result is
            // null if the command produces no line or an IOException occurs.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // The loop stops after the first non-null line, so only the first line of the output
            // is kept, with its surrounding whitespace removed.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }

        } catch (IOException ex) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("");
        } finally {
            // Both readers are closed separately, and a failure to close is ignored so it cannot
            // hide the result.
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }

        return macSerial;
    }

    private void resetState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19558, new Class[]{}, void.class).isSupported) {
            return;
        }
        /**
         * 全清
         */
        this.cache.removeKey(SEARCH_KEY);

        this.cache.removeKey(PAGE_KEY);

        this.cache.removeKey(REGISTER_KEY);

        this.cache.removeKey(ORDER_KEY);

        this.cache.removeKey(CUSTOMEVENT_KEY);

        this.cache.removeKey(ADVERTMENT);

        this.pendingUseInfo = "";
        /**
         * 退出应用发送模式下同时清理页面和使用信息
         */
        if (this.sendMode == 2) {
            this.activityPages.clear();
            this.useTime = "";
            this.deviceId = "";
            this.cache.removeKey(USERACTION_KEY);
        }
    }

    /**
     * @return 成功或失败
     */
    private boolean updateNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19559, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // connectType is reset first, so every false return leaves it at networkNone.
        this.connectType = NetworkNames.networkNone;

        try {
            ConnectivityManager conn = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            // Returns true only for an active network that is connected or connecting.
            if (netInfo == null || !netInfo.isConnectedOrConnecting())
                return false;
            int netType = netInfo.getType();
            int netSubtype = netInfo.getSubtype();
            String mNetWorkType;
            // Wi-Fi maps to networkWifi, and a mobile network maps by subtype: for example,
            // NETWORK_TYPE_LTE gives network4G, and subtypes not listed give networkUnknown, as do
            // other network types.
            if (netType == ConnectivityManager.TYPE_WIFI) {
                mNetWorkType = NetworkNames.networkWifi;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                switch (netSubtype) {
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        mNetWorkType = NetworkNames.network3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                        mNetWorkType = NetworkNames.network4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:// 2G
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        mNetWorkType = NetworkNames.network2G;
                        break;
                    default:
                        mNetWorkType = NetworkNames.networkUnknown;
                }
            } else {
                mNetWorkType = NetworkNames.networkUnknown;
            }
            // On success connectType holds the mapped label and the method returns true; both
            // catch branches return false and leave networkNone.
            this.connectType = mNetWorkType;
            return true;
        } catch (SecurityException ee) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("");
            return false;
        } catch (Exception e) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("");
            return false;
        }
    }

    /**
     * @return 连接类型
     */
    private String getConnectType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19560, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Refreshes connectType and returns it, or BLANK_STR when no network is active.
        if (this.updateNetworkType()) {
            return this.connectType;
        }
        return BLANK_STR;
    }

    /**
     * 设置日志发送时的提交URL模式
     *
     * @param value 模式
     */
    public final void setUrlMode(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 19523, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The mode goes into the cache under URL_CACHE_NAME, which the page resume callbacks and
        // sendData2 read back into url before sending.
        this.cache.overwriteString(URL_CACHE_NAME, value + SAUVCONFIG_PREF_KEY);
        this.urlMode = value;
    }

    /**
     * 启动SDK数据定时上传模块，间隔不在(0, 120]内时使用120秒
     *
     * @param timeInterval 上传时间间隔, 单位: 秒
     */
    public final void startTimer(long timeInterval) {
        if (PatchProxy.proxy(new Object[]{new Long(timeInterval)}, this, changeQuickRedirect, false, 19562, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        /**
         * 开启了定时器
         */
        boolean isStated = true;
        this.timerStarted = isStated;

        // Clamps the interval: 0, negative values and values above 120 become 120, so 30 stays 30
        // and 300 becomes 120.
        if (timeInterval <= 0 || timeInterval > 120L) {
            this.intervalSeconds = 120L;
        } else {
            this.intervalSeconds = timeInterval;
        }

        // Cancels any previous timer and task first, so that only one upload schedule ever runs.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        this.timer = new Timer();
        this.timerTask = new UploadCheckTask(this);
        long delay = this.intervalSeconds * 1000;// 延迟时间 ms
        long intervalPeriod = this.intervalSeconds * 1000;// 重复执行间隔

        // The first UploadCheckTask run comes one full interval after scheduling and repeats at
        // the same period; Timer runs it on its own background thread.
        this.timer.schedule(this.timerTask, delay, intervalPeriod);
    }

    /**
     * onFragmentResume
     *
     * @param activity fragment
     * @param name     name
     */
    public final void onFragmentResume(Fragment activity, String name) {
        if (PatchProxy.proxy(new Object[]{activity, name}, this, changeQuickRedirect, false, 19536, new Class[]{Fragment.class, String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---start--");
        // A visit is stored as four slots: the name, the placeholder "yes", the start time and the
        // placeholder "yes1". The pause callbacks step through the list in groups of four.
        if (TextUtils.isEmpty(name)) {
            /**
             * 获取fragment名字
             */
            String activity_name = getClassName(activity);
            this.fragmentPages.add(activity_name);
        } else {
            this.fragmentPages.add(name);
        }
        this.fragmentPages.add("yes");
        this.url = this.cache.getString(URL_CACHE_NAME);
        // startSession runs between the name slots and the time slot, so the session bookkeeping
        // is done before the page start time is taken.
        this.startSession();
        String pageStartTime = TimeStampUtil.formatNow();
        /**
         * pageStartTime
         */
        this.fragmentPages.add("" + pageStartTime);
        this.fragmentPages.add("yes1");
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---end--");
    }

    /**
     * onFragmentPause
     *
     * @param fragment       fragment
     * @param Name           NAME
     * @param type           TYPE
     * @param extra_business extra business
     */
    public final void onFragmentPause(Fragment fragment, String
            Name, String type, String extra_business) {
        if (PatchProxy.proxy(new Object[]{fragment, Name, type, extra_business}, this, changeQuickRedirect, false, 19539, new Class[]{Fragment.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onPause---start--");
        /**
         * 获取结束的时间
         */
        String pageEndTime = TimeStampUtil.formatNow();
        StringBuffer sb = new StringBuffer(100);
        String extra_busn = extra_business;
        String extra_type = type;
        String activity_name = Name;
        // Each four-slot group gives one record "end|name|start|end|pageIndex||type|business", and
        // pageIndex rises once per record; a list of 8 slots gives two records with two
        // consecutive indexes.
        for (int i = 0; i < this.fragmentPages.size() - 2; i += 4) {
            // A non-empty Name replaces the stored name in every group; an empty Name keeps each
            // recorded class name or alias.
            if (TextUtils.isEmpty(Name)) {
                /**
                 * 获取fragment名字
                 */
                activity_name = (String) this.fragmentPages.get(i);
            }
            /**
             * pageStartTime
             */
            String pageStartTime = (String) this.fragmentPages.get(i + 2);

            if (TextUtils.isEmpty(extra_type)) {
                extra_type = "";
            }

            if (TextUtils.isEmpty(extra_busn)) {
                extra_busn = "";
            }
            sb.append(pageEndTime);
            sb.append("|");
            sb.append(activity_name);
            sb.append("|");
            sb.append(pageStartTime);
            sb.append("|");
            sb.append(pageEndTime);
            sb.append("|");
            sb.append(this.pageIndex);
            sb.append("|");
            sb.append(BLANK_STR);
            sb.append("|");
            sb.append(extra_type);
            sb.append("|");
            sb.append(extra_busn);
            this.cache.appendString(PAGE_KEY, sb.toString());
            sb.setLength(0);
            this.pageIndex += 1;
        }
        // The list is cleared after writing, so each resumed visit is reported once; the delayed
        // pause check then gets the fragment's activity, which may be null.
        this.fragmentPages.clear();
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onPause---end--");
        this.scheduleDelayedCheck(fragment.getActivity());
    }

    /**
     * Same four-slot recording as for fragments, and it also clears FROM_FRAGMENT_PAGE in the
     * cache.
     */
    public final void onActivityResume(Context activity, String name) {
        if (PatchProxy.proxy(new Object[]{activity, name}, this, changeQuickRedirect, false, 19538, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---start--");
        if (TextUtils.isEmpty(name)) {
            /**
             * 获取activity名字
             */
            String activity_name = getClassName(activity);
            this.activityPages.add(activity_name);
        } else {
            this.activityPages.add(name);
        }
        this.activityPages.add("yes");
        this.url = this.cache.getString(URL_CACHE_NAME);
        this.startSession();
        this.cache.overwriteString(FROM_FRAGMENT_PAGE, BLANK_STR);
        String pageStartTime = TimeStampUtil.formatNow();
        /**
         * pageStartTime
         */
        this.activityPages.add("" + pageStartTime);
        this.activityPages.add("yes1");
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---end--");
    }

    public final void onActivityPause(Context activity, String
            Name, String type, String extra_business) {
        String str_type = type;
        String str_business = extra_business;

        // The hook gets the local copies of type and extra_business; these equal the parameters at
        // this point.
        if (PatchProxy.proxy(new Object[]{activity, Name, str_type, str_business}, this, changeQuickRedirect, false, 19541, new Class[]{Context.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        /**
         * 若Name为空，则走老方法进行底层解析
         */
        if (TextUtils.isEmpty(Name)) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("Static---onPause---start--");
            /**
             * 获取结束的时间
             */
            String pageEndTime = TimeStampUtil.formatNow();

            if (TextUtils.isEmpty(str_type)) {
                str_type = "";
            }
            if (TextUtils.isEmpty(str_business)) {
                str_business = "";
            }
            StringBuffer sb = new StringBuffer(100);
            // With no Name, each stored group becomes one page record using its recorded name, as
            // in the fragment pause callbacks.
            for (int i = 0; i < this.activityPages.size() - 2; i += 4) {
                /**
                 * 获取activity名字
                 */
                String activity_name = (String) this.activityPages.get(i);
                /**
                 * pageStartTime
                 */
                String pageStartTime = (String) this.activityPages.get(i + 2);
                this.activityPages.set(i + 1, "");
                sb.append(pageEndTime);
                sb.append("|");
                sb.append(activity_name);
                sb.append("|");
                sb.append(pageStartTime);
                sb.append("|");
                sb.append(pageEndTime);
                sb.append("|");
                sb.append(this.pageIndex);
                sb.append("|");
                sb.append(BLANK_STR);
                sb.append("|");
                sb.append(str_type);
                sb.append("|");
                sb.append(str_business);
                this.cache.appendString(PAGE_KEY, sb.toString());
                sb.setLength(0);
                this.pageIndex += 1;
            }
            this.activityPages.clear();
            /**
             * 加日志
             */
            StatisticsLogger.debug("Static---onPause---end--");
            this.scheduleDelayedCheck(activity);
        } else {//若Name有值，则用Name替换页面名称后写入
            /**
             * 加日志
             */
            StatisticsLogger.debug("Static---onPause---start--");
            // With a Name but no visits stored, the cached page string is edited instead: the last
            // place where the activity's class name occurs is replaced by Name.
            if (this.activityPages.isEmpty()) {
                StringBuffer sb = new StringBuffer();
                String str = this.cache.getString(PAGE_KEY);
                /**
                 * 获取当前页面名字
                 */
                String ccn = getClassName(activity);
                /**
                 * lastIndexOf()从后向前检索字符串
                 */
                int lastIndex = str.lastIndexOf(ccn);

                if (TextUtils.isEmpty(type)) {
                    type = "";
                }

                if (TextUtils.isEmpty(extra_business)) {
                    extra_business = "";
                }

                String strResult = str;
                // With a match, "|" + "" + "|type|business" is appended to the end of the whole
                // string; without a match the string is written back unchanged. This branch does
                // not schedule the delayed pause check.
                if (lastIndex >= 0) {
                    sb.append(str.substring(0, lastIndex));
                    sb.append(Name);
                    /**
                     * lastIndex+ccn.length() 为页面名称之后的起始索引
                     */
                    sb.append(str.subSequence(lastIndex + ccn.length(), str.length()));
                    sb.append("|");
                    sb.append("");
                    sb.append("|");
                    sb.append(type);
                    sb.append("|");
                    sb.append(extra_business);
                    strResult = sb.toString();
                }
                this.cache.overwriteString(PAGE_KEY, strResult);
            } else {
                /**
                 * 设置type的值
                 */
                if (!TextUtils.isEmpty(type) && this.activityPages != null && this.activityPages.size() > 3) {
                    // Only the last group is changed: its "yes" slot takes type, its "yes1" slot
                    // takes extra_business and its name slot takes Name. For example, [Main, yes,
                    // t0, yes1] with "Home", "T" and "B" becomes [Home, T, t0, B].
                    this.activityPages.set(this.activityPages.size() - 3, type);
                }
                /**
                 * 设置extra_business的值
                 */
                if (!TextUtils.isEmpty(extra_business) && this.activityPages != null && this.activityPages.size() > 3) {
                    this.activityPages.set(this.activityPages.size() - 1, extra_business);
                }
                /**
                 * 设置页面名称
                 */
                if (!TextUtils.isEmpty(Name) && this.activityPages != null && this.activityPages.size() > 3) {
                    this.activityPages.set(this.activityPages.size() - 4, Name);
                }

                String pageEndTime = TimeStampUtil.formatNow();
                StringBuffer sb = new StringBuffer(100);
                // Slot 1 and slot 3 become the type and business fields, and leftover "yes" or
                // "yes1" placeholders become empty; the group above therefore gives
                // "end|Home|t0|end|idx||T|B".
                for (int i = 0; i < this.activityPages.size() - 2; i += 4) {
                    /**
                     * 获取activity名字
                     */
                    String activity_name = (String) this.activityPages.get(i);
                    /**
                     * pageStartTime
                     */
                    String pageStartTime = (String) this.activityPages.get(i + 2);
                    String extra_busn = (String) this.activityPages.get(i + 1);
                    if (extra_busn.equals("yes")) {
                        extra_busn = "";
                    }
                    String extra_type = (String) this.activityPages.get(i + 3);
                    if (extra_type.equals("yes1")) {
                        extra_type = "";
                    }
                    sb.append(pageEndTime);
                    sb.append("|");
                    sb.append(activity_name);
                    sb.append("|");
                    sb.append(pageStartTime);
                    sb.append("|");
                    sb.append(pageEndTime);
                    sb.append("|");
                    sb.append(this.pageIndex);
                    sb.append("|");
                    sb.append(BLANK_STR);
                    sb.append("|");
                    sb.append(extra_busn);
                    sb.append("|");
                    sb.append(extra_type);
                    this.cache.appendString(PAGE_KEY, sb.toString());
                    sb.setLength(0);
                    this.pageIndex += 1;
                }
                this.activityPages.clear();
                /**
                 * 加日志
                 */
                StatisticsLogger.debug("Static---onPause---end--");
                this.scheduleDelayedCheck(activity);
            }
        }

    }

    /**
     * Same four-slot recording as the platform Fragment overload, for support-library fragments.
     */
    public final void onFragmentResume(android.support.v4.app.Fragment activity, String name) {
        if (PatchProxy.proxy(new Object[]{activity, name}, this, changeQuickRedirect, false, 19537, new Class[]{android.support.v4.app.Fragment.class, String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---start--");
        if (TextUtils.isEmpty(name)) {
            /**
             * 获取fragment名字
             */
            String activity_name = getClassName(activity);
            this.fragmentPages.add(activity_name);
        } else {
            this.fragmentPages.add(name);
        }
        this.fragmentPages.add("yes");
        this.url = this.cache.getString(URL_CACHE_NAME);
        this.startSession();
        String pageStartTime = TimeStampUtil.formatNow();
        /**
         * pageStartTime
         */
        this.fragmentPages.add("" + pageStartTime);
        this.fragmentPages.add("yes1");
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onResume---end--");
    }

    /**
     * Same record writing as the platform Fragment pause callback; the delayed check uses the
     * support fragment's activity.
     */
    public final void onFragmentPause(android.support.v4.app.Fragment activity, String Name, String type, String extra_business) {
        if (PatchProxy.proxy(new Object[]{activity, Name, type, extra_business}, this, changeQuickRedirect, false, 19540, new Class[]{android.support.v4.app.Fragment.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onPause---start--");
        /**
         * 获取结束的时间
         */
        String pageEndTime = TimeStampUtil.formatNow();
        StringBuffer sb = new StringBuffer(100);
        String extra_busn = extra_business;
        String extra_type = type;
        String activity_name = Name;
        for (int i = 0; i < this.fragmentPages.size() - 2; i += 4) {
            if (TextUtils.isEmpty(Name)) {
                /**
                 * 获取fragment名字
                 */
                activity_name = (String) this.fragmentPages.get(i);
            }
            /**
             * pageStartTime
             */
            String pageStartTime = (String) this.fragmentPages.get(i + 2);

            if (TextUtils.isEmpty(extra_type)) {
                extra_type = "";
            }

            if (TextUtils.isEmpty(extra_busn)) {
                extra_busn = "";
            }
            sb.append(pageEndTime);
            sb.append("|");
            sb.append(activity_name);
            sb.append("|");
            sb.append(pageStartTime);
            sb.append("|");
            sb.append(pageEndTime);
            sb.append("|");
            sb.append(this.pageIndex);
            sb.append("|");
            sb.append(BLANK_STR);
            sb.append("|");
            sb.append(extra_type);
            sb.append("|");
            sb.append(extra_busn);
            this.cache.appendString(PAGE_KEY, sb.toString());
            sb.setLength(0);
            this.pageIndex += 1;
        }
        this.fragmentPages.clear();
        /**
         * 加日志
         */
        StatisticsLogger.debug("Static---onPause---end--");
        this.scheduleDelayedCheck(activity.getActivity());
    }

    public final void setVoiceFile(File voiceFile, String audioDuration) {
        if (PatchProxy.proxy(new Object[]{voiceFile, audioDuration}, this, changeQuickRedirect, false, 19561, new Class[]{File.class, String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        if (!voiceFile.exists()) {
            StatisticsLogger.debug("setVoiceFile file is not exists() ");
            return;
        }
        // The file is renamed to the MD5 of its content with the original extension kept, so
        // "rec.amr" becomes "<md5>.amr", and a name without a dot becomes the hash alone.
        String accessCode = FileHashUtil.computeMd5(voiceFile);

        /**
         * 语音文件名改成md5码，区分不同的文件，并记录每次上传的文件名
         */
        String fileNameNew;
        String fileNameOld = voiceFile.getName();
        if (fileNameOld.contains(".")) {
            /**
             * 保留原文件的后缀名
             */
            fileNameNew = accessCode + "." + voiceFile.getName().substring(voiceFile.getName().lastIndexOf(".") + 1);
        } else {
            fileNameNew = accessCode;
        }
        /**
         * 改名，不是md5也改
         */
        String filePath = voiceFile.getParent();
        if (!fileNameOld.equals(fileNameNew)) {
            File oldFile = new File(filePath + "/" + fileNameOld);
            File newFile = new File(filePath + "/" + fileNameNew);
            if (oldFile.exists()) {
                // If a file with the target name already exists, the rename is skipped and the
                // existing file is the one registered below.
                if (!newFile.exists()) {
                    oldFile.renameTo(newFile);
                } else {
                    /**
                     * 加日志
                     */
                    StatisticsLogger.info(fileNameNew + "");
                }
            }
        } else {
            /**
             * 加日志
             */
            StatisticsLogger.info("新文件名和旧文件名相同...");
        }

        /**
         * 找到语音文件
         */
        File targetFile = new File(voiceFile.getParent() + "/" + fileNameNew);
        /**
         * 找不到就反回
         */
        if (!targetFile.exists()) {
            // Without the target file nothing is recorded, so a rename that failed leaves no voice
            // entry.
            return;
        }
        /**
         * 获取当前时间
         */
        String timeNow = TimeStampUtil.formatNow();
        /**
         * 更新文件名到InfoData
         */
        this.cache.appendString(VOICE_INFO_KEY, timeNow + "|" + fileNameNew + "|" + audioDuration);
        /**
         * 更新文件名到voiceFiles里面去
         */
        String fileName = targetFile.getAbsolutePath();
        JSONObject VoiceJsonObject = null;
        try {
            String voiceInfoVoices = this.cache.getString(VOICE_FILE_NAME_KEY);
            if (voiceInfoVoices == null || voiceInfoVoices.length() == 0) {
                VoiceJsonObject = new JSONObject();
            } else {
                VoiceJsonObject = new JSONObject(voiceInfoVoices);
            }
            // Adds the name-to-path pair to the JSON map kept in the cache; a cached value that
            // cannot be parsed leaves the map unwritten, though the voice entry was already
            // appended.
            VoiceJsonObject.put(fileNameNew, fileName);
        } catch (JSONException e) {
            /**
             * 加日志
             */
            StatisticsLogger.debug("");
        }
        if (VoiceJsonObject != null) {
            this.cache.overwriteString(VOICE_FILE_NAME_KEY, VoiceJsonObject.toString());
        }
        /**
         * 语音缓存去删除功能的阀值累加 该阀值可以根据情况调整
         */
        voiceCount++;
        /**
         * 当前缓存数量大于阀值删除上传
         */
        if (voiceCount >= voiceThreshold) {
            voiceCount = 0;
            String voiceInfo = this.cache.getStringOrDefault(VOICE_INFO_KEY, null);
            if (!TextUtils.isEmpty(voiceInfo)) {
                this.voiceQueue.add(voiceInfo);
                this.cache.removeKey(VOICE_INFO_KEY);
            }
            lastSendTime = System.currentTimeMillis();
            this.sendWithMode(1);
        }
    }

    public final void setChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 19520, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Overrides the channel in the cache; buildSysData reads the cached channel on every send
        // and falls back only when it is missing.
        this.cache.overwriteString(CHANNEL_KEY, channel);
    }

    public final void setOrder(String custNo, String orderInfo) {
        if (PatchProxy.proxy(new Object[]{custNo, orderInfo}, this, changeQuickRedirect, false, 19528, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        String nowTime = TimeStampUtil.formatNow();
        // Null values become BLANK_STR, and the record is "time|custNo|pageIndex|orderInfo",
        // appended under ORDER_KEY until the next resetState.
        custNo = custNo == null ? BLANK_STR : custNo;
        orderInfo = orderInfo == null ? BLANK_STR : orderInfo;
        /**
         * 加日志
         */
        StatisticsLogger.debug("---setOrder----");
        StringBuffer sb = new StringBuffer(100).append(nowTime).append("|").append(custNo).append("|")
                .append(this.pageIndex).append("|").append(orderInfo);
        this.cache.appendString(ORDER_KEY, sb.toString());
    }

    public final void setCustomEvent(String brandID, String quantity, String memberNo) {
        if (PatchProxy.proxy(new Object[]{brandID, quantity, memberNo}, this, changeQuickRedirect, false, 19525, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Any null argument drops the event; "B1", "2" and "M9" with pageIndex 4 give
        // "B1|2M9$@$4", since quantity and memberNo are joined with no separator.
        if (brandID == null || quantity == null || memberNo == null) return;
        StringBuffer sb = new StringBuffer(100).append(brandID).append("|")
                .append(quantity).append("").append(memberNo).append("$@$").append(this.pageIndex);
        this.cache.appendString(CUSTOMEVENT_KEY, sb.toString());
    }

    public final void setLocation(String Province, String City, String Zone, String Street, String lat,
                                  String lng) {
        if (PatchProxy.proxy(new Object[]{Province, City, Zone, Street, lat, lng}, this, changeQuickRedirect, false, 19535, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // City, zone and street form one value, City "C", Zone "Z" and Street "S" giving "C*ZS",
        // and latitude and longitude are joined by ";". Null parts appear as "null" through string
        // concatenation.
        String city = City + "*" + Zone + Street;
        String ll = lat + ";" + lng;
        this.cache.overwriteString(CITY_CACHE_NAME, city);
        this.cache.overwriteString(PROVINCE_CACHE_NAME, Province);
        this.cache.overwriteString(LATITUDE_ALONGITUDE_CACHE_NAME, ll);
    }

    public final void setSearch(String searchID, String catelogID, String brand, String price, String
            orderby, String topagename, String LocationInfo, String AdTag) {
        if (PatchProxy.proxy(new Object[]{searchID, catelogID, brand, price, orderby, topagename, LocationInfo, AdTag}, this, changeQuickRedirect, false, 19526, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }

        String nowTime = TimeStampUtil.formatNow();
        // Empty or null values become empty strings, and the record has ten pipe-separated fields,
        // with pageIndex as the fifth.
        searchID = TextUtils.isEmpty(searchID) ? "" : searchID;
        catelogID = TextUtils.isEmpty(catelogID) ? "" : catelogID;
        brand = TextUtils.isEmpty(brand) ? "" : brand;
        price = TextUtils.isEmpty(price) ? "" : price;
        orderby = TextUtils.isEmpty(orderby) ? "" : orderby;
        topagename = TextUtils.isEmpty(topagename) ? "" : topagename;
        LocationInfo = TextUtils.isEmpty(LocationInfo) ? "" : LocationInfo;
        AdTag = TextUtils.isEmpty(AdTag) ? "" : AdTag;
        /**
         * 加日志
         */
        StatisticsLogger.debug("---setSearch----");
        StringBuffer sb = new StringBuffer(100).append(nowTime).append("|").append(searchID).append("|")
                .append(catelogID).append("|").append(brand).append("|").append(this.pageIndex).append("|").append(price)
                .append("|").append(orderby).append("|").append(topagename).append("|").append(LocationInfo).append("|").append(AdTag);
        this.cache.appendString(SEARCH_KEY, sb.toString());
    }

    public final void init(boolean isGetAddress, Context ctx) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGetAddress ? (byte) 1 : (byte) 0), ctx}, this, changeQuickRedirect, false, 19519, new Class[]{boolean.class, Context.class}, void.class).isSupported) {
            return;
        }
        // Must run before any other instance method: it sets the cache and context that the rest
        // of the class reads without checks.
        this.cache = PreferenceHelper.getInstance(ctx);
        this.context = ctx;
        this.handler = new LocationHandler();
        // Clearing "initType" makes the next buildSysData collect device information again.
        this.cache.overwriteString("initType", "");

        if (this.uploader == null) {
            this.uploader = new SaReporter();
        }
        /**
         * 从服务器获取地址
         */
        if (isGetAddress && this.locationProvider == null) {
            this.locationProvider = new IpLocator(handler);
            IpLocateThread thread = new IpLocateThread(this.locationProvider);
            thread.start();
        }
        /**
         * 初始化页面名称映射
         */
        if (this.pageNameMap == null) {
            this.pageNameMap = new HashMap();
        }
    }

    /**
     * 记录退出登录事件,用于埋点日志中
     */
    public final void setLogout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19522, new Class[]{}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("setLogout--G");
        // The logout state goes into the cache under LAN_KEY, where buildSysData reads it.
        this.landType = BLANK_STR;
        /**
         * 未登录
         */
        this.cache.overwriteString(LAN_KEY, this.landType);
    }

    /**
     * 设置httpSwitch开关,value=0为关，其他值为开
     *
     * @param value (0)
     */
    public final void setHttpSwitch(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 19524, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A value of 0 makes isHttpEnabled return false, and that flag is passed to the uploader
        // with each send.
        this.cache.overwriteString(HTTP_SWITCH, value + SAUVCONFIG_PREF_KEY);
        this.httpSwitch = value;
    }

    /**
     * 设置fragment页面对应的pageName
     *
     * @param activity      fragment
     * @param activityAlias 页面别名
     */
    public final void setPageName(Fragment activity, String activityAlias) {
        if (PatchProxy.proxy(new Object[]{activity, activityAlias}, this, changeQuickRedirect, false, 19564, new Class[]{Fragment.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty alias is ignored; the mapping uses the class's canonical name, the same value
        // the resume callbacks record, so buildSysData can substitute the alias into page records.
        if (TextUtils.isEmpty(activityAlias)) {
            return;
        }
        /**
         * 获取fragment名字
         */
        String activity_name = getClassName(activity);
        this.pageNameMap.put(activity_name, activityAlias);
    }

    /**
     * 设置activity对应的pageName
     *
     * @param activity      activity
     * @param activityAlias activity别名
     */
    public final void setActivityPageName(Context activity, String activityAlias) {
        if (PatchProxy.proxy(new Object[]{activity, activityAlias}, this, changeQuickRedirect, false, 19563, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Same mapping as setPageName but for activities; init must have created pageNameMap.
        if (TextUtils.isEmpty(activityAlias)) {
            return;
        }
        /**
         * 获取activity名字
         */
        String activity_name = getClassName(activity);
        this.pageNameMap.put(activity_name, activityAlias);
    }

    /**
     * 设置fragment页面对应的pageName
     *
     * @param activity      fragment
     * @param activityAlias 页面别名
     */
    public final void setPageName(android.support.v4.app.Fragment activity, String activityAlias) {
        if (PatchProxy.proxy(new Object[]{activity, activityAlias}, this, changeQuickRedirect, false, 19565, new Class[]{android.support.v4.app.Fragment.class, String.class}, void.class).isSupported) {
            return;
        }
        // Support-library version of the fragment alias mapping.
        if (TextUtils.isEmpty(activityAlias)) {
            return;
        }
        /**
         * 获取fragment名字
         */
        String activity_name = getClassName(activity);
        this.pageNameMap.put(activity_name, activityAlias);
    }

    /**
     * 设置设备类型
     *
     * @param cellPhoneType 手机类型
     */
    public final void setCellPhoneType(String cellPhoneType) {
        if (PatchProxy.proxy(new Object[]{cellPhoneType}, this, changeQuickRedirect, false, 19521, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The type is kept in the field and in the cache; each send reads the cached value.
        this.cellPhoneType = cellPhoneType;
        this.cache.overwriteString(CELLPHONE_TYPE_KEY, cellPhoneType);
    }

    /**
     * sa埋点功能的sendMode分发器 1==实时发送 2==退出应用发送
     *
     * @param sendMode 发送方式
     */
    public final void sendWithMode(int sendMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(sendMode)}, this, changeQuickRedirect, false, 19531, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Mode 2 writes a useinfo record "now|useTime|now" and then stops the timer, the location
        // provider, the signal listener and the connectivity receiver; a failure to unregister is
        // ignored.
        if (sendMode == 2) {
            String nowTime = TimeStampUtil.formatNow();
            StringBuffer sb = new StringBuffer(70).append(nowTime).append("|")
                    .append(this.useTime).append("|").append(nowTime);
            this.cache.appendString(USERACTION_KEY, sb.toString());
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            sInstance.locationProvider = null;

            if (StatisticsService.phoneStateListener != null) {
                this.getTelephonyManager().listen(StatisticsService.phoneStateListener, PhoneStateListener.LISTEN_NONE);
                StatisticsService.phoneStateListener = null;
            }
            try {
                if (this.connReceiver != null) {
                    this.context.unregisterReceiver(this.connReceiver);
                    this.connReceiver = null;
                }
            } catch (Exception ex) {
            }
        }
        // The mode is stored before the flush thread starts, so resetState on that thread sees it
        // when it decides whether to clear the visit and use data.
        this.sendMode = sendMode;
        Thread thread = new FlushThread(this);
        thread.setName("Send_thread");
        thread.setUncaughtExceptionHandler(new CrashReporter());
        thread.start();
    }

    /**
     * 记录注册信息埋点
     *
     * @param mobileNumber 注册手机号(或加密后面4位)/或者其他信息
     */
    public final void setRegister(String mobileNumber) {
        if (PatchProxy.proxy(new Object[]{mobileNumber}, this, changeQuickRedirect, false, 19527, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String nowTime = TimeStampUtil.formatNow();
        // A null value becomes BLANK_STR, and the record is "time|mobileNumber|pageIndex",
        // appended under REGISTER_KEY.
        mobileNumber = mobileNumber == null ? BLANK_STR : mobileNumber;
        StringBuffer sb = new StringBuffer(50).append(nowTime).append("|")
                .append(mobileNumber).append("|").append(this.pageIndex);
        this.cache.appendString(REGISTER_KEY, sb.toString());
    }

    /**
     * @return 开关是否打开
     */
    public final boolean isHttpEnabled() {
        // Only the value 0 counts as off.
        return this.httpSwitch != 0;
    }

    public final PackageInfo getPackageInfo3(int flags) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 19546, new Class[]{int.class}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        // Throws NameNotFoundException to its callers; getAppName and getVersionName catch it and
        // return BLANK_STR.
        return this.getPackageManager().getPackageInfo(this.context.getPackageName(), flags);
    }

    /**
     * 同步发送数据
     */
    public synchronized final void sendData2() {
        // Synchronized so that flush threads started close together send one after another and do
        // not interleave changes to the cache and voiceQueue.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19555, new Class[]{}, void.class).isSupported) {
            return;
        }
        StatisticsLogger.errorWithFixedTag("sendData()");
        StatisticsLogger.debug("sending data ...");
        this.url = this.cache.getString(URL_CACHE_NAME);
        // Takes a reference to the first queued voice batch before buildSysData removes it, so
        // that it can be put back if the send does not succeed.
        Object voiceInfo = this.voiceQueue.isEmpty() ? null : this.voiceQueue.get(0);
        this.buildSysData();

        if (!this.updateNetworkType()) {
            // Offline, the batch goes back to the front because saveSADataToFile rebuilds typeData
            // and takes it again, so the stored record still carries the voice data.
            if (voiceInfo != null) this.voiceQueue.add(0, voiceInfo);
            this.saveSADataToFile();
            this.resetState();
            return;
        }

        // A successful upload deletes the voice files named in typeData; a failed one puts the
        // voice batch back and queues the record for a later resend.
        if (this.uploader.sendData(this.sysData, this.typeData, this.voiceFilePaths, this.url, this.isHttpEnabled())) {
            this.clearVoiceFiles(this.typeData);
        } else {
            if (voiceInfo != null) this.voiceQueue.add(0, voiceInfo);
            this.saveSADataToFile();
        }

        // Event keys are cleared on every path, because by now the data has either been sent or
        // stored in the queue.
        this.resetState();
    }

    public final void setLandName(String landName) {
        if (PatchProxy.proxy(new Object[]{landName}, this, changeQuickRedirect, false, 19529, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 已登陆
        this.landType = BLANK_STR;
        this.cache.overwriteString(LAN_KEY, this.landType);
        this.cache.overwriteString(LAND_NAME_KEY, landName);
    }

    public final void setMsNumber(String msNumber) {
        if (PatchProxy.proxy(new Object[]{msNumber}, this, changeQuickRedirect, false, 19530, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.cache.overwriteString("msNumber", msNumber);
    }

    public final void setUseInfo(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 19532, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Appends "pageName|useTime|pageName", clears useTime so the next startSession runs the
        // per-use setup again, and switches to mode 2 so that resetState inside saveSADataToFile
        // also clears visits, deviceId and useinfo.
        StringBuffer sb = new StringBuffer(70).append(pageName).append("|").append(this.useTime).append("|").append(pageName);
        this.cache.appendString(USERACTION_KEY, sb.toString());
        this.useTime = ALL_VERSION_NAME;
        this.sendMode = 2;
        this.saveSADataToFile();
    }

    /**
     * 设置广告来源信息
     *
     * @param source 广告来源
     */
    public final void setAdSource(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19533, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        /**
         * 加日志
         */
        StatisticsLogger.debug("AdvertSource--called:" + source);
        // The source is cleared by resetState, so it applies only to the next saved or sent
        // record.
        this.cache.overwriteString(ADVERTMENT, source);
    }

    public final void setPreviousVersionName(String versionName) {
        if (PatchProxy.proxy(new Object[]{versionName}, this, changeQuickRedirect, false, 19534, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // buildSysData replaces this value during its device pass whenever the cached version name
        // changes.
        this.cache.overwriteString(PRE_VERSION_NAME_CASHE, versionName);
    }

    /**
     * Keeps connectType and its cached copy up to date as connectivity changes, so later system
     * records report the current network.
     */
    public class ConnBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19566, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // Any exception, such as a null action, is swallowed, and the cached type keeps its
            // last value.
            try {
                String action = intent.getAction();
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // getConnectType gives BLANK_STR when no network is active, so a disconnect
                    // clears the cached type.
                    StatisticsService.this.connectType = StatisticsService.this.getConnectType();
                    StatisticsService.this.cache.overwriteString("connectType", StatisticsService.this.connectType);
                }
            } catch (Exception ex) {
            }
        }
    }
}
