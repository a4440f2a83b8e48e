package com.mivaro.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The current network type, as the upload code compares it.
 */
public class NetworkUtils {

    public static final class NetworkType {
        public static final String WIFI = "WIFI";
        public static final String MOBILE_2G = "2G";
        public static final String MOBILE_3G = "3G";
        public static final String MOBILE_4G = "4G";
        public static final String MOBILE = "MOBILE";
        public static final String NONE = "NONE";
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return NetworkType.NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NetworkType.MOBILE;
                default:
                    return NetworkType.MOBILE_3G;
            }
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }
}
