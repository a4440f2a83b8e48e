/*
 * Loads plugin APKs at runtime and routes launches of their activities and services through host
 * proxy components. loadApk reads the archive's manifest, builds a class loader, asset manager and
 * resources for it, and caches the result per package name in mPackagesHolder. While doing so it
 * records which activities are single-task, single-top or transparent and which services name a
 * process. The start, stop and bind methods look up that cache, load the requested class, pick a
 * proxy class from those lists and a set of fixed class names, and put the real class and package
 * into intent extras. mFrom switches every such method between launching host classes directly
 * (before any loadApk call) and launching through proxies (after it).
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.EPAChargeProxySingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.PPTVProxySingleTaskRActivity;
import com.mivaro.dl.ebuy.dynamicload.PluginHullService;
import com.mivaro.dl.ebuy.dynamicload.StoreDetailProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.StoreListProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.StorePrProxySingleTaskRActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLDaoDaoProxyService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxySingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxySingleTopActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyTransparentActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLYXFunProxyService;
import com.mivaro.dl.ebuy.dynamicload.YXChatProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.YXNewsListProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.utils.DLUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.CloudytraceLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single process-wide instance, obtained through getInstance, owns all of the plugin state
 * below.
 */
public class DLPluginManager {

    private static final String TAG = "DLPluginManager";

    /**
     * Result codes of the start and service methods: NO_PKG means the package is not in
     * mPackagesHolder, NO_CLASS that its class loader cannot find the class, and TYPE_ERROR that
     * no proxy class fits it.
     */
    public final static int START_RESULT_SUCCESS = 0;
    public final static int START_RESULT_NO_PKG = 1;
    public final static int START_RESULT_NO_CLASS = 2;
    public final static int START_RESULT_TYPE_ERROR = 3;

    public final static int SINGLETOP = 1;
    public final static int SINGLETASK = 2;

    /**
     * Notification icon resource ids, shared statically. They stay 0 until the setters below run,
     * and the getters return them unchanged.
     */
    private static int mSmallNotifDrawableTrId;
    private static int mSmallNotifDrawableId;
    private static int mLargeNotifDrawableId;

    /**
     * Holds the application context, so the long-lived singleton keeps no reference to whichever
     * activity first asked for it.
     */
    private Context mContext;

    // 以下字段仅控制加载插件方式的逻辑，不作其它用途
    public boolean mIsLoadPluginFromSdcard = false;

    public boolean shieldBackPressed = false;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile DLPluginManager sInstance;

    /**
     * Loaded plugins keyed by manifest package name. preparePluginEnv adds an entry once and
     * reuses it for later loads of the same package, even when they come from another file path,
     * until removePluginPackage drops it.
     */
    private final Map<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();

    /**
     * Class names collected by preparePluginEnv and only ever appended to, so they gather entries
     * from all loaded plugins. Removing a package leaves its names here, and reloading it adds
     * them again; only contains() reads the lists, so repeats change nothing.
     */
    private final List<String> singleTaskList = new ArrayList<String>();
    private final List<String> remoteServiceList = new ArrayList<String>();
    private final List<String> singleTopList = new ArrayList<String>();
    private final List<String> transparentBgActivityList = new ArrayList<String>();

    // 0: 直接以宿主类启动, 1: 已通过loadApk加载外部插件
    private int mFrom = 0;
    
    /**
     * Private directory for plugin native libraries. It is both the target of copySoLib and the
     * library directory handed to DLClassLoader.
     */
    private String mNativeLibDir = null;

    private DLPluginManager(Context context) {
        mContext = context.getApplicationContext();
        mNativeLibDir = mContext.getDir("pluginlib", Context.MODE_PRIVATE).getAbsolutePath();
        CloudytraceLog.d(TAG, "---mNativeLibDir---" + mNativeLibDir);
    }

