package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * A loaded plugin apk: its package name and path, the class loader over its code, and its own
 * assets and resources.
 */
public class DLPluginPackage {
    public String packageName;
    public String path;
    public DexClassLoader classLoader;
    public AssetManager assetManager;
    public Resources resources;
    public PackageInfo packageInfo;

    public DLPluginPackage(String packageName, String path, DexClassLoader classLoader, AssetManager assetManager,
                           Resources resources, PackageInfo packageInfo) {
        this.packageName = packageName;
        this.path = path;
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.resources = resources;
        this.packageInfo = packageInfo;
    }

    /** The first activity the plugin declares: the one opened when no class is named. */
    public String getDefaultActivity() {
        if (packageInfo != null && packageInfo.activities != null && packageInfo.activities.length > 0) {
            return packageInfo.activities[0].name;
        }
        return null;
    }
}
