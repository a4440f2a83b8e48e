package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, as the chat service and the network receiver read it.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = -1;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** A network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** A network is connected or connecting (requests may be tried). */
    public static boolean isNetworkValid(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** The ConnectivityManager type of the active network, TYPE_NONE without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected() ? TYPE_NONE : info.getType();
    }
}