    /**
     * The context is used only by the first call that creates the instance; every later call
     * ignores its argument.
     */
    public static DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DLPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new DLPluginManager(context);
                }
            }
        }
        return sInstance;
    }

    public static void setNotificationIconId(int largeNotifDrawableId, int smallNotifDrawableId) {
        mLargeNotifDrawableId = largeNotifDrawableId;
        mSmallNotifDrawableId = smallNotifDrawableId;
    }

    public static void setSmallNotifDrawableTrId(int smallNotifDrawableTrId) {
        mSmallNotifDrawableTrId = smallNotifDrawableTrId;
    }

    public static int getSmallNotifDrawableTrId() {
        return mSmallNotifDrawableTrId;
    }

    public static int getLargeNotifDrawableId() {
        return mLargeNotifDrawableId;
    }

    public static int getSmallNotifDrawableId() {
        return mSmallNotifDrawableId;
    }

    private String mHostVersionName;

    /**
     * 返回插件所在的主APK的版本名
     */
    public String getHostVersionName() {
        // Looked up lazily and cached. A failed lookup stores "-1", which is not empty, so it is
        // not retried. A null versionName is retried on the next call.
        if (TextUtils.isEmpty(mHostVersionName)) {
            mHostVersionName = getVersionCode(mContext);
        }
        return mHostVersionName;
    }

    /**
     * 获取系统当前包版本名，失败时返回"-1"
     */
    private String getVersionCode(Context context) {
        // Returns the host's versionName rather than its versionCode. The result is "-1" when the
        // package name is empty or the lookup throws.
        String vc = "-1";
        String pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return vc;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            CloudytraceLog.e("SuningWebView", e.getMessage());
        }
        if (pi != null) {
            vc = pi.versionName;
        }

        return vc;
    }

    /**
     * 清除插件老版本缓存
     */
    public void clearPluginOldCache() {
        // Deletes only top-level entries of the private plugins and dex directories whose absolute
        // path contains the fixed library-name substring; every other file is kept.
        if (mContext != null) {
            File dexOutputDir = mContext.getDir(
                    "dex", Context.MODE_PRIVATE);
            File appDir = mContext.getDir("plugins",
                    Context.MODE_PRIVATE);
            if (appDir.exists() && appDir.isDirectory()) {
                File[] listFiles = appDir.listFiles();
                File listFile;
                for (int i = 0; i < listFiles.length; i++) {
                    listFile = listFiles[i];
                    String dlpath = listFile.getAbsolutePath();
                    CloudytraceLog.i(TAG, "--clearPluginOldCache--path-----" + dlpath);
                    if (!TextUtils.isEmpty(dlpath) && dlpath.contains("libcom_suning_ebuy")) {
                        CloudytraceLog.i(TAG, "--clearPluginOldCache--delete-1----" + dlpath);
                        listFile.delete();
                    }
                }
            }
            if (dexOutputDir.exists() && dexOutputDir.isDirectory()) {
                File[] listFiles = dexOutputDir.listFiles();
                for (File f : listFiles) {
                    String path = f.getAbsolutePath();
                    CloudytraceLog.i(TAG, "--clearPluginOldCache-dexOutputDir-path-----" + path);
                    if (!TextUtils.isEmpty(path) && path.contains("libcom_suning_ebuy")) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 加载插件，等同于loadApk(apk, true)
     */
    public DLPluginPackage loadApk(String apk) {
        // Plugins loaded through this overload always get their native libraries copied into
        // mNativeLibDir.
        return loadApk(apk, true);
    }

    /**
     * 加载插件
     *
     * @param apk 插件apk路径
     * @param hasSoLib 是否包括so库
     */
    public synchronized DLPluginPackage loadApk(String apk, boolean hasSoLib) {
        // NOTE:此方法是同步的
        mFrom = 1;
        // mFrom is set to 1 before the archive is parsed. Even when parsing fails and null is
        // returned, later start calls take the proxy path and report NO_PKG. The flags request
        // activities, services and meta-data, which preparePluginEnv needs for launch modes,
        // process names and the transparent flag.
        PackageInfo packageInfo = mContext.getPackageManager()
                .getPackageArchiveInfo(apk, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                        | PackageManager.GET_META_DATA);
        if (packageInfo == null) {
            return null;
        }
        // For an already cached package this returns the cached entry, but the native library copy
        // below still runs on every call.
        DLPluginPackage pluginPackage = preparePluginEnv(packageInfo, apk);
        if (hasSoLib) {
            this.copySoLib(apk);
        }
        return pluginPackage;
    }

    /**
     * Builds and caches the runtime for one package and fills the launch-mode, transparency and
     * remote-service lists. An activity whose meta-data "transparent" equals "transparent" and
     * whose launch mode is singleTask lands in both lists. In that case the transparent proxy
     * wins, because startPluginActivityForResult checks that list first.
     */
    private DLPluginPackage preparePluginEnv(PackageInfo packageInfo, String dexPath) {
        String packageName = packageInfo.packageName;
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);
        if (pluginPackage == null) {
            CloudytraceLog.d(TAG, "load apk ,pluginPackage is null,continue loading");
            // The resources are built over the asset manager that holds the APK's path, so plugin
            // code sees its own resources rather than the host's.
            DexClassLoader classLoader = createDexClassLoader(dexPath);
            AssetManager assetManager = createAssetManager(dexPath);
            Resources resources = createResources(assetManager);
            pluginPackage = new DLPluginPackage(packageName, dexPath, classLoader, assetManager, resources, packageInfo);
            mPackagesHolder.put(packageName, pluginPackage);
            int activitySize = pluginPackage.packageInfo.activities != null ?
                    pluginPackage.packageInfo.activities.length : 0;
            for (int i = 0; i < activitySize; i++) {
                String activityName = pluginPackage.packageInfo.activities[i].name;
                Bundle bundle = pluginPackage.packageInfo.activities[i].metaData;
                if (bundle != null) {
                    String transparent = bundle.getString("transparent");
                    if ("transparent".equals(transparent)) {
                        transparentBgActivityList.add(activityName);
                    }
                }
                // Activities with the standard launch mode go into neither list. They start only
                // if they extend SuningDLBaseActivity.
                int launch_mode = pluginPackage.packageInfo.activities[i].launchMode;
                if (launch_mode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    singleTaskList.add(activityName);
                } else if (launch_mode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    singleTopList.add(activityName);
                }
            }
            int serviceSize =  pluginPackage.packageInfo.services != null ?
            		pluginPackage.packageInfo.services.length : 0;
            for (int i = 0; i < serviceSize; i++) {
                String serviceName = pluginPackage.packageInfo.services[i].name;
                String processName = pluginPackage.packageInfo.services[i].processName;
                CloudytraceLog.d("Robin", "-loadApk--processName--:" + processName);
                // Only a service with a non-empty processName is recorded as remote;
                // getProxyServiceClass later sends such services to PluginHullService.
                if (!TextUtils.isEmpty(processName)) {
                    remoteServiceList.add(serviceName);
                }
            }
        }
        return pluginPackage;
    }

    /**
     * 移除内存中，某一包名的插件
     *
     * @param apkFile 插件apk路径
     */
    public void removePluginPackage(String apkFile) {
        // Removes only the cache entry. The class name lists, the copied files and any loader
        // still referenced elsewhere stay as they are.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            String packageName = packageInfo.packageName;
            if (packageName != null && mPackagesHolder.containsKey(packageName)) {
                mPackagesHolder.remove(packageName);
            }
        }
    }

    /**
     * 返回外部apk的版本号
     *
     * @param dexPath 插件apk路径
     */
    public int getPackageVersionCode(String dexPath) {
        // Returns 0 when the archive cannot be parsed.
        PackageInfo packageInfo = mContext.getPackageManager()
                .getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Derives the optimized-dex file path for an APK. For "/x/plugins/foo_1.0.apk", the last "/"
     * and the last "apk" bound "/foo_1.0.", so the result is the dex directory's path plus
     * "/foo_1.0.dex". Only names ending in "apk" or "APK" yield a file part.
     */
    private String getAPKOutDexFileName(String apkFullName) {
        String outDexFileName = null;
        if (apkFullName != null) {
            String apkFileName = null;
            int lastApkIndex = 0;
            int firstApkSepIndex = apkFullName.lastIndexOf("/");
            if (apkFullName.endsWith("apk")) {
                lastApkIndex = apkFullName.lastIndexOf("apk");
            } else if (apkFullName.endsWith("APK")) {
                lastApkIndex = apkFullName.lastIndexOf("APK");
            }
            if (lastApkIndex > 0) {
                apkFileName = apkFullName.substring(firstApkSepIndex, lastApkIndex);
            }
            outDexFileName = mContext.getDir(
                    "dex", Context.MODE_PRIVATE).getAbsolutePath() + apkFileName + "dex";
        }
        return outDexFileName;
    }

    /**
     * Any earlier optimized output at the derived path is deleted before the loader is built, so
     * the APK now at dexPath is not paired with a dex file left over from an earlier copy.
     */
    private DexClassLoader createDexClassLoader(String dexPath) {
        String apkOutDexFileFullName = getAPKOutDexFileName(dexPath);
        CloudytraceLog.i(TAG, "---createDexClassLoader--apkOutDexFileFullName-:" + apkOutDexFileFullName);
        if (apkOutDexFileFullName != null) {
            File dexFile = new File(apkOutDexFileFullName);
            if (dexFile.exists()) {
                boolean delSucc = dexFile.delete();
                CloudytraceLog.i(TAG, "---createDexClassLoader-dexFile.delete:-succ:" + delSucc);
            }
        }
        DexClassLoader loader = DLClassLoader.getClassLoader(dexPath, mContext, mNativeLibDir, mContext.getClassLoader());
        return loader;
    }

    /**
     * addAssetPath is reached by reflection because it is not public API. Any failure is logged
     * and yields null, which createResources then receives as is.
     */
    private AssetManager createAssetManager(String dexPath) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPathMethod = assetManager.getClass().getMethod(
                    "addAssetPath", String.class);
            addAssetPathMethod.invoke(assetManager, dexPath);
            return assetManager;
        } catch (Exception e) {
            CloudytraceLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a package that was never loaded or has been removed.
     */
    public DLPluginPackage getPackage(String packageName) {
        return mPackagesHolder.get(packageName);
    }

    /**
     * Plugin resources share the host's display metrics and configuration, so density and locale
     * match the host.
     */
    private Resources createResources(AssetManager am) {
        Resources superRes = mContext.getResources();
        return new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());
    }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
    	// Delegates with onlyGetIntent false, so the activity is really started.
    	return startPluginActivity(context, dlIntent, false);
    }
    
    public int startPluginActivity(Context context, DLIntent dlIntent, boolean onlyGetIntent) {
        CloudytraceLog.d(TAG, "-------------startPluginActivity  context: " + context);
        // A request code of -1 makes startActivityForResult behave like a plain startActivity with
        // no result delivered.
        return startPluginActivityForResult(context, dlIntent, -1, onlyGetIntent);
    }
    
    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
    	return startPluginActivityForResult(context, dlIntent, requestCode, false);
    }

    /**
     * onlyGetIntent为true时只准备好代理Intent并保存到pluginIntent，不启动Activity
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode, boolean onlyGetIntent) {
        // mFrom is 0 until loadApk has run. On this path the plugin class name is resolved against
        // the host package and started directly, always returning SUCCESS; onlyGetIntent is not
        // consulted and pluginIntent is not set.
        if (mFrom == 0) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            performStartActivityForResult(context, dlIntent, requestCode);
            return START_RESULT_SUCCESS;
        }
        String packageName = dlIntent.getPluginPackage();
        CloudytraceLog.d(TAG, "packageName: " + packageName);
        // A null package name throws here, whereas a null class falls back to the plugin's default
        // activity below.
        if (packageName == null) {
            throw new NullPointerException("disallow null packageName.");
        }
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);
        if (pluginPackage == null) {
            CloudytraceLog.d(TAG, "pluginPackage is null");
            return START_RESULT_NO_PKG;
        }
        DexClassLoader classLoader = pluginPackage.classLoader;
        String cls = dlIntent.getPluginClass();
        if (cls == null) {
            cls = pluginPackage.getDefaultActivity();
        }
        // 处理插件中的Alias
        if (cls.startsWith(".")) {
            // Expands a manifest-style alias: package "com.a.b" with class ".Main" becomes
            // "com.a.b.Main".
            cls = packageName + cls;
        }
        CloudytraceLog.d(TAG, "className: " + cls);
        Class<?> clazz = null;
        try {
            // loadClass resolves the class without running its static initializers, unlike
            // loadPluginClass on the service path.
            clazz = classLoader.loadClass(cls);
        } catch (ClassNotFoundException e) {
            CloudytraceLog.d(TAG, e.getMessage());
            return START_RESULT_NO_CLASS;
        }
        Class<? extends Activity> proxyActivityClass = null;

        // Proxy choice, first match wins. Transparent activities come first. Then a fixed set of
        // single-task class names each get a dedicated proxy, then any other single-task or
        // single-top activity gets the generic proxy for its mode. Last, a SuningDLBaseActivity
        // subclass gets the standard proxy. The launch-mode branches do not check the base type,
        // and anything else returns TYPE_ERROR without touching the intent.
        if (this.transparentBgActivityList.contains(clazz.getName())) {
            proxyActivityClass = SuningDLProxyTransparentActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && ("com.mivaro.mobile.yunxin.activity.ChatActivity".equals(clazz.getName()))) {
            proxyActivityClass = YXChatProxyFragSingleTaskActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && "com.mivaro.mobile.yunxin.activity.NewsListActivity".equals(clazz.getName())) {
            SuningLog.i("Robin", "----DLPluginManager--22--:" + clazz.getName());
            proxyActivityClass = YXNewsListProxyFragSingleTaskActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && "com.mivaro.mobile.ebuy.store.stores.ui.StoreListActivity".equals(clazz.getName())) {
            SuningLog.i("Robin", "----DLPluginManager--22--:" + clazz.getName());
            proxyActivityClass = StoreListProxyFragSingleTaskActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && "com.mivaro.epa_plugin.home_mobile_charge.HomeChargeActivity".equals(clazz.getName())) {
            SuningLog.i("Robin", "----DLPluginManager--44--:" + clazz.getName());
            proxyActivityClass = EPAChargeProxySingleTaskActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && ("com.mivaro.mobile.ebuy.store.detail.ui.StoreDetailActivity"
                .equals(clazz.getName()) || "com.mivaro.mobile.ebuy.store.detail.ui.NearStoreDetailActivity".equals(clazz.getName()))) {
            SuningLog.i("Robin", "----DLPluginManager--22--:" + clazz.getName());
            proxyActivityClass = StoreDetailProxyFragSingleTaskActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && "com.mivaro.mobile.ebuy.zone.home.activity.PptvVideoContentActivity".equals(clazz.getName())) {
            SuningLog.i("Robin", "----DLPluginManager--666--:" + clazz.getName());
            proxyActivityClass = PPTVProxySingleTaskRActivity.class;
        } else if (singleTaskList.contains(clazz.getName()) && "com.mivaro.mobile.ebuy.store.parameter.ui.StoreProductParameterActivity".equals(clazz.getName())) {
            SuningLog.i("Robin", "----DLPluginManager--777--:" + clazz.getName());
            proxyActivityClass = StorePrProxySingleTaskRActivity.class;
        } else if (singleTaskList.contains(clazz.getName())) {
                proxyActivityClass = SuningDLProxySingleTaskActivity.class;
        } else if (singleTopList.contains(clazz.getName())) {
            proxyActivityClass = SuningDLProxySingleTopActivity.class;
        } else if (SuningDLBaseActivity.class.isAssignableFrom(clazz)) {
            proxyActivityClass = SuningDLProxyActivity.class;
        } else {
            return START_RESULT_TYPE_ERROR;
        }
        // The proxy learns the real class and package only from these extras. setClass then
        // retargets the intent at the host proxy component.
        dlIntent.putExtra("extra.class", cls);
        dlIntent.putExtra("extra.package", packageName);
        dlIntent.setClass(mContext, proxyActivityClass);
        if (onlyGetIntent) {
            // In prepare-only mode the finished intent is kept in the shared pluginIntent field,
            // for getPluginIntent to return.
            this.pluginIntent = dlIntent;
        } else {
            performStartActivityForResult(context, dlIntent, requestCode);
        }
        return START_RESULT_SUCCESS;
    }

    private void performStartActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        CloudytraceLog.d(TAG, "startActivity pluginclass " + dlIntent.getPluginClass());
        CloudytraceLog.d(TAG, "context== " + context);
        // Only an Activity context can receive a result. Any other context starts the activity
        // plainly and the request code is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(dlIntent, requestCode);
        } else {
            context.startActivity(dlIntent);
        }
    }

    /**
     * 传入插件名称,即apk名称 生成APK名称_版本号.apk（xxx_1.0.0.apk,示例）
     *
     * @param apkName 插件apk名称
     */
    public String changeToVersionSuffixName(String apkName) {
        // Inserts the host version before the extension: "foo.apk" with host version "1.2.3" gives
        // "foo_1.2.3.apk". indexOf finds the first ".apk", so "a.apk.apk" becomes "a_1.2.3.apk".
        // Names not ending in ".apk" give null.
        String newApkName = null;
        if (apkName != null && apkName.endsWith(".apk")) {
            int apkIndex = apkName.indexOf(".apk");
            String hostVersionName = getHostVersionName();
            StringBuilder sb = new StringBuilder(apkName.substring(0, apkIndex));
            sb.append("_").append(hostVersionName).append(".apk");
            newApkName = sb.toString();
        }
        return newApkName;
    }

    /**
     * SO转换成APK
     *
     * @return 新APK路径
     */
    public String soToApk(Context context, String name) {
        // Resolves where a plugin APK should live and, if it is missing, creates it from a library
        // file bundled with the host. The private copy carries the host version in its name, so a
        // different host version copies afresh; the external-storage mode uses the name unchanged.
        String apkPath = null;
        //如果是内置到SD卡中版本号就没有了
        String apkName = changeToVersionSuffixName(name);
        if (!mIsLoadPluginFromSdcard) {
            // 默认读取私有目录
            apkPath = context.getDir("plugins",
                    Context.MODE_PRIVATE)
                    + "/" + apkName;
        } else {
            // 加载sdcard中的apk
            apkPath = Environment.getExternalStorageDirectory()
                    + "/suning.ebuy/plugin/" + name;
        }
        CloudytraceLog.d(TAG, "apkPath=" + apkPath);
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {

            // replace changes every "apk" in the name: "libfoo.apk" becomes "libfoo.so".
            String soName = name.replace("apk", "so");
            // getDir("plugins") returns the app_plugins directory inside the app data directory.
            // Its parent is therefore the data directory, and "lib" under it is where the bundled
            // library is looked for.
            String soPath = mContext.getDir(
                    "plugins", Context.MODE_PRIVATE).getParentFile().getAbsolutePath()
                    + "/lib/" + soName;
            CloudytraceLog.d(TAG, "soPath=" + soPath);
            File soFile = new File(soPath);
            CloudytraceLog.d(TAG, "so file is exist ? " + soFile.exists());

            try {
                // A missing library is only logged, and the path is still returned. A failed copy
                // deletes the partial file, so the next call copies again instead of treating an
                // incomplete APK as present.
                DLUtils.copy(new FileInputStream(soFile), apkFile);
            } catch (FileNotFoundException e) {
                CloudytraceLog.e(TAG, "SOFileNotFoundException");
            } catch (IOException e) {
                CloudytraceLog.e(TAG, "copy so to apk failed");
                apkFile.delete();
            }
        } else {
            CloudytraceLog.d(TAG, "apk plugin already exist");
        }
        // The path is returned whether or not the file now exists. loadApk then returns null for
        // an archive it cannot parse.
        return apkPath;
    }

    /**
     * loadPlugin and start Activity
     */
    public void launchPlugin(Context context, DLIntent launchIntent, String pluginName) {
        // 装载插件
        String apkPath = soToApk(context, pluginName);
        // The load result is not checked. A failed load shows up as NO_PKG from the start call
        // below, because loadApk has already set mFrom to 1.
        this.loadApk(apkPath);
        // 启动插件入口Activity
        int result = startPluginActivity(context, launchIntent, false);
        CloudytraceLog.e(TAG, "launcherPlugin  errorcode: " + result);
    }

    public DLIntent getLaunchPluginIntent(Context context, DLIntent launchIntent, String pluginName) {
        // 装载插件
        String apkPath = soToApk(context, pluginName);
        this.loadApk(apkPath);
        // Returns the intent prepared by the prepare-only start, without launching anything.
        return getPluginIntent(context, launchIntent);
    }

    /**
     * The last intent prepared in prepare-only mode. It is overwritten on each successful
     * preparation. When preparation fails, getPluginIntent returns whatever value was left from
     * before, possibly null.
     */
    public DLIntent pluginIntent;

    public DLIntent getPluginIntent(Context context, DLIntent launchIntent) {
        // The start result is discarded; success is only visible through pluginIntent having been
        // replaced.
        startPluginActivity(context, launchIntent, true);
        return pluginIntent;
    }

    public Context ebuyContext;

    /**
     * fetchProxyServiceClass invokes its callback synchronously before returning, so mResult
     * already holds this call's result when it is returned below.
     */
    public int startPluginService(Context context, DLIntent dlIntent) {
        if (mFrom == 0) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.startService(dlIntent);
            return START_RESULT_SUCCESS;
        } else {
            fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
                @Override
                public void onFetch(int result, Class<? extends Service> proxyClass) {
                    if (result == START_RESULT_SUCCESS) {
                        dlIntent.setClass(context, proxyClass);
                        context.startService(dlIntent);
                    }
                    mResult = result;
                }
            });
            return mResult;
        }
    }

    /**
     * Mirrors startPluginService. The intent has to name the same proxy class the service was
     * started with, so the same lookup runs before stopService.
     */
    public int stopPluginService(Context context, DLIntent dlIntent) {
        if (mFrom == 0) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.stopService(dlIntent);
            return START_RESULT_SUCCESS;
        } else {
            fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
                @Override
                public void onFetch(int result, Class<? extends Service> proxyClass) {
                    if (result == START_RESULT_SUCCESS) {
                        dlIntent.setClass(context, proxyClass);
                        context.stopService(dlIntent);
                    }
                    mResult = result;
                }
            });
            return mResult;
        }
    }

    /**
     * Binding goes through the same proxy lookup, and the connection is bound only when a proxy
     * class was found. The flags are passed through unchanged.
     */
    public int bindPluginService(final Context context, final DLIntent dlIntent, final ServiceConnection connection, final int flags) {
        if (mFrom == 0) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.bindService(dlIntent, connection, flags);
            return START_RESULT_SUCCESS;
        } else {
            fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
                @Override
                public void onFetch(int result, Class<? extends Service> proxyClass) {
                    if (result == START_RESULT_SUCCESS) {
                        dlIntent.setClass(context, proxyClass);
                        context.bindService(dlIntent, connection, flags);
                    }
                    mResult = result;
                }
            });
            return mResult;
        }
    }

    /**
     * On the host path the intent is not used at all. On the proxy path the lookup still runs, and
     * the connection is unbound only when it succeeds.
     */
    public int unBindPluginService(final Context context, DLIntent dlIntent, final ServiceConnection connection) {
        if (mFrom == 0) {
            context.unbindService(connection);
            return START_RESULT_SUCCESS;
        } else {
            fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
                @Override
                public void onFetch(int result, Class<? extends Service> proxyClass) {
                    if (result == START_RESULT_SUCCESS) {
                        context.unbindService(connection);
                    }
                    mResult = result;
                }
            });
            return mResult;
        }
    }

    /**
     * Receives a result code and, only when it is SUCCESS, a non-null proxy class.
     * fetchProxyServiceClass calls it at most once per call, unless it throws first.
     */
    interface OnFetchProxyServiceClass {
        void onFetch(int result, Class<? extends Service> proxyClass);
    }

    /**
     * Shared field that carries the callback's result back out to the service methods, which
     * return it right after the fetch.
     */
    int mResult;

    /**
     * Mirrors the activity lookup for services. An empty or null package throws; a missing
     * package, a missing class or an unsupported type each report their code with a null class.
     * The extras naming the real class are added only on success.
     */
    private void fetchProxyServiceClass(DLIntent dlIntent, OnFetchProxyServiceClass onFetchProxyServiceClass) {
        String packageName = dlIntent.getPluginPackage();
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("disallow null packageName.");
        }
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);
        if (pluginPackage == null) {
            onFetchProxyServiceClass.onFetch(START_RESULT_NO_PKG, null);
            return;
        }
        DexClassLoader classLoader = pluginPackage.classLoader;
        String className = dlIntent.getPluginClass();
        // Unlike the activity path, there is no default class and no alias expansion, so the class
        // name has to be fully qualified.
        Class<?> serviceClass = loadPluginClass(classLoader, className);
        if (serviceClass == null) {
            onFetchProxyServiceClass.onFetch(START_RESULT_NO_CLASS, null);
            return;
        }
        Class<? extends Service> proxyService = getProxyServiceClass(serviceClass);
        if (proxyService == null) {
            onFetchProxyServiceClass.onFetch(START_RESULT_TYPE_ERROR, null);
            return;
        }
        dlIntent.putExtra("extra.class", className);
        dlIntent.putExtra("extra.package", packageName);
        onFetchProxyServiceClass.onFetch(START_RESULT_SUCCESS, proxyService);
    }

    /**
     * Proxy choice, first match wins. A class whose toString() contains "pushapi" takes the
     * dedicated proxy whatever its type. A SuningDLBaseService subclass then goes to
     * PluginHullService if its manifest names a process, to a dedicated proxy for one fixed class
     * name, or else to the generic proxy. Any other class yields null.
     */
    private Class<? extends Service> getProxyServiceClass(Class<?> clazz) {
        Class<? extends Service> service = null;
        CloudytraceLog.e("rkt", "--------clazz.toString()------------" + clazz.toString());
        if (clazz.toString().contains("pushapi")) {
            CloudytraceLog.e("rkt", "--------SuningDLDaoDaoProxyService------------");
            service = SuningDLDaoDaoProxyService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz) && remoteServiceList.contains(clazz.getName())) {
            service = PluginHullService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz) && "com.mivaro.mobile.yunxin.service.FunctionChannelService".equals(clazz.getName())) {
            CloudytraceLog.e("rkt", "--------SuningDLBaseService------------");
            service = SuningDLYXFunProxyService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz)) {
            CloudytraceLog.e("rkt", "--------SuningDLBaseService------------");
            service = SuningDLProxyService.class;
        }
        return service;
    }

    private Class<?> loadPluginClass(ClassLoader classLoader, String className) {
        Class<?> pluginClass = null;
        try {
            // Class.forName with initialize set to true runs the class's static initializers as it
            // loads it.
            pluginClass = Class.forName(className, true, classLoader);
        } catch (ClassNotFoundException e) {
            CloudytraceLog.d(TAG, e.getMessage());
        }
        return pluginClass;
    }
    
    /**
     * 模拟安装,复制so库
     */
    private void copySoLib(String dexPath) {
        // Extracts the APK's native binaries into mNativeLibDir, the same directory the plugin
        // class loader was given for native libraries.
        NativeLibraryHelper.copyNativeBinariesLI(new File(dexPath),
                new File(mNativeLibDir));
    }
}
