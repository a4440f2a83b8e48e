package com.mivaro.service.ebuy.service.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import java.io.File;

/**
 * Facts about the device and this installation: device id, channel, version, screen size.
 * The fields are filled when the application creates the service.
 */
public class DeviceInfoService implements SuningService {
    private static final String TAG = "DeviceInfoService";
    /** Preference key holding the version code of the last run. */
    private static final String KEY_LAST_VERSION_CODE = "device_info_last_version_code";

    public String deviceId = "";
    public String channelID = "";
    public String versionName = "";
    public int versionCode;

    private Context mContext;
    private Boolean firstEnterApp;

    @Override
    public void onApplicationCreate(SNApplication application) {
        Application app = application.getApplication();
        mContext = app;
        deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "";
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }
        channelID = FunctionUtils.getChannelId(app);
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {
    }

    @Override
    public void onApplicationExit(SNApplication application) {
    }

    /**
     * True on the first run of this version of the app. The answer stays the same for the whole
     * run; the next run of the same version gets false.
     */
    public synchronized boolean isFirstEnterApp() {
        if (firstEnterApp == null) {
            int last = SuningSP.getInstance().getPreferencesVal(KEY_LAST_VERSION_CODE, -1);
            firstEnterApp = last != versionCode;
            if (firstEnterApp) {
                SuningSP.getInstance().putPreferencesVal(KEY_LAST_VERSION_CODE, versionCode);
            }
        }
        return firstEnterApp;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The line number of the SIM, or "" without the permission or a SIM. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneNumber() {
        if (mContext == null || mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }

    /** The IMSI of the SIM, or "" without the permission or a SIM. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelphoneIMSI(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }

    /** True when an su binary is present in one of the usual places. */
    public boolean isRootSystem() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
