package com.mivaro.dl.ebuy.dynamicload;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host service that runs plugin services: the intent extras "extra.package"/"extra.class" name
 * the plugin class; it is created once from the loaded plugin, attached to this service and then
 * given each start, bind and lifecycle call.
 */
public class SuningDLProxyService extends Service {
    private static final String TAG = "SuningDLProxyService";

    private final Map<String, DLServicePlugin> mPluginServices = new HashMap<String, DLServicePlugin>();
    private DLPluginPackage mPluginPackage;

    private DLServicePlugin obtainPlugin(Intent intent) {
        if (intent == null) {
            return null;
        }
        String className = intent.getStringExtra("extra.class");
        String packageName = intent.getStringExtra("extra.package");
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        DLServicePlugin plugin = mPluginServices.get(className);
        if (plugin != null) {
            return plugin;
        }
        DLPluginPackage pluginPackage = DLPluginManager.getInstance(this).getPackage(packageName);
        if (pluginPackage == null) {
            SuningLog.e(TAG, "plugin not loaded: " + packageName);
            return null;
        }
        try {
            Class<?> clazz = pluginPackage.classLoader.loadClass(className);
            plugin = (DLServicePlugin) clazz.newInstance();
        } catch (Exception e) {
            SuningLog.e(TAG, "cannot create plugin service " + className + ": " + e);
            return null;
        }
        mPluginPackage = pluginPackage;
        plugin.attach(this, pluginPackage);
        mPluginServices.put(className, plugin);
        plugin.onCreate();
        return plugin;
    }

    private List<DLServicePlugin> plugins() {
        return new ArrayList<DLServicePlugin>(mPluginServices.values());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DLServicePlugin plugin = obtainPlugin(intent);
        if (plugin == null) {
            return START_NOT_STICKY;
        }
        return plugin.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DLServicePlugin plugin = obtainPlugin(intent);
        return plugin == null ? null : plugin.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DLServicePlugin plugin = obtainPlugin(intent);
        return plugin != null && plugin.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        DLServicePlugin plugin = obtainPlugin(intent);
        if (plugin != null) {
            plugin.onRebind(intent);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        for (DLServicePlugin plugin : plugins()) {
            plugin.onTaskRemoved(rootIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (DLServicePlugin plugin : plugins()) {
            plugin.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        for (DLServicePlugin plugin : plugins()) {
            plugin.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        for (DLServicePlugin plugin : plugins()) {
            plugin.onTrimMemory(level);
        }
        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        for (DLServicePlugin plugin : plugins()) {
            plugin.onDestroy();
        }
        mPluginServices.clear();
        super.onDestroy();
    }

    /** A string from the plugin's own resources. */
    public String getResPluginString(int id) {
        return mPluginPackage != null ? mPluginPackage.resources.getString(id) : getString(id);
    }

    /** A drawable from the plugin's own resources. */
    public Drawable getResPluginDrawable(int id) {
        return mPluginPackage != null ? mPluginPackage.resources.getDrawable(id) : getResources().getDrawable(id);
    }
}
