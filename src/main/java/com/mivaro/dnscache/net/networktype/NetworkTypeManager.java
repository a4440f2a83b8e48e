package com.mivaro.dnscache.net.networktype;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The current network type: -1 unknown, 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 other. getNetworkType
 * gives the type last seen (at init or the last connectivity change); NetworkTypeDetector.detect
 * asks the system now.
 */
public final class NetworkTypeManager {
    private static NetworkTypeManager instance;
    private static Context appContext;
    private volatile int networkType = -1;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        getInstance().networkType = NetworkTypeDetector.detect();
    }

    public static synchronized NetworkTypeManager getInstance() {
        if (instance == null) {
            instance = new NetworkTypeManager();
        }
        return instance;
    }

    public int getNetworkType() {
        return networkType;
    }

    /** Stores the type just detected; true when it differs from the one stored before. */
    boolean update(int type) {
        int old = networkType;
        networkType = type;
        return old != type;
    }

    public static final class NetworkTypeDetector {

        public static int detect() {
            if (appContext == null) {
                return -1;
            }
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return -1;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 5;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                default:
                    return 3;
            }
        }
    }
}
