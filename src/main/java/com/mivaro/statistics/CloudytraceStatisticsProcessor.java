/*
 * Exposes a static facade over the shared StatisticsService. setAppKey creates the singleton,
 * whose constructor caches the service and a single Build, and returns that Build so settings can
 * be chained. Build.start then pushes those settings into the service, MAAGlobal, GlobalContext
 * and InitManager. Every other public method except setWebViewFaster first checks the cached
 * service. While the service is null, the method returns with no effect, or returns null or false.
 * Once the service exists, the method forwards its arguments, sometimes adding fixed values. Both
 * static fields are written only by the private constructor, so setAppKey must be called before
 * anything else has effect.
 */
package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.NetcheckRequest;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.init.InitManager;

/**
 * 统计SDK主类
 */
public class CloudytraceStatisticsProcessor {
    /**
     * Cached service reference; it stays null until the first getInstance call, and every
     * early-return guard below tests it.
     */
    private static StatisticsService mStatisticsService;
    /**
     * The one Build handed out by setAppKey; later setAppKey calls return this same object, so
     * earlier chained settings survive and only the key is replaced.
     */
    private static Build mBuild;
    /**
     * Volatile so the double-checked locking in getInstance publishes the fully constructed
     * instance to other threads.
     */
    private static volatile CloudytraceStatisticsProcessor statisticsProcessor;

    /**
     * 单例获取对象
     */
    private static CloudytraceStatisticsProcessor getInstance() {
        // The first unsynchronized check keeps later calls lock-free once the instance exists.
        if (statisticsProcessor == null) {
            synchronized (CloudytraceStatisticsProcessor.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock; without it the constructor
                // could run twice and replace mBuild.
                if (statisticsProcessor == null) {
                    statisticsProcessor = new CloudytraceStatisticsProcessor();
                }
            }
        }
        return statisticsProcessor;
    }

    /**
     * 私有初始化
     */
    private CloudytraceStatisticsProcessor() {
        // Assigns static fields from an instance constructor; getInstance ensures this runs once.
        mStatisticsService = StatisticsService.getInstance();
        mBuild = new Build();
    }


    public static Build setAppKey(String appkey) {
        // Called only to create the singleton, so mBuild is non-null on the next line.
        getInstance();
        return mBuild.setAppKey(appkey);
    }


