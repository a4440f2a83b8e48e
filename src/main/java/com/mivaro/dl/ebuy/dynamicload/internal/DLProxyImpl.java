package com.mivaro.dl.ebuy.dynamicload.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.DLPlugin;
import com.mivaro.statistics.CloudytraceLog;

/**
 * The work a proxy activity does for the plugin screen it hosts: finds the loaded plugin named by
 * the intent extras "extra.package"/"extra.class", hands out its class loader, assets, resources
 * and theme, creates the plugin activity and attaches both sides.
 */
public class DLProxyImpl {
    private static final String TAG = "DLProxyImpl";

    private final Activity mProxyActivity;
    private String mPackageName;
    private String mClass;
    private DLPluginPackage mPluginPackage;
    private DLPluginManager mPluginManager;
    private AssetManager mAssetManager;
    private Resources mResources;
    private Resources.Theme mTheme;
    private ActivityInfo mActivityInfo;
    protected DLPlugin mPluginActivity;

    public DLProxyImpl(Activity activity) {
        mProxyActivity = activity;
    }

    /**
     * Loads and starts the plugin activity. Throws when the intent names no loaded plugin or the
     * class is not a {@link DLPlugin}.
     */
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        mPackageName = intent.getStringExtra("extra.package");
        mClass = intent.getStringExtra("extra.class");
        CloudytraceLog.d(TAG, "mClass=" + mClass + " mPackageName=" + mPackageName);
        mPluginManager = DLPluginManager.getInstance(mProxyActivity);
        mPluginPackage = mPluginManager.getPackage(mPackageName);
        if (mPluginPackage == null) {
            throw new IllegalStateException("plugin not loaded: " + mPackageName);
        }
        mAssetManager = mPluginPackage.assetManager;
        mResources = mPluginPackage.resources;
        intent.setExtrasClassLoader(mPluginPackage.classLoader);
        initActivityInfo();
        handleActivityInfo();
        launchTargetActivity(savedInstanceState);
    }

    private void initActivityInfo() {
        if (mPluginPackage.packageInfo == null || mPluginPackage.packageInfo.activities == null) {
            return;
        }
        if (TextUtils.isEmpty(mClass)) {
            mClass = mPluginPackage.getDefaultActivity();
        }
        for (ActivityInfo info : mPluginPackage.packageInfo.activities) {
            if (info.name.equals(mClass)) {
                mActivityInfo = info;
                break;
            }
        }
    }

    private void handleActivityInfo() {
        if (mResources == null) {
            return;
        }
        int themeRes = 0;
        if (mActivityInfo != null) {
            themeRes = mActivityInfo.theme;
            if (themeRes == 0 && mPluginPackage.packageInfo.applicationInfo != null) {
                themeRes = mPluginPackage.packageInfo.applicationInfo.theme;
            }
        }
        Resources.Theme superTheme = mProxyActivity.getTheme();
        mTheme = mResources.newTheme();
        mTheme.setTo(superTheme);
        if (themeRes != 0) {
            mTheme.applyStyle(themeRes, true);
        }
    }

    private void launchTargetActivity(Bundle savedInstanceState) {
        try {
            Class<?> localClass = getClassLoader().loadClass(mClass);
            Object instance = localClass.getConstructor(new Class[]{}).newInstance(new Object[]{});
            mPluginActivity = (DLPlugin) instance;
            ((DLProxy) mProxyActivity).attach(mPluginActivity, mPluginManager);
            mPluginActivity.attach(mProxyActivity, mPluginPackage);
            mPluginActivity.onCreate(savedInstanceState);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start plugin activity " + mClass, e);
        }
    }

    public ClassLoader getClassLoader() {
        return mPluginPackage == null ? null : mPluginPackage.classLoader;
    }

    /**
     * The class loader of the plugin the intent names, before {@link #onCreate} ran (for
     * example while the framework restores saved state); null when that plugin is not loaded.
     */
    public ClassLoader regetClassLoader(Intent intent) {
        if (intent == null) {
            return null;
        }
        String packageName = intent.getStringExtra("extra.package");
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        DLPluginPackage pluginPackage = DLPluginManager.getInstance(mProxyActivity.getApplicationContext()).getPackage(packageName);
        return pluginPackage == null ? null : pluginPackage.classLoader;
    }

    public AssetManager getAssets() {
        return mAssetManager;
    }

    public Resources getResources() {
        return mResources;
    }

    public Resources.Theme getTheme() {
        return mTheme;
    }

    public DLPlugin getRemoteActivity() {
        return mPluginActivity;
    }

    /** The activity that hosts a plugin screen. */
    public interface DLProxy {
        void attach(DLPlugin remoteActivity, DLPluginManager pluginManager);
    }
}
