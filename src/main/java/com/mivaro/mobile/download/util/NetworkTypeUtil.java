/*
 * Names the current network as a short string for the download code: "WIFI", "2G", "3G", "4G", a
 * mobile subtype name or "unknown".
 */
package com.mivaro.mobile.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class NetworkTypeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static String getNetworkType(Context c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 3173, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stays "unknown" when there is no connectivity service or no active network, when the
        // network is unavailable or not connected, or when its type is neither Wi-Fi nor mobile.
        String networkType = "unknown";
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if(cm != null){
        	netInfo = cm.getActiveNetworkInfo();
        }
        if (netInfo != null && netInfo.isAvailable()) {
            if (netInfo.isConnected()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "WIFI";
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile, the subtype name is the first answer. It is kept when neither the
                    // subtype code nor the name checks below match, so the result can be any name
                    // the system reports.
                    String subTypeName = netInfo.getSubtypeName();
                    networkType = subTypeName;
                    SuningLog.i("Network", "Network getSubtypeName : " + subTypeName);

                    int networkTypes = netInfo.getSubtype();
                    // Codes come from the TelephonyManager NETWORK_TYPE_ constants. HSPA+ (HSPAP)
                    // and eHRPD count as 3G, and only LTE counts as 4G.
                    switch (networkTypes) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "4G";
                            break;
                        // Codes not listed above reach this branch. The name test ignores case, so
                        // "wcdma" also yields 3G, and any other name is returned as it stands.
                        default:
                            // match remaining 3G types by subtype name
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subTypeName.equalsIgnoreCase("WCDMA")
                                    || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                networkType = "3G";
                            }
                    }
                    SuningLog.i("Network", "Network getSubtype : " + Integer.valueOf(networkTypes).toString());
                }
            }
        }
        SuningLog.i("Network", "Network Type : " + networkType);
        return networkType;
    }
}
