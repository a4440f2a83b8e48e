/*
 * Static helpers that read device data: the screen size of an Activity, the Wi-Fi IPv4 address as
 * dotted text, the telephony device id, an uppercase MD5 hex digest of a string, and a float
 * rounded to two decimals. Each method first passes its arguments to PatchProxy.proxy with the
 * shared patchRedirect. When the result reports isSupported, that result is returned and the local
 * body is skipped. The class keeps no other state.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.security.MessageDigest;

/**
 * Utility class for device-related operations.
 */
public class DeviceUtils {
    /**
     * Consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Get the screen resolution as a string.
     *
     * @param activity
     *            The activity context.
     * @return The resolution as "width,height".
     */
    public static String getScreenResolution(Context activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 6483, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The cast requires the argument to be an Activity; any other Context throws
        // ClassCastException. Width and height of the default display are joined with a comma, for
        // example 1080,1920.
        Display localDisplay = ((Activity) activity).getWindowManager().getDefaultDisplay();
        return localDisplay.getWidth() + "," + localDisplay.getHeight();
    }

    private static String ipToString(int ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(ip)}, null, patchRedirect, true, 6484, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unpacks the int low byte first, so 0x0101A8C0 gives 192.168.1.1. The & 0xFF after each
        // shift drops the sign bits that >> carries in for the top byte.
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
                + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    public static final String md5Hex(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, patchRedirect, true, 6485, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // A null input throws here and is caught below, so the method returns null.
            byte[] btInput = input.getBytes();
            // Get MD5 hash algorithm
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            // Compute the digest
            byte[] md = mdInst.digest();
            // Convert result to hexadecimal
            int j = md.length;
            // Each digest byte becomes two hex digits, so the 16-byte MD5 result yields 32
            // uppercase characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before >>>, and & 0xf keeps only the high
                // nibble. For byte -1 this gives index 15, 'F', and the next line gives 'F' again,
                // so the pair is FF.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            SuningLog.e("Exception e " + e);
            return null;
        }
    }

    public static String getWifiIp(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6486, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Any exception here, such as a missing Wi-Fi service, falls through to the "-"
            // return. An address of 0 is rendered as 0.0.0.0.
            return ipToString(wifiInfo.getIpAddress());
        } catch (Exception localException) {
        }
        return "-";
    }

    public static String getDeviceId(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, patchRedirect, true, 6487, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when no telephony service is available; otherwise returns whatever the
        // platform reports as the device id.
        TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            return mTelephonyMgr.getDeviceId();
        }
        return null;
    }

    /**
     * Round a float value to 2 decimal places.
     */
    public static float roundToTwoDecimals(Float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, null, patchRedirect, true, 6488, new Class[]{Float.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        // Scales by 100, rounds half up to an int with Math.round, then divides back. For example,
        // 1.125f gives 112.5, rounds to 113 and returns 1.13. f must not be null, since it is
        // unboxed here.
        float result = Math.round(f * 100) / (float) 100;
        return result;
    }
}
