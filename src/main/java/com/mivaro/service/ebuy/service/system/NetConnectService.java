package com.mivaro.service.ebuy.service.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.utils.NetUtils;

/**
 * The state of the network connection. getNetworkType gives NETWORK_NONE, NETWORK_MOBILE or
 * NETWORK_WIFI.
 */
public class NetConnectService implements SuningService {
    private static final String TAG = "NetConnectService";
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_UNKNOWN = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 3;

    private Context mContext;

    @Override
    public void onApplicationCreate(SNApplication application) {
        mContext = application.getApplication();
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {
    }

    @Override
    public void onApplicationExit(SNApplication application) {
    }

    private NetworkInfo getActiveNetworkInfo() {
        if (mContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_UNKNOWN;
    }

    /** "wifi", "2G", "3G", "4G", "5G", "mobile" or "none". */
    public String getMobileNetType() {
        return NetUtils.getNetType(mContext);
    }

    /** Signal level from 0 (none) to 4 (great); 0 when it cannot be read. */
    public int getSignalStrength() {
        if (mContext == null) {
            return 0;
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = tm == null ? null : tm.getSignalStrength();
            return strength == null ? CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN : strength.getLevel();
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
            return 0;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private WifiInfo getWifiInfo() {
        if (mContext == null) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        WifiInfo info = getWifiInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    public String getWifiSSID() {
        WifiInfo info = getWifiInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }
}
