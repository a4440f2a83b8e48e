package com.mivaro.dl.ebuy.dynamicload;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;

/**
 * A plugin service as its proxy service drives it: attached to the proxy, then given each
 * service callback the proxy receives.
 */
public interface DLServicePlugin {
    void attach(Service proxyService, DLPluginPackage pluginPackage);

    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    IBinder onBind(Intent intent);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);

    void onTaskRemoved(Intent rootIntent);
}
