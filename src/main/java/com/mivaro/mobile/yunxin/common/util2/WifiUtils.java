/*
 * Reads the MAC address of the current Wi-Fi connection from WifiManager, answering an empty
 * string when the context, the service or the connection info is missing.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WifiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getWifiMacAddress(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15669, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null)
            return "";
        // getSystemService returns null when the platform has no Wi-Fi service, which the check
        // below turns into an empty string.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        // The address string comes straight from WifiInfo with no formatting or validation.
        return wifiInfo.getMacAddress();
    }
}