    public static void setCellPhoneType(String phonePattern) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setCellPhoneType(phonePattern);
    }

    /**
     * Sets the URL environment on the service directly; called after start, it replaces the value
     * start applied from Build.setUrlsitOrprd.
     */
    public static void setUrlsitOrprd(int size) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setUrlsitOrprd(size);
    }

    /**
     * 使用fragment,activity时，必须set
     *
     * @param context
     */
    public static void onResume(Context context) {
        if (mStatisticsService == null)
            return;
        // The one-argument form passes null as the params string.
        mStatisticsService.onResume(context, null);
    }
    /**
     * 使用fragment,activity时，必须set
     * @param context
     * @param params
     */
    public static void onResume(Context context, String params) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.onResume(context, params);
    }

    /**
     * 使用fragment,activity时，必须set
     *
     * @param context
     */
    public static void onPause(Context context) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.onPause();
    }

    /**
     * 设置手动埋点的activity名称
     *
     * @param activity
     * @param pageName
     */
    public static void setPageTraceName(Context activity, String pageName) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setPageTraceName(activity, pageName);
    }

    /**
     * 性能设置
     *
     * @param traceName
     * @param ds
     * @param lookupTime
     * @param connectTime
     * @param r
     */
    public static void setPerfData(String traceName, String ds, String lookupTime, String connectTime, String r) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setPerfData(traceName, ds, lookupTime, connectTime, r);
    }

    /**
     * 设置自定义数据
     *
     * @param module
     */
    public static void setCustomData(String module, String key, Object content,
                                     boolean isImmediately) {
        if (mStatisticsService == null)
            return;
        // Module-based overloads pass an empty string as the group, so the module name fills the
        // first slot, which the page-based overloads use for pageName.
        mStatisticsService.setCustomData(module, "", key, content, isImmediately);
    }

    public static void setCustomData(String module, String key, Object content) {
        if (mStatisticsService == null)
            return;
        // isImmediately defaults to false.
        mStatisticsService.setCustomData(module, "", key, content, false);
    }

    public static void setCustomData(String module, String key, Object content,
                                     boolean isReportNewData, boolean isImmediately) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setCustomData(module, "", key, content, isImmediately);
    }

    /**
     * 设置自定义数据
     *
     * @param pageName
     * @param group
     * @param key
     * @param content
     */
    public static void setCustomData(String pageName, String group, String key, Object content,
                                     boolean isReportNewData, boolean isImmediately) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setCustomData(pageName, group, key, content, isImmediately);

    }

    public static void setCustomData(String pageName, String group, String key, Object content,
                                     boolean isReportNewData) {
        if (mStatisticsService == null)
            return;
        // The four- and five-argument page-based forms fix isImmediately to false and pass
        // pageName and group through as given.
        mStatisticsService.setCustomData(pageName, group, key, content, false);
    }

    public static void setCustomData(String pageName, String group, String key, Object content
    ) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setCustomData(pageName, group, key, content, false);
    }

    /**
     * 设置错误信息
     *
     * @param traceName
     * @param firstTraceName
     * @param errorType
     * @param errorContent
     * @param errorCode
     * @param protocolCode
     * @param reportType
     * @param viewName
     * @param original
     */
    public static void setBusiExceptionData(String traceName, String firstTraceName, String errorType, String errorContent, String errorCode, String protocolCode,
                                            String reportType, String viewName, String original) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setBusiExceptionData(traceName, firstTraceName, errorType, errorContent, errorCode, protocolCode, reportType, viewName, original);
    }

    /**
     * 设置用户登陆ID,accessToken
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setUserId(userId);
    }

    /**
     * 设置用户信息
     *
     * @param userName userId
     * @param account  accessToken,账号id
     * @param rate     加密秘钥
     */
    public static void setUserId(String userName,
                                 String account, String rate) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.setUserId(userName, account, rate);
    }

    /**
     * 设置无资源文件的url采样比
     *
     * @param size
     */
    @Deprecated
    public static void setNoResUrlSamplingRate(int size) {
        if (mStatisticsService == null)
            return;
        // Sampling rates live on the service's URL sampler rather than on the service itself.
        mStatisticsService.getUrlSampler().setNoResSamplingRate(size);
    }

    /**
     * 设置有资源文件的url采样比
     *
     * @param size
     */
    @Deprecated
    public static void setResUrlSamplingRate(int size) {
        if (mStatisticsService == null)
            return;
        mStatisticsService.getUrlSampler().setResSamplingRate(size);
    }


    /**
     * 设置WebView是否加速
     *
     * @param isFaster
     */
    public static void setWebViewFaster(boolean isFaster) {
        // Writes the global flag directly, with no service guard, so it takes effect even before
        // setAppKey.
        MAAGlobal.isWebViewFaster = isFaster;
    }

    /**
     * 发送App冷启动开机时间
     *
     * @param type
     * @param activityName
     * @param duration
     */
    public static void setAppLaunchTimeData(AppLaunchType type, String activityName, long duration) {
        if (mStatisticsService == null) return;
        // Negative durations are clamped to zero; for example, -15 becomes 0, while 120 passes
        // through unchanged.
        long validDuration = duration;
        if (duration < 0) {
            validDuration = 0;
        }

        AppLaunchType validLaunchType = type;
        // A null launch type falls back to AppLaunchType.icon, so the service never receives null
        // here.
        if (type == null) {
            validLaunchType = AppLaunchType.icon;
        }
        mStatisticsService.setAppLaunchTime(validLaunchType, activityName, validDuration);
    }

    /**
     * 开启模块
     *
     * @param moduleName
     * @param businessCode
     */
    public static String moduleStart(String moduleName, String businessCode) {
        // Returns null, instead of the string from startModule, while the service has not been
        // created.
        if (mStatisticsService == null)
            return null;
        return mStatisticsService.startModule(moduleName, businessCode);
    }

    /**
     * 设置模块初始化时间
     *
     * @param type
     */
    public static void setModuleInitTimeData(ModuleDataType type, String instanceId) {
        if (mStatisticsService == null) return;
        mStatisticsService.setModuleInitTime(type, instanceId);
    }

    /**
     * 设置模块时间内容
     *
     * @param instanceId
     * @param moduleInitTime
     * @param moduleAssetsTime
     * @param moduleLoadTime
     * @param moduleRenderTime
     * @param moduleShowTime
     * @param moduleRunTime
     */
    public static void setModuleTime(String instanceId, long moduleInitTime, long moduleAssetsTime,
                                     long moduleLoadTime, long moduleRenderTime, long moduleShowTime,
                                     long moduleRunTime) {
        if (mStatisticsService == null) return;
        // The six durations are forwarded unchanged; unlike setAppLaunchTimeData, negative values
        // are not clamped here.
        mStatisticsService.setModuleTime(instanceId, moduleInitTime, moduleAssetsTime,
                moduleLoadTime, moduleRenderTime, moduleShowTime, moduleRunTime);
    }

    /**
     * 方法描述：上传log日志文件系统
     *
     * @param filePath   待上传的本地文件的绝对路径
     * @param param
     * @param isDelete   是否删除文件
     * @param isOnlyWify 是否仅在Wify的情况下执行
     * @param isTimer    是否检查定时器
     * @param listener   上传log日志文件监听类
     */
    public static void uploadLogFile(String filePath, Object param, boolean isDelete, boolean isOnlyWify
            , boolean isTimer, CloudytraceLogFileUploadListener listener) {
        if (mStatisticsService == null) return;
        // Both uploadLogFile overloads pass true and false for the two trailing flags; this one
        // discards the boolean result and hands the listener to the service.
        mStatisticsService.uploadLog(filePath, param, isDelete, isOnlyWify, isTimer, true, false, listener);
    }

    /**
     * 方法描述：上传log日志文件系统
     *
     * @param filePath   待上传的本地文件的绝对路径
     * @param isDelete   是否删除文件
     * @param isOnlyWify 是否仅在Wify的情况下执行
     * @param isTimer    是否检查定时器
     */
    public static boolean uploadLogFile(String filePath, Object param, boolean isDelete, boolean isOnlyWify, boolean isTimer) {
        if (mStatisticsService == null) return false;
        // Same call with a null listener, returning the service's result, or false when the
        // service does not exist.
        return mStatisticsService.uploadLog(filePath, param, isDelete, isOnlyWify, isTimer, true, false, null);
    }

    /**
     * 设置日志文件缓存空间大小
     *
     * @param logCacheSize
     */
    public static void setLogFileCacheSize(long logCacheSize) {
        if (mStatisticsService == null) return;
        // Forwarded without range checks, so zero or negative sizes reach the service as given.
        mStatisticsService.setLogFileCacheSize(logCacheSize);
    }

    /**
     * post request
     *
     * @param url
     * @param code
     * @param msg
     * @param isSuccess
     */
    public static boolean postNetcheck(String url, int code, String msg, boolean isSuccess) {
        // The guard only tests that setAppKey has run; the request itself goes through
        // StatisticsUtils, not the service.
        if (mStatisticsService == null) return false;
        // Success is set separately because the constructor takes only url, code and message.
        NetcheckRequest request = new NetcheckRequest(url, code, msg);
        request.setSuccess(isSuccess);
        return StatisticsUtils.sendNetcheck(request);
    }

    /**
     * Collects configuration in fields that take effect only when start runs; each setter returns
     * this for chaining. By default, ratio updates, location, and Java and native crash capture
     * are on. Debug and the DNS, HTTP and HTTPS acceleration flags are off. The URL environment is
     * 1 and encrypt is 0.
     */
    public static class Build {
        private String appKey;
        private String channel;
        private String proxyParameter;
        private String maaKey;
        private CloudytraceListener listener;
        private boolean isUpdateRatio = true;
        private boolean isEnableLocation = true;
        private boolean isDebug;
        private int prdorsit = 1;
        private boolean isDnsFastest = false;
        private boolean isHttpFastest = false;
        private boolean isHttpsFastest = false;
        private int encrypt = 0;
        private RobotLogisticsAdapter initResultListener;
        private boolean isCatchCrash = true;
        private boolean isCatchNativeCrash = true;

        /**
         * 设置appkey
         *
         * @param appKey
         */
        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 设置是否更新采样率
         *
         * @param updateRatio
         */
        public Build setIsUpdateRatio(boolean updateRatio) {
            this.isUpdateRatio = updateRatio;
            return this;
        }

        /**
         * 设置渠道号
         *
         * @param channel
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置代理参数
         *
         * @param proxyParameter
         */
        public Build setProxyParameter(String proxyParameter) {
            this.proxyParameter = proxyParameter;
            return this;
        }

        /**
         * 设置回调
         *
         * @param listener
         */
        public Build setStatisticsListener(CloudytraceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置是否开启定位
         *
         * @param enableLocation
         */
        public Build enableLocation(boolean enableLocation) {
            this.isEnableLocation = enableLocation;
            return this;
        }

        /**
         * 设置是否开启debug
         *
         * @param isDebug
         */
        public Build enableDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置url线上还是测试
         *
         * @param prdorsit
         */
        public Build setUrlsitOrprd(int prdorsit) {
            this.prdorsit = prdorsit;
            return this;
        }

        /**
         * 设置代理加密
         *
         * @param encrypt
         */
        public Build setProxyOrEncrypt(int encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Build setMAAKey(String maaKey) {
            this.maaKey = maaKey;
            return this;
        }


        public Build enableDnsAccelerate(boolean enableDnsAccelerate) {
            this.isDnsFastest = enableDnsAccelerate;
            return this;
        }

        public Build enableHttpAccelerate(boolean enableHttpAccelerate) {
            this.isHttpFastest = enableHttpAccelerate;
            return this;
        }

        public Build enableHttpsAccelerate(boolean enableHttpsAccelerate) {
            this.isHttpsFastest = enableHttpsAccelerate;
            return this;
        }

        public Build enableCrash(boolean enableCrash) {
            this.isCatchCrash = enableCrash;
            return this;
        }
        public Build enableNativeCrash(boolean enableNativeCrash) {
            this.isCatchNativeCrash = enableNativeCrash;
            return this;
        }

        /**
         * 最终启动
         *
         * @param context
         */
        public void start(Context context) {
            // Uses the static service cached by getInstance, so this Build must come from
            // setAppKey; a Build constructed directly before any setAppKey call meets a null
            // service here and throws a NullPointerException.
            mStatisticsService.enableDebug(isDebug);
            mStatisticsService.enableCrash(isCatchCrash);
            mStatisticsService.enableNativeCrash(isCatchNativeCrash);
            mStatisticsService.setAppKey(appKey);
            // Location gets the application context derived from the argument, so context must be
            // non-null.
            mStatisticsService.enableLocation(isEnableLocation, context.getApplicationContext());
            mStatisticsService.enableUpdateRatio(isUpdateRatio);
            mStatisticsService.setStatisticsListener(listener);
            // Only null is rejected and an empty string passes. The seven service calls above have
            // already run when this throws. Channel, environment, proxy, global context and
            // InitManager are not yet set up at that point.
            if (appKey == null) {
                throw new RuntimeException("appkey can not be empty!!");
            }
            // Channel and proxy parameter are applied only when set, so null values are never
            // forwarded.
            if (channel != null) {
                mStatisticsService.setChannel(channel);
            }
            mStatisticsService.setUrlsitOrprd(prdorsit);
            if (proxyParameter != null) {
                MAAGlobal.setProxyParameter(proxyParameter);
            }
            // encrypt is applied unconditionally and is 0 when setProxyOrEncrypt was not called.
            MAAGlobal.setProxyOrEncrypt(encrypt);
            // GlobalContext receives the original context with the debug flag, all three
            // acceleration flags and the MAA key.
            GlobalContext.setContext(context, isDebug, isDnsFastest, isHttpFastest, isHttpsFastest, maaKey);
            // InitManager initialization runs last, after every setting above is in place.
            InitManager.getInstance().init(context.getApplicationContext());
        }
    }

    /**
     * 获得当前的采样比
     */
    public static String getCustomSampling() {
        if (mStatisticsService == null)
            return null;
        // Returns the URL sampler's rule string, or null before setAppKey.
        return mStatisticsService.getUrlSampler().getSamplingRule();
    }


    /**
     * 自定义经纬度
     *
     * @param cityCode 城市编码
     * @param lng      经度
     * @param lat      纬度
     * @param addr     详细地址
     * @param cityName 城市名称
     * @param province 所在省
     */
    public static void setCustomLocation(String cityCode, String lng, String lat
            , String addr, String cityName, String province) {
        if (mStatisticsService == null) return;
        // The service receives addr second, ahead of lng and lat, which differs from this method's
        // own parameter order.
        mStatisticsService.setCustomLocation(cityCode, addr, lng, lat, cityName, province);
    }

    /**
     * 判断是否采样上传log日志文件
     *
     * @param isInit 是否初始化
     */
    public static boolean isLogFileSampling(boolean isInit) {
        if (mStatisticsService == null) return false;
        // isInit selects between two separate service queries. True asks isLogFileSamplingEnabled
        // and false asks isLogFileSamplingDisabled, and either result is returned unchanged.
        if (isInit) {
            return mStatisticsService.isLogFileSamplingEnabled();
        }
        return mStatisticsService.isLogFileSamplingDisabled();
    }
}
