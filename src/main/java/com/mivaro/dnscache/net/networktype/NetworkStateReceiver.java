package com.mivaro.dnscache.net.networktype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.mivaro.dnscache.DnsCacheManager;

/**
 * Registered at init: on a connectivity change it updates the network type and, when the type
 * changed to a connected one, tells the DnsCacheManager.
 */
public final class NetworkStateReceiver extends BroadcastReceiver {
    private static NetworkStateReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkTypeManager.NetworkTypeDetector.detect();
        if (NetworkTypeManager.getInstance().update(type) && type > 0) {
            DnsCacheManager manager = DnsCacheManager.getInstance();
            if (manager != null) {
                manager.onNetworkChanged();
            }
        }
    }
}
